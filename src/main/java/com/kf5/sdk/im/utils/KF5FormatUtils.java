/*
 * Static helpers for display formatting and small Android UI tasks: masking phone numbers,
 * rounding BigDecimal amounts, substituting placeholders for null or empty values, and limiting
 * decimal input in an EditText. Others convert dp to px, hide the soft keyboard and read the app's
 * package info. The date helpers delegate to KF5DateUtils.getInstance().format, so a zero
 * timestamp reaches them as an empty string.
 */
package com.kf5.sdk.im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KF5FormatUtils {

    public static String formatPhoneToR2(String phone) {
        // Only an 11-character string is masked, keeping the first three and last four characters:
        // 12345678901 becomes 123****8901. Anything else, including null, is returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.subSequence(7, 11);
        }
        return phone;
    }

    public static String fomatBigDecimal(BigDecimal bigDecimal) {

        // Rounds half-up to two places, so 1.005 becomes 1.01 and 2 becomes 2.00; null shows as -
        // -.
        return bigDecimal == null ? "- -" : bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String fomatDateOrderInfo(long orderInfoDate) {

        return orderInfoDate == 0 ? "- -" : KF5DateUtils.getInstance().format(orderInfoDate, "yyyy-MM-dd");
    }

    /**
     * Restricts the field to decimal numbers with at most length digits before the point and two
     * after it.
     */
    public static void setInputFomat(EditText inputEdt, final int length) {
        inputEdt.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputEdt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                // Returning a string replaces what is inserted, an empty string rejects the
                // keystroke, and null accepts it as typed. A point typed into an empty field
                // becomes 0., and a second point is rejected.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (source.equals(".") && dest.toString().length() > 0) {
                    return dest.toString().contains(".") ? "" : ".";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // Edits at or before the point are limited by the length of the integer part.
                    // After the point, the slice from the point reaches length 3 once two decimals
                    // exist, so with length 5, typing after the point in 12.34 is rejected.
                    if (dstart <= index) {
                        String mm = dest.toString().substring(0, index);
                        if (mm.length() == length) {
                            return "";
                        }
                    } else {
                        String nn = dest.toString().substring(index);
                        if (nn.length() == 3) {
                            return "";
                        }
                    }

                } else {
                    // Without a point, the whole text is the integer part. So 12345 with length 5
                    // blocks a sixth digit but still accepts a point, because points are handled
                    // above.
                    if (dest.toString().length() == length) {
                        return "";
                    }
                }
                return null;
            }
        }
        });

    }

    public static String formatNullString(String string) {
        return string == null ? " - - " : string;
    }

    public static String formatNullZero(String string) {
        return TextUtils.isEmpty(string) ? "0" : string;
    }

    public static String fomatNullBigDecimal(BigDecimal bigDecimal) {

        return bigDecimal == null ? "0" : bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10.3 dp at density 2.0 gives
        // 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String amPmNight(long dateTime) {
        //格式化Long型日期为String型时分
        String dateStr = KF5DateUtils.getInstance().format(dateTime, "HH");
        // Compares the two-digit hour as text: 08 to 11 is morning, 12 to 18 afternoon and 19 to
        // 23 evening. Hours 00 to 07, or a zero timestamp formatted as an empty string, give an
        // empty string.
        if ("08".compareTo(dateStr) <= 0 && "12".compareTo(dateStr) > 0) {
            return "上午";
        } else if ("12".compareTo(dateStr) <= 0 && "18".compareTo(dateStr) >= 0) {
            return "下午";
        } else if ("18".compareTo(dateStr) < 0) {
            return "晚上";
        }
        return "";
    }

    /**
     * 预约时间分为上午、下午和晚上
     *
     * @param time yyyy年MM月dd日
     */
    public static String timeQuantum(String time) {
        String amPmNight = "";
        String formatType = "yyyy年MM月dd日";
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        Date strToDate = null;
        try {
            // A parse failure leaves strToDate null, and the method returns an empty string;
            // otherwise it uses the same hour bands as amPmNight.
            strToDate = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (strToDate != null) {
            long dateTime = strToDate.getTime();
            //格式化Long型日期为String型时分
            String dateStr = KF5DateUtils.getInstance().format(dateTime, "HH");
            if ("08".compareTo(dateStr) <= 0 && "12".compareTo(dateStr) > 0) {
                amPmNight = "上午" + "("+"8:00-12:00"+")";
            } else if ("12".compareTo(dateStr) <= 0 && "18".compareTo(dateStr) >= 0) {
                amPmNight = "下午" + "("+"12:00-18:00"+")";
            } else if ("18".compareTo(dateStr) < 0) {
                amPmNight = "晚上" + "("+"18:00-21:00"+")";
            }
        }
        return amPmNight;
    }

    public static void changeKeybroad(Context context, Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the activity has a focused view to take the window token
        // from.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        // Joins with commas and no trailing separator. An empty list gives an empty string, and a
        // null list gives null.
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String string : list) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * 根据包名获取应用的包信息
     */
    public static PackageInfo getVersionInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Returns null when the lookup throws.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * 去空格,当字符串为空返回空串
     */
    public static String getStrCutSpace(String str) {
        // Removes only space characters, not tabs or other whitespace.
        return TextUtils.isEmpty(str) ? "" : str.replaceAll(" ", "");
    }

    //  当字符串为Null返回空串
    public static String getString(String str) {
        return str == null ? "" : str;
    }

}
