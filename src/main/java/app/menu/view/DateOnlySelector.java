/*
 * Shows a bottom-anchored dialog with three non-looping wheels for year, month and day, limited to
 * the range between two parsed dates. The constructor parses and clamps the dates. show() rebuilds
 * the wheels in cascade: loadYears calls loadMonths, which calls loadDays, and each narrows its
 * list at the range edges and corrects selectedCalendar. Wheel listeners write straight into
 * selectedCalendar and re-run the cascade below them. The confirm button formats that calendar.
 * The calendar is only set in the constructor, so a cancelled dialog keeps its scrolled date for
 * the next show().
 */
package app.menu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.menu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 只选日期（年、月、日）的底部选择框。可选范围是 startDate 到 endDate，打开时停在 recoveryDate；
 * 点"确定"把 yyyy-MM-dd 交给 ResultHandler。日期串可带或不带时间（yyyy-MM-dd HH:mm / yyyy-MM-dd）。
 */
public class DateOnlySelector {

    /**
     * 选好日期后的回调
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * 可滚动的时间单位，按位组合，如 YEAR.value + MONTH.value
     */
    public enum SCROLLTYPE {
        YEAR(1),
        MONTH(2),
        DAY(4);

        public final int value;

        SCROLLTYPE(int value) {
            this.value = value;
        }
    }

    private static final String FORMAT_OUT = "yyyy-MM-dd";
    /**
     * The patterns are tried in this order. With the time pattern first, a string that carries a
     * time keeps it, while a date-only string fails that pattern and falls through to the second.
     */
    private static final String[] FORMAT_IN = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Holds the wheel selection. clampSelected and the loaders keep it between startCalendar and
     * endCalendar.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();

    private Dialog dialog;
    private MyPickerView year_pv, month_pv, day_pv;
    private final ArrayList<String> years = new ArrayList<>();
    private final ArrayList<String> months = new ArrayList<>();
    private final ArrayList<String> days = new ArrayList<>();

    public DateOnlySelector(Context context, ResultHandler handler, String startDate, String endDate, String recoveryDate) {
        this.context = context;
        this.handler = handler;
        // A missing or unparsable start falls back to the epoch (new Date(0)), and a missing or
        // unparsable end falls back to the current moment.
        startCalendar.setTime(parse(startDate, new Date(0)));
        endCalendar.setTime(parse(endDate, new Date()));
        // An end earlier than the start is collapsed onto the start, so the range always contains
        // at least one day.
        if (endCalendar.before(startCalendar)) {
            endCalendar.setTime(startCalendar.getTime());
        }
        // The initial selection defaults to now and is then clamped into the range.
        selectedCalendar.setTime(parse(recoveryDate, new Date()));
        clampSelected();
        initDialog();
    }

    public void show() {
        // The wheels are rebuilt on every show. After the cascade, selectedCalendar and the three
        // wheels agree.
        loadYears();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_only_selector);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.window_color);
            // Clearing the decor padding and using MATCH_PARENT width let the sheet span the full
            // width at the bottom of the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

        year_pv = (MyPickerView) dialog.findViewById(R.id.year_pv);
        month_pv = (MyPickerView) dialog.findViewById(R.id.month_pv);
        day_pv = (MyPickerView) dialog.findViewById(R.id.day_pv);
        year_pv.setIsLoop(false);
        month_pv.setIsLoop(false);
        day_pv.setIsLoop(false);

        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView tv_select = (TextView) dialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The output is yyyy-MM-dd only; any time of day left in selectedCalendar is
                // dropped.
                handler.handle(new SimpleDateFormat(FORMAT_OUT, Locale.getDefault()).format(selectedCalendar.getTime()));
                dialog.dismiss();
            }
        });

        year_pv.setOnSelectListener(new MyPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is set to 1 before the year so that Feb 29 cannot roll into March in a
                // non-leap year. loadMonths then re-clamps the month, and loadDays settles on the
                // first allowed day.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                loadMonths();
            }
        });
        month_pv.setOnSelectListener(new MyPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The same reasoning applies here: from Jan 31, setting February directly would
                // overflow into March. The wheel text runs 01 to 12, so subtracting one gives
                // Calendar's zero-based month.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                loadDays();
            }
        });
        day_pv.setOnSelectListener(new MyPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the day changes, so nothing needs reloading; the wheel lists only the days
                // loadDays allowed.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
            }
        });
    }

    /** 年份列表：startDate 的年到 endDate 的年 */
    private void loadYears() {
        years.clear();
        for (int y = startCalendar.get(Calendar.YEAR); y <= endCalendar.get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        year_pv.setData(years);
        year_pv.setSelected(String.valueOf(selectedCalendar.get(Calendar.YEAR)));
        // A range inside a single year makes this wheel static.
        year_pv.setCanScroll(years.size() > 1);
        loadMonths();
    }

    /** 选中年份可选的月份；边界年只到 startDate / endDate 的月 */
    private void loadMonths() {
        int year = selectedCalendar.get(Calendar.YEAR);
        // Example: for the range 2023-03-15 to 2024-05-10, the months for 2023 run 03 to 12 and
        // the months for 2024 run 01 to 05.
        int min = year == startCalendar.get(Calendar.YEAR) ? startCalendar.get(Calendar.MONTH) + 1 : 1;
        int max = year == endCalendar.get(Calendar.YEAR) ? endCalendar.get(Calendar.MONTH) + 1 : 12;
        months.clear();
        for (int m = min; m <= max; m++) {
            months.add(twoDigits(m));
        }
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        // A month outside the range snaps to the nearer bound, with the day reset to 1. In the
        // example, moving from November 2023 to the year 2024 gives May, day 1.
        if (month < min || month > max) {
            month = month < min ? min : max;
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            selectedCalendar.set(Calendar.MONTH, month - 1);
        }
        month_pv.setData(months);
        month_pv.setSelected(twoDigits(month));
        month_pv.setCanScroll(months.size() > 1);
        loadDays();
    }

    /** 选中年月可选的日；边界月只到 startDate / endDate 的日 */
    private void loadDays() {
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH);
        int wanted = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        boolean startMonth = year == startCalendar.get(Calendar.YEAR) && month == startCalendar.get(Calendar.MONTH);
        boolean endMonth = year == endCalendar.get(Calendar.YEAR) && month == endCalendar.get(Calendar.MONTH);
        int min = startMonth ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1;
        // Only the boundary months are cut short; every other month uses its real length, such as
        // 28 or 29 for February.
        int max = endMonth ? endCalendar.get(Calendar.DAY_OF_MONTH) : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int d = min; d <= max; d++) {
            days.add(twoDigits(d));
        }
        // Clamps the wanted day into [min, max]. In the example, landing on May 2024 while wanting
        // day 20 gives day 10.
        int day = Math.max(min, Math.min(max, wanted));
        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        day_pv.setData(days);
        day_pv.setSelected(twoDigits(day));
        day_pv.setCanScroll(days.size() > 1);
    }

    private void clampSelected() {
        // The comparison uses full timestamps, including the time of day.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
    }

    private static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /**
     * Text is trimmed first. Non-lenient parsing rejects out-of-range fields such as month 13
     * instead of rolling them over. Null text, or text that matches neither pattern, returns the
     * fallback.
     */
    private static Date parse(String text, Date fallback) {
        if (text != null) {
            for (String pattern : FORMAT_IN) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                    sdf.setLenient(false);
                    return sdf.parse(text.trim());
                } catch (ParseException ignored) {
                    // 换下一种格式
                }
            }
        }
        return fallback;
    }
}
