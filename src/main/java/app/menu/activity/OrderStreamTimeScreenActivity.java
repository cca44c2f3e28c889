/*
 * Lets the user pick a year and a month on two picker wheels, bounded by a start month and an end
 * month, and returns the choice as a yyyy-MM "time" extra with RESULT_OK. initView fixes the
 * bounds, initParameter turns them into year and month numbers and the spanYear/spanMon flags,
 * initTimer builds the year and month label lists, and loadComponent pushes those lists into the
 * pickers. selectedCalender holds the current choice: the year listener rebuilds the month list
 * and jumps to its first month, the month listener changes only the month, and both refresh the
 * header label and the scroll flags. The right-hand button formats selectedCalender and finishes.
 */
package app.menu.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.face.OnRecycleViewClickListener;
import app.menu.utils.DateUtils;
import app.menu.view.DateOnlySelector;
import app.menu.view.MyPickerView;

import com.kf5.sdk.system.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.feezu.liuli.timeselector.Utils.DateUtil;

/*
 * @describe 订单结算流水页面-自定义pickerView
 * */
public class OrderStreamTimeScreenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivback;
    /**
     * 完成
     **/
    private LinearLayout layRight;
    private TextView tvRight, tvTitle;
    /**
     * 筛选对应的月份
     **/
    private TextView tvTime;
    /**
     * Parse format for startTime, endTime and showDate; FORMAT_STR_OUT is the returned value and
     * FORMAT_STR_SHOW is the header label.
     */
    private final String FORMAT_STR = "yyyy-MM-dd";
    private final String FORMAT_STR_OUT = "yyyy-MM";
    private final String FORMAT_STR_SHOW = "yyyy年MM月";
    private MyPickerView year_pv, month_pv;
    /**
     * Month bounds are 1-based like the labels; Calendar.MONTH is 0-based, so each conversion adds
     * or subtracts 1.
     */
    private final int MINMONTH = 1;
    private final int MAXMONTH = 12;
    private final long ANIMATORDELAY = 200L;
    /**
     * spanYear is true when the bounds fall in different years; spanMon only when they share a
     * year but differ in month. When both are false, initTimer adds no entries.
     */
    private boolean spanYear;
    private boolean spanMon;
    private ArrayList<String> year;
    private ArrayList<String> month;
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    private Calendar showCalendar = Calendar.getInstance();
    /**
     * Tracks the wheels' current choice; it starts as a copy of showCalendar's time and keeps that
     * day of month.
     */
    private Calendar selectedCalender = Calendar.getInstance();
    private int startYear, endYear, showYear;
    private int startMonth, endMonth, showMonth;
    /**
     * Sum of the YEAR and MONTH scroll values, tested bit by bit with AND in excuteScroll to
     * decide which wheels may scroll.
     */
    private int scrollUnits = DateOnlySelector.SCROLLTYPE.YEAR.value + DateOnlySelector.SCROLLTYPE.MONTH.value;
    private String startTime = "2017-06-01";
    private String endTime = "2017-11-01";
    private String showDate = "2017-11-01";
    private String searchTime = "";

    OnRecycleViewClickListener listener = new OnRecycleViewClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_stream_time_screen;
    }

    @Override
    protected void initView() {
        layRight = (LinearLayout) findViewById(R.id.lay_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivback = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        year_pv = (MyPickerView) findViewById(R.id.year_pv);
        month_pv = (MyPickerView) findViewById(R.id.month_pv);
        // 设置监听
        ivback.setOnClickListener(this);
        layRight.setOnClickListener(this);
        // 初始化数据
        tvTitle.setText("选择时间");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        /**与接口交互的时间日期**/
        endTime = DateUtils.getCurrentTime(FORMAT_STR);
        showDate = DateUtils.getCurrentTime(FORMAT_STR);
        // If either DateUtils check on startTime holds, both the upper bound and the shown date
        // are replaced with a fixed fallback, and a toast is shown.
        if (DateUtils.judgeCurrTime(startTime) || DateUtils.monthCurrTime(startTime, endTime)) {
            //手机系统时间大于或等于界面初始日期
            ToastUtil.showToast(this, "手机系统日期大于/等于最小筛选日期");
            endTime = "2025-12-01";
            showDate = "2025-12-01";
        }
        // The three Calendars must be set before initParameter, which reads its year and month
        // fields from them.
        startCalendar.setTime(DateUtil.parse(startTime, FORMAT_STR));
        endCalendar.setTime(DateUtil.parse(endTime, FORMAT_STR));
        showCalendar.setTime(DateUtil.parse(showDate, FORMAT_STR));
        initParameter();
        setIsLoop(false);
        // 创建年月集合
        initTimer();
        addListener();
        /**需要实时改变筛选条件-对应的时间的字符串 初始化**/
        tvTime.setText(DateUtil.format(selectedCalender.getTime(), FORMAT_STR_SHOW));
    }

    @Override
    protected void initData() {

    }

    private void initParameter() {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        showYear = showCalendar.get(Calendar.YEAR);
        showMonth = showCalendar.get(Calendar.MONTH) + 1;
        spanYear = startYear != endYear;
        spanMon = !spanYear && startMonth != endMonth;
        // Copies the time value rather than the Calendar, so wheel changes never alter
        // showCalendar.
        selectedCalender.setTime(showCalendar.getTime());
    }

    /**
     * 创建时间集合
     */
    private void initTimer() {
        initArrayList();
        if (spanYear) {
            for (int i = startYear; i <= endYear; i++) {
                year.add(String.valueOf(i) + "年");
            }
            // In the shown year the month range is clipped by whichever bound falls in it. For
            // example, with startMonth 6 and showYear equal to startYear but not endYear, the list
            // is 06月 through 12月, seven entries.
            int minMonth = showYear == startYear ? startMonth : MINMONTH;
            int maxMonth = showYear == endYear ? endMonth : MAXMONTH;
            for (int i = minMonth; i <= maxMonth; i++) {
                month.add(fomatTimeUnit(i) + "月");
            }
        } else if (spanMon) {
            year.add(String.valueOf(startYear) + "年");
            for (int i = startMonth; i <= endMonth; i++) {
                month.add(fomatTimeUnit(i) + "月");
            }

        }
        loadComponent();
    }

    /**
     * The lists are created once and cleared on each call, so initTimer can rebuild them in place.
     */
    private void initArrayList() {
        if (year == null) year = new ArrayList<>();
        if (month == null) month = new ArrayList<>();
        year.clear();
        month.clear();
    }

    private void loadComponent() {
        year_pv.setData(year);
        month_pv.setData(month);
        // Selection is by label text, so it must match the list format exactly; showMonth 3
        // selects "03月".
        year_pv.setSelected(String.valueOf(showYear) + "年");
        month_pv.setSelected(fomatTimeUnit(showMonth) + "月");
        excuteScroll();
    }

    /**
     * 设置可滚动的
     */
    private void excuteScroll() {
        // 按位与判断对应的滚动单位是否开启，且有多于一项可选时才可滚动
        year_pv.setCanScroll(year.size() > 1 && (scrollUnits & DateOnlySelector.SCROLLTYPE.YEAR.value) == DateOnlySelector.SCROLLTYPE.YEAR.value);
        month_pv.setCanScroll(month.size() > 1 && (scrollUnits & DateOnlySelector.SCROLLTYPE.MONTH.value) == DateOnlySelector.SCROLLTYPE.MONTH.value);
    }

    private String fomatTimeUnit(int unit) {
        // Zero-pads to two digits: 7 becomes "07" and 11 stays "11".
        return unit < 10 ? "0" + String.valueOf(unit) : String.valueOf(unit);
    }

    private void monthChange() {
        month.clear();
        int selectedYear = selectedCalender.get(Calendar.YEAR);
        // startYear is checked first: its months run from startMonth to 12, endYear's from 1 to
        // endMonth, and any year between gets all 12.
        if (selectedYear == startYear) {
            for (int i = startMonth; i <= MAXMONTH; i++) {
                month.add(fomatTimeUnit(i) + "月");
            }
        } else if (selectedYear == endYear) {
            for (int i = MINMONTH; i <= endMonth; i++) {
                month.add(fomatTimeUnit(i) + "月");
            }
        } else {
            for (int i = MINMONTH; i <= MAXMONTH; i++) {
                month.add(fomatTimeUnit(i) + "月");
            }
        }
        // Strips the trailing "月" and converts to 0-based, so "06月" gives 6 and sets MONTH to 5,
        // matching the first entry selected below.
        selectedCalender.set(Calendar.MONTH, Integer.parseInt(month.get(0).substring(0, month.get(0).length() - 1)) - 1);
        /* 改变年份后选中第一个月份 */
        month_pv.setData(month);
        month_pv.setSelected(0);
        // Brief pulse on the month wheel: alpha goes 1→0→1 and scale 1→1.3→1 over ANIMATORDELAY
        // (200 ms).
        excuteAnimator(ANIMATORDELAY, month_pv);
    }

    private void excuteAnimator(long ANIMATORDELAY, View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(ANIMATORDELAY).start();
    }

    /**
     * 设置是否循环滚动
     *
     * @param isLoop
     */
    public void setIsLoop(boolean isLoop) {
        year_pv.setIsLoop(isLoop);
        month_pv.setIsLoop(isLoop);
    }

    /**
     * 控件监听事件
     */
    private void addListener() {
        year_pv.setOnSelectListener(new MyPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Drops the trailing "年" to get the numeric year.
                selectedCalender.set(Calendar.YEAR, Integer.parseInt(text.substring(0, text.length() - 1)));
                monthChange();
                excuteScroll();
                tvTime.setText(DateUtil.format(selectedCalender.getTime(), FORMAT_STR_SHOW));
            }
        });
        month_pv.setOnSelectListener(new MyPickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                int selectedMonth = Integer.parseInt(text.substring(0, text.length() - 1)) - 1;
                selectedCalender.set(Calendar.MONTH, selectedMonth);
                //月份未生效时重新设置
                if (selectedCalender.get(Calendar.MONTH) != selectedMonth) {
                    selectedCalender.set(Calendar.MONTH, selectedMonth);
                }
                excuteScroll();
                tvTime.setText(DateUtil.format(selectedCalender.getTime(), FORMAT_STR_SHOW));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_right:
                //点击右上角的完成，传递数据到上个界面
                searchTime = DateUtil.format(selectedCalender.getTime(), FORMAT_STR_OUT);
                Log.d("TEST", "选择时间：" + searchTime);
                Intent intent = new Intent();
                intent.putExtra("time", searchTime);
                // The only exit that reports RESULT_OK; the back button finishes without a result.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
