/*
 * Static helpers that turn raw values from the app's models into display text or resource ids, and
 * read a few device facts. The formatting methods map null, empty or zero inputs to fixed
 * placeholders such as "- -", "0" or "", round amounts half-up to two decimals, mask phone numbers
 * and join lists with commas. The lookup methods switch on server codes (order types, message
 * subtypes, bank keys) to pick labels, mipmap icons, drawables and colours, and each has a default
 * for unmatched codes. The rest wrap Android services for hiding the keyboard, screen size,
 * package info, the foreground check and the device id. No state is kept between calls.
 */
package app.menu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.menu.R;
import app.menu.event.PictureSelectionBean;
import app.menu.model.UploadPhotoModel;
import app.menu.model.WorkerModel;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FormatUtils {
	/**
	 * Masks the middle four digits of an 11-character number, e.g. "12345678901" becomes
	 * "123****8901"; null, empty or any other length is returned unchanged.
	 */
	public static String formatPhoneToR2(String phone){
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			phone = phone.substring(0,3)+"****"+phone.subSequence(7,11);
		}
		return phone;
	}
	/**
	 * java四舍五入取整
	 * 
	 */
	public static String fomatBigDecimal(BigDecimal bigDecimal) {
		// Null gives the placeholder "- -"; otherwise rounds half-up to two places, so 2.345 gives
		// "2.35" and 3 gives "3.00".
		String result;
		if (bigDecimal == null) {
			result = "- -";
		} else {
			result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toString();
		}

		return result;
	}


	/**
	 * java格式化订单详情里的日期
	 * 
	 */


	public static String fomatDateOrderInfo(long time) {
		// A time of 0 is treated as unset; any other millisecond value is formatted as
		// year-month-day by DateUtils.
		return time == 0 ? "- -" : DateUtils.getInstance().format(time, "yyyy-MM-dd");

	}

	/**
	 * [限制两位小数点：],输入框的格式化
	 * 
	 */
	public static void setInputFomat(EditText input, final int count) {
		// Numeric keypad with a decimal point; the filter below then caps the integer part at
		// count digits and the fraction at two.
		input.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.setFilters(new InputFilter[] { new InputFilter() {

			// Returning null keeps the typed source as is and returning "" drops it; only dest,
			// the text before this edit, is measured.
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// A dot typed into an empty box is expanded to "0." so the value never starts with
				// a bare dot.
				if (source.equals(".") && dest.toString().length() == 0) {
					return "0.";
				}

				// Only the first dot is accepted; any later dot is dropped.
				if (source.equals(".") && dest.toString().length() > 0) {
					return dest.toString().contains(".") ? "" : ".";
				}

				if (dest.toString().contains(".")) {
					int index = dest.toString().indexOf(".");
					// An edit at or before the dot falls in the integer part, which may not grow
					// past count digits.
					if (dstart <= index) {
						if (dest.toString().substring(0, index).length() == count) {
							return "";
						}else{
							return null;
						}
					} else {
						// substring(index) includes the dot, so length 3 means two decimals
						// already exist, e.g. "12.34" yields ".34" and a third decimal is refused.
						if (dest.toString().substring(index).length() == 3) {
							return "";
						}else{
							return null;
						}
					}
				} else {
					// With no dot yet, digits stop at count, but a dot was already handled above
					// and still passes, e.g. count 5 and "12345" accepts "." but not "6".
					if (dest.toString().length() == count) {
						return "";
					}else{
						return null;
					}
				}

			}

		} });

	}
	/**
	 * 判断输入内容是否为null
	 * 
	 */

	public static String formatNullString(String string) {

		// The placeholder here has surrounding spaces, unlike the "- -" used for a null
		// BigDecimal.
		return string == null ? " - - " : string;

	}

	public static String formatNullZero(String string) {

		// Both null and empty strings become "0".
		return TextUtils.isEmpty(string) ? "0" : string;

	}

	/**
	 * java四舍五入取整
	 * 
	 */
	public static String fomatNullBigDecimal(BigDecimal bigDecimal) {
		String result;
		// Same half-up rounding as fomatBigDecimal, but null gives "0" instead of "- -".
		if (bigDecimal == null) {
			result = "0";
		} else {
			result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toString();
		}

		return result;
	}

	/**
	 * dip 单位转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values, e.g.
		// 3dp at density 1.5 is 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据时间分出上下午晚上
	 */
	public static String amPmNight(long time) {
		// The hour is a zero-padded two-digit string, so the string comparisons below order it
		// like a number.
		String h = DateUtils.getInstance().format(time, "HH");
		// Hours 08-11 give morning, 12-18 afternoon (18 included, since "18".compareTo("18") is
		// 0), 19-23 evening, and 00-07 match nothing and give "".
		if ("08".compareTo(h) <= 0 && "12".compareTo(h) > 0) {
			return "上午";
		} else if ("12".compareTo(h) <= 0 && "18".compareTo(h) >= 0) {
			return "下午";

		} else if ("18".compareTo(h) < 0) {
			return "晚上";

		} else {
			return "";
		}

	}

	/**
	 * 时间分出将时间段
	 */
	public static String timeQuantum(String time) {

		// The text must match this year-month-day pattern; a parse failure is printed and leaves
		// parse null, which leads to "".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date parse = null;
		try {
			parse = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(parse!=null){
			long time1 = parse.getTime();
			// Same hour bands as amPmNight, with the time range appended to each label.
			String h = DateUtils.getInstance().format(time1, "HH");
			if ("08".compareTo(h) <= 0 && "12".compareTo(h) > 0) {
				return "上午(8:00-12:00)";
			} else if ("12".compareTo(h) <= 0 && "18".compareTo(h) >= 0) {
				return "下午(12:00-18:00)";

			} else if ("18".compareTo(h) < 0) {
				return "晚上(18:00-21:00)";

			} else {
				return "";
			}
		}
        return "";

	}

	/**
	 * Sets the index letter on each model in place and returns a new list holding the same objects
	 * in the same order; nothing is sorted here.
	 */
	public static List<WorkerModel> filledData(List<WorkerModel> date) {
		List<WorkerModel> mSortList = new ArrayList<WorkerModel>();
		CharacterParser characterParser = CharacterParser.getInstance();
		for (int i = 0; i < date.size(); i++) {
			WorkerModel sortModel = date.get(i);

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getName());
			// Takes the first pinyin letter uppercased; getSelling must return a non-empty string
			// or substring(0, 1) throws.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setFirstCharacter(sortString.toUpperCase());
			} else {
				sortModel.setFirstCharacter("#");
			}
			mSortList.add(sortModel);
		}

		return mSortList;

	}

	/**
	 * 隐藏键盘
	 */
	public static void changeKeybroad(Context context, Activity activity) {
		// The service comes from context but the focused view from activity; hiding needs that
		// view's window token, so nothing happens when no view has focus.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * list转换成以逗号分隔的String
	 */
	public static String listToString(List<String> stringList) {
		// A null list gives null rather than "", while an empty list gives "".
		if (stringList == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		// flag turns true after the first element, so commas go only between elements: ["a", "b"]
		// gives "a,b"; a null element is appended as "null".
		boolean flag = false;
		for (String string : stringList) {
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
	 * 获取应用信息
	 */
	public static PackageInfo getVersionInfo(Context mContext) {
		// Stays null when the lookup throws, so callers must check for null.
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			packageInfo = packageManager.getPackageInfo(mContext.getPackageName(),
					0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageInfo;
		
	}
	/**
	 * 去掉字符串中的空字符
	 */
	public static String getStrCutSpace(String str) {
		if(TextUtils.isEmpty(str)){
			return "";
		}else{
			// replaceAll takes a regex; this one matches only the ASCII space, so tabs and other
			// whitespace are kept.
			return str.replaceAll(" ", "");
		}
	}




	/**
	 * 判断是否为null
	 */
	public static String getString(String str) {
		// Null becomes "", unlike formatNullString which gives a placeholder.
		if(str==null){
			return "";
		}else{
			return str;
		}
	}

	/**
	 *获取账单流水中文字
	 */
	public static String orderStremString(String orderType ,String costName){
		String mOrderStreamString = "";
        // Both codes must be non-empty or "" is returned; ORDERTYPE02 and ORDERTYPE15 share a
        // label, and any other type gets the catch-all prefix.
        if(!TextUtils.isEmpty(orderType) && !TextUtils.isEmpty(costName)){
            switch (orderType){
                case "ORDERTYPE01":
                    mOrderStreamString = "正常单据："+costName;
                    break;
                case "ORDERTYPE02":
                    mOrderStreamString = "冲销单据："+costName;
                    break;
                case "ORDERTYPE03":
                    mOrderStreamString = "追加费单据："+costName;
                    break;
                case "ORDERTYPE04":
                    mOrderStreamString = "质保单据："+costName;
                    break;
                case "ORDERTYPE11":
                    mOrderStreamString = "kip考核单："+costName;
                    break;
                case "ORDERTYPE13":
                    mOrderStreamString = "异常单："+costName;
                    break;
                case "ORDERTYPE15":
                    mOrderStreamString = "冲销单据："+costName;
                    break;
                default:
                    mOrderStreamString = "其他："+costName;
                    break;
            }
        }

		return mOrderStreamString;
	}
	/**
	 *获取账单流水中图标
	 */
	public static int orderStremImg(String orderType ,String costNo){
		// This icon is kept when either argument is empty or the type is unmatched.
		int mOrderStreamImg = R.mipmap.icon_stream_zhuijia;
        if(!TextUtils.isEmpty(orderType) && !TextUtils.isEmpty(costNo)){
            switch (orderType){
                case "ORDERTYPE01":
                    // For ORDERTYPE01 the cost code picks the icon: FLTE02 or FLTE04 one, FLTE03
                    // another, anything else the default.
                    if(TextUtils.equals(costNo,"FLTE02") || TextUtils.equals(costNo,"FLTE04")){
                        mOrderStreamImg = R.mipmap.icon_stream_peisong;
                    }else if (TextUtils.equals(costNo,"FLTE03")){
						mOrderStreamImg = R.mipmap.icon_stream_anzhuang;
					}else {
                        mOrderStreamImg = R.mipmap.icon_stream_zhuijia;
                    }

                    break;
                case "ORDERTYPE02":
					mOrderStreamImg = R.mipmap.icon_stream_chongxiao;
                    break;
                case "ORDERTYPE03":
					mOrderStreamImg = R.mipmap.icon_stream_zhuijia;
                    break;
                case "ORDERTYPE04":
					mOrderStreamImg = R.mipmap.icon_stream_yichang;
                    break;
                case "ORDERTYPE11":
					mOrderStreamImg = R.mipmap.icon_stream_yichang;
                    break;
                case "ORDERTYPE13":
					mOrderStreamImg = R.mipmap.icon_stream_yichang;
                    break;
                case "ORDERTYPE15":
					mOrderStreamImg = R.mipmap.icon_stream_chongxiao;
                    break;
                default:
					mOrderStreamImg =  R.mipmap.icon_stream_zhuijia;
                    break;
            }
        }

		return mOrderStreamImg;
	}


	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getMetrics fills outMetrics in place; the values are in pixels for the default display.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * 当前应用是否在前台
	 */

	public static boolean isForeground(Context context) {


		boolean isForeground = false;
		// A null context gives false without querying the system.
		if (context != null) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks only at the top activity of the most recent task; get(0) needs the returned
			// list to be non-empty.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			String currentPackageName = cn.getPackageName();
			if (!TextUtils.isEmpty(currentPackageName)
					&& currentPackageName.equals(context.getPackageName())) {
				isForeground = true;
			}
		}

		return isForeground;

	}

	public static int setOrderMessageImg(String subType){
		// Empty, unmatched and the 600, 700 and 750 codes all give this default icon.
		int subtypeRes = R.mipmap.dingdanzhuangtai_icon;
		if(!TextUtils.isEmpty(subType)){
			switch (subType) {
//				取消
				case "cancel":
					subtypeRes = R.mipmap.dingdanguanbi_icon;
					break;
//				改单
				case "change":
					subtypeRes = R.mipmap.dingdanbiangeng_icon;
					break;
//				转单
				case "turn":
					subtypeRes = R.mipmap.zhuandan_icon;
					break;
				case "501":
					subtypeRes = R.mipmap.paidan_icon;
					break;
				case "550":
					subtypeRes = R.mipmap.daojian_icon;
					break;
//				异常
				case "abnormal":
					subtypeRes = R.mipmap.yichang_icon;
					break;
				case "600":
					subtypeRes = R.mipmap.dingdanzhuangtai_icon;
					break;
				case "700":
					subtypeRes = R.mipmap.dingdanzhuangtai_icon;
					break;
				case "750":
					subtypeRes = R.mipmap.dingdanzhuangtai_icon;
					break;
				default:
					subtypeRes = R.mipmap.dingdanzhuangtai_icon;
					break;

			}
		}
		return subtypeRes;
	}

	public static List<File> fileTurnListFile(List<String> datas  ){
		// Null input gives an empty list, never null.
		List<File> files = new ArrayList<File>();
		if(datas!=null ){
			 int len = datas.size();
			for (int i = 0; i <len ; i++) {
				// A null path makes the File constructor throw; it is caught and that entry
				// skipped, so the result can be shorter than datas.
				try {
					files.add(new File(datas.get(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return files;
	}

	/**
	 * Collects each model's file id in list order; null input gives an empty list.
	 */
	public static List<String> fileTurnList(List<UploadPhotoModel> datas  ){
		List<String> files = new ArrayList<String>();
		if(datas!=null ){
			for (UploadPhotoModel uploadPhotoModel : datas) {
				files.add(uploadPhotoModel.getFileId());
			}
		}
		return files;
	}
	/**
	 * Same as fileTurnList but takes each bean's image url.
	 */
	public static List<String> newFileTurnList(List<PictureSelectionBean> datas  ){
		List<String> files = new ArrayList<String>();
		if(datas!=null ){
			for (PictureSelectionBean uploadPhotoModel : datas) {
				files.add(uploadPhotoModel.getImgUrl());
			}
		}
		return files;
	}
	public static String fileTurnString(List<UploadPhotoModel> datas){
		String fileIds = "";
		if(datas!=null  ){
			int len =datas.size();
			for (int i = 0; i <len ; i++) {
				// The comma goes after every entry but the last, so ids a, b, c give "a,b,c"; null
				// or empty input gives "".
				if(i==datas.size()-1){
					fileIds =fileIds+ datas.get(i).getFileId();
				}else{
					fileIds =fileIds+ datas.get(i).getFileId()+",";
				}
			}
		}
				return fileIds;
	}

	/**
	 * Same joining as fileTurnString, over each bean's image url.
	 */
	public static String newFileTurnString(List<PictureSelectionBean> datas){
		String fileIds = "";
		if(datas!=null  ){
			int len =datas.size();
			for (int i = 0; i <len ; i++) {
				if(i==datas.size()-1){
					fileIds =fileIds+ datas.get(i).getImgUrl();
				}else{
					fileIds =fileIds+ datas.get(i).getImgUrl()+",";
				}
			}
		}
		return fileIds;
	}


	public static String msgCountFormat(int count){
		String strCount="";
		// Zero or negative gives "", 1 to 99 give the number and anything above gives "99+".
		if(count>0){
			strCount=count+"";
			if(count>99){
				strCount="99+";
			}
		}
		return  strCount;
	}


	/**
	 * 将全角字符串转换为半角字符串
	 */
	public static String ToDBC(String input) {
		// A null input throws on toCharArray.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Full-width forms '！' (U+FF01) to '～' (U+FF5E) sit 65248 (0xFEE0) above ASCII '!' to
			// '~', so subtracting maps them back, e.g. "ＡＢ１" becomes "AB1"; the ideographic space
			// U+3000 becomes ' '.
			if(c[i]>='！'&&c[i]<='～'){
				c[i] = (char) (c[i]-65248);
			}
			else if (c[i] == '　') {
				c[i] = ' ';
			}
		}
		return new String(c);
	}

	/**
	 * 将半角字符串转换为全角字符串
	 */
	public static String toSBC(String input){
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// Space becomes the ideographic space; every other char below 127 (octal '\177'),
			// control characters included, is shifted up by 65248, e.g. "A1" becomes "Ａ１"; chars
			// at or above 127 are kept.
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 去掉一些空格的过滤
	 * @throws PatternSyntaxException
     */
	public static String StringFilter(String str) throws PatternSyntaxException {
		// Each replaceAll reads its first argument as a regex, but these characters have no regex
		// meaning and match literally; spaces are removed and the full-width colon, 【】 and ！
		// become their ASCII forms.
		str = str.replaceAll(" ", "").replaceAll(" ", "").replaceAll("：", ":").replaceAll("：", "：").replaceAll("【", "[").replaceAll("】", "]").replaceAll("！","!");

		// Every 『 or 』 is then deleted and the ends trimmed; a null str throws before this.
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	public static String getDeviceId(Context mContext) {
		String deviceId ;

		// 获取设备标识
		TelephonyManager mTelephony = (TelephonyManager) mContext
				.getSystemService(Activity.TELEPHONY_SERVICE);
		// The telephony id is preferred; when it is null the secure ANDROID_ID setting is read
		// instead.
		if (mTelephony.getDeviceId() != null) {
			deviceId = mTelephony.getDeviceId();
		} else {
			// 获取Android ID
			deviceId = Settings.Secure.getString(mContext.getApplicationContext()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// A null from both sources becomes "", so the result is never null.
		if(TextUtils.isEmpty(deviceId)){
			deviceId="";
		}

		return deviceId;
		
	}


	/**
	 * double保留两位小数
	 *
	 */

	public static double doubleCount(double moneyCount) {
		// valueOf goes through Double.toString, so 2.675 is rounded as the decimal 2.675 and gives
		// 2.68 rather than following its binary value.
		BigDecimal b1 = BigDecimal.valueOf(moneyCount);
		double result = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result;
	}

	/**
	 * 通过key获取银行名称
	 */
	public static String getBankName(String value) {
		String bankName = "";
		// A switch on a null String throws NullPointerException, so value must be non-null;
		// unmatched keys give "".
		switch (value) {
			case "TWOBKTE01":
				bankName = "工商银行";
				break;
			case "TWOBKTE02":
				bankName = "农业银行";
				break;
			case "TWOBKTE03":
				bankName = "中国银行";
				break;
			case "TWOBKTE04":
				bankName = "建设银行";
				break;
			case "TWOBKTE05":
				bankName = "邮政储蓄银行";
				break;
		}
		return bankName;
	}
	/**
	 * 通过key获取银行icon
	 */
	public static int getBankIocn(String value) {
		int icon = R.mipmap.withdrawal_zhongguologo;
		// Unmatched keys keep this default, the same icon TWOBKTE03 maps to; value must be
		// non-null as in getBankName.
		switch (value) {
			case "TWOBKTE01":
				icon = R.mipmap.withdrawal_gongshanglogo;
				break;
			case "TWOBKTE02":
				icon = R.mipmap.withdrawal_nongyelogo;
				break;
			case "TWOBKTE03":
				icon = R.mipmap.withdrawal_zhongguologo;
				break;
			case "TWOBKTE04":
				icon = R.mipmap.withdrawal_jianselogo;
				break;
			case "TWOBKTE05":
				icon = R.mipmap.withdrawal_youzhenglogo;
				break;
		}
		return icon;
	}
	/**
	 * 通过key获取银行背景图片
	 */
	public static int getBankBg(String value) {
		// Unmatched keys get the blue background, which TWOBKTE04 also maps to.
		int bg = R.drawable.bg_bank_blue;
		switch (value) {
			case "TWOBKTE01":
				bg = R.drawable.bg_bank_pink;
				break;
			case "TWOBKTE02":
				bg = R.drawable.bg_bank_dark_green;
				break;
			case "TWOBKTE03":
				bg = R.drawable.bg_bank_red;
				break;
			case "TWOBKTE04":
				bg = R.drawable.bg_bank_blue;
				break;
			case "TWOBKTE05":
				bg = R.drawable.bg_bank_green;
				break;
		}
		return bg;
	}
	/**
	 * 通过key获取银行背景半边图片
	 */
	public static int getBankHalfBg(String value) {
		// Half backgrounds follow the same key-to-colour choice as getBankBg, with blue as the
		// default.
		int bg = R.drawable.bg_bank_gradient_blue;
		switch (value) {
			case "TWOBKTE01":
				bg = R.drawable.bg_bank_gradient_pink;
				break;
			case "TWOBKTE02":
				bg = R.drawable.bg_bank_gradient_dark_green;
				break;
			case "TWOBKTE03":
				bg = R.drawable.bg_bank_gradient_red;
				break;
			case "TWOBKTE04":
				bg = R.drawable.bg_bank_gradient_blue;
				break;
			case "TWOBKTE05":
				bg = R.drawable.bg_bank_gradient_green;
				break;
		}
		return bg;
	}
	/**
	 * 通过key获取银行色值
	 */
	public static int getBankTypeColor(String value) {
		// Keys 01 to 05 give pink, dark green, red, blue and green, matching getBankBg and
		// getBankHalfBg; unmatched keys give blue.
		int color = R.color.bank_blue_color;
		switch (value) {
			case "TWOBKTE01":
				color = R.color.bank_pink_color;
				break;
			case "TWOBKTE02":
				color = R.color.bank_dark_green_color;
				break;
			case "TWOBKTE03":
				color = R.color.bank_red_color;
				break;
			case "TWOBKTE04":
				color = R.color.bank_blue_color;
				break;
			case "TWOBKTE05":
				color = R.color.bank_green_color;
				break;
		}
		return color;
	}
}
