/*
 * Builds a booking picker with fourteen days starting today and time slots loaded from the server,
 * and decides whether the chosen slot breaks the arrival time limit. Day taps and slot checks both
 * update the selection indexes and call refreshAgeing, which shows the cause row only when
 * isChooseCause is true. The cause row opens SelectCauseActivity, and the answer comes back
 * through a broadcast receiver that lives from attach to detach. Callers read getSelectDay,
 * getSelectTime, isChooseCause and getCause.
 */
package app.menu.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.SelectCauseActivity;
import app.menu.model.LoadResult;
import app.menu.model.TimeSlotConfigures;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约派工的日历：从今天起两周的日期格子和服务器配置的预约时间段（ORDER_TIMESLOTCONFIGURES）。
 * 开启时效（hasAgeing）时，所选时间段的结束时间晚于到货时间 + {@link #AGEING_HOURS} 小时即为超时，
 * 需要选择超时原因：点原因栏打开 SelectCauseActivity，选中的原因经广播 "com.peldaren.selectCause" 回来。
 */
public class CanlenderView extends LinearLayout implements View.OnClickListener {

    /** 广播里带回超时原因的 action（TimeOverSelectCauseFragment 发送） */
    public static final String ACTION_SELECT_CAUSE = "com.peldaren.selectCause";
    /** 时效：到货后多少小时内必须完成预约 */
    public static final int AGEING_HOURS = 48;
    /** 可选的天数 */
    private static final int DAY_COUNT = 14;
    /**
     * Indexed by DAY_OF_WEEK - 1, since Calendar numbers Sunday as 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private boolean hasAgeing;
    private long arriveTime; // 到货时间（毫秒）

    private final List<Calendar> days = new ArrayList<>();
    private int selectDayIndex = 0;
    private List<TimeSlotConfigures> timeSlots = new ArrayList<>();
    /**
     * Index into timeSlots. It stays -1 until slots load and one is checked, and it matches the
     * Integer tag on each radio button.
     */
    private int selectTimeIndex = -1;
    /**
     * Never null; empty means no cause has been chosen yet.
     */
    private String cause = "";
    private boolean waitingCause; // 是本控件打开的原因选择页

    private GridView gv_days;
    private RadioGroup rg_time;
    private LinearLayout ll_cause;
    private TextView tv_cause;
    private BaseAdapter dayAdapter;

    /**
     * Accepts a cause only while waitingCause is set, so other views listening to the same
     * broadcast ignore it. The flag is cleared after one reply, and a missing extra becomes an
     * empty string.
     */
    private final BroadcastReceiver causeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (waitingCause) {
                waitingCause = false;
                String c = intent.getStringExtra("cause");
                cause = c == null ? "" : c;
                tv_cause.setText(TextUtils.isEmpty(cause) ? "请选择超时原因" : cause);
            }
        }
    };

    public CanlenderView(Context context, boolean hasAgeing, long arriveTime) {
        super(context);
        // Positive values under 100000000000 are taken as seconds, so 1000000 becomes 1000000000
        // ms. A millisecond value passes through unchanged, and 0 or a negative value stays as is,
        // which turns off the overdue check.
        this.hasAgeing = hasAgeing;
        // 秒级时间戳按秒换成毫秒
        this.arriveTime = arriveTime > 0 && arriveTime < 100000000000L ? arriveTime * 1000 : arriveTime;
        initView();
        // The request is sent from the constructor, so the time slots fill in later, when the
        // response arrives.
        queryTimeSlots();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.canlender_view, this);
        gv_days = (GridView) findViewById(R.id.gv_days);
        rg_time = (RadioGroup) findViewById(R.id.rg_time);
        ll_cause = (LinearLayout) findViewById(R.id.ll_cause);
        tv_cause = (TextView) findViewById(R.id.tv_cause);
        ll_cause.setOnClickListener(this);

        // Each day is a clone of now and keeps the current time of day; isOverdue overwrites the
        // hour and minute later.
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < DAY_COUNT; i++) {
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.DAY_OF_MONTH, i);
            days.add(c);
        }
        dayAdapter = new DayAdapter();
        // Seven columns give two rows for the fourteen days.
        gv_days.setNumColumns(7);
        gv_days.setAdapter(dayAdapter);
        gv_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the index into days because the adapter serves days in
                // order.
                selectDayIndex = position;
                dayAdapter.notifyDataSetChanged();
                refreshAgeing();
            }
        });
        rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                // Only buttons built by showTimeSlots carry an Integer tag with their slot index.
                if (checked != null && checked.getTag() instanceof Integer) {
                    selectTimeIndex = (Integer) checked.getTag();
                    refreshAgeing();
                }
            }
        });
        // Runs before any slot is loaded, so the check uses 23:59 of today.
        refreshAgeing();
    }

    /**
     * 开关时效判断；关掉时不再需要超时原因
     */
    public void setHasAgeing(boolean hasAgeing) {
        this.hasAgeing = hasAgeing;
        refreshAgeing();
    }

    /**
     * 所选日期 yyyy-MM-dd
     */
    public String getSelectDay() {
        // Only the date part is used; the pattern drops the time of day kept in the Calendar.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(days.get(selectDayIndex).getTime());
    }

    /**
     * 所选时间段的编码，还没有时间段时为 ""
     */
    public String getSelectTime() {
        // Also covers the time before the slot request returns, or after it fails.
        if (selectTimeIndex < 0 || selectTimeIndex >= timeSlots.size()) {
            return "";
        }
        return timeSlots.get(selectTimeIndex).getCode();
    }

    /**
     * 当前所选是否超时、需要填写超时原因
     */
    public boolean isChooseCause() {
        // Both conditions are evaluated again on every call, so the answer follows the current day
        // and slot.
        return hasAgeing && isOverdue();
    }

    /**
     * 已选的超时原因，未选时为 ""
     */
    public String getCause() {
        return cause;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cause) {
            // Marks this view as the one waiting, so it takes the next cause broadcast.
            waitingCause = true;
            getContext().startActivity(new Intent(getContext(), SelectCauseActivity.class));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on every attach and unregistering on detach keeps the receiver active only
        // while the view is on screen.
        IntentFilter filter = new IntentFilter(ACTION_SELECT_CAUSE);
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            // 只收本应用发出的广播
            getContext().registerReceiver(causeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(causeReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(causeReceiver);
        } catch (IllegalArgumentException e) {
            // 没注册过
        }
    }

    /**
     * 所选日期 + 时间段结束时间是否晚于到货时效
     */
    private boolean isOverdue() {
        // No arrival time means no limit, so nothing is overdue.
        if (arriveTime <= 0) {
            return false;
        }
        Calendar end = (Calendar) days.get(selectDayIndex).clone();
        // Without a valid selected slot, the end time falls back to 23:59 of the chosen day.
        int[] hm = parseHourMinute(selectTimeIndex >= 0 && selectTimeIndex < timeSlots.size()
                ? timeSlots.get(selectTimeIndex).getEndTime() : null);
        end.set(Calendar.HOUR_OF_DAY, hm[0]);
        end.set(Calendar.MINUTE, hm[1]);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Example: the limit is arriveTime + 48 × 3600 × 1000 = arriveTime + 172800000 ms, so a
        // slot ending at 18:00 more than two days after arrival exceeds it. The 3600L literal
        // keeps the product in long arithmetic.
        return end.getTimeInMillis() > arriveTime + AGEING_HOURS * 3600L * 1000L;
    }

    private void refreshAgeing() {
        // The text is rewritten each time the row appears, so a cause chosen earlier stays
        // visible.
        if (isChooseCause()) {
            ll_cause.setVisibility(VISIBLE);
            tv_cause.setText(TextUtils.isEmpty(cause) ? "请选择超时原因" : cause);
        } else {
            ll_cause.setVisibility(GONE);
        }
    }

    /**
     * "HH:mm" → {时, 分}；为空或格式不对时按一天结束 23:59
     */
    private static int[] parseHourMinute(String time) {
        // Examples: "18:30" gives {18, 30}, "18" gives {18, 0}, and "6pm" or an empty value gives
        // {23, 59}.
        if (!TextUtils.isEmpty(time)) {
            String[] parts = time.trim().split(":");
            try {
                int h = Integer.parseInt(parts[0].trim());
                int m = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
                return new int[]{h, m};
            } catch (NumberFormatException e) {
                // 按默认
            }
        }
        return new int[]{23, 59};
    }

    /**
     * 查询预约时间段，成功后生成时间段单选按钮
     */
    private void queryTimeSlots() {
        RequestHandler<LoadResult<List<TimeSlotConfigures>>> requestHandler = new RequestHandler<LoadResult<List<TimeSlotConfigures>>>() {
            @Override
            public void onRequestFinish(LoadResult<List<TimeSlotConfigures>> datas) {
                // A null parse result is ignored without any message.
                if (datas == null) {
                    return;
                }
                if (datas.isSuccess() && datas.getData() != null) {
                    // Replaces the list instead of appending to it, and showTimeSlots rebuilds the
                    // buttons from the new list.
                    timeSlots = datas.getData();
                    showTimeSlots();
                } else {
                    // On a failed result the server's error message is shown and the slot list
                    // stays as it was.
                    ToastUtils.toast(getContext(), datas.getError_message());
                }
            }

            @Override
            public LoadResult<List<TimeSlotConfigures>> processOriginData(JsonData jsonData) {
                Log.d("查询预约时间段中...", jsonData.toString());
                // Gson needs the TypeToken subclass to keep the nested generic type of
                // LoadResult's data.
                return new Gson().fromJson(jsonData.toString(), new TypeToken<LoadResult<List<TimeSlotConfigures>>>() {
                }.getType());
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Transport failures go to RequestExceptionHandler instead of a toast here.
                new RequestExceptionHandler(getContext()).handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<List<TimeSlotConfigures>>> request = new SimpleRequest<>(requestHandler);
        request.getRequestData().setRequestUrl(HttpUrls.ORDER_TIMESLOTCONFIGURES());
        request.send();
    }

    private void showTimeSlots() {
        // Old buttons are removed first so repeated loads do not duplicate slots.
        rg_time.removeAllViews();
        for (int i = 0; i < timeSlots.size(); i++) {
            TimeSlotConfigures t = timeSlots.get(i);
            RadioButton rb = new RadioButton(getContext());
            // RadioGroup tracks the checked child by id, so every button needs a unique generated
            // id.
            rb.setId(View.generateViewId());
            // The tag is the slot's index, which the checked-change listener reads back.
            rb.setTag(i);
            rb.setText(t.getName() + "(" + t.getBeginTime() + "-" + t.getEndTime() + ")");
            rg_time.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 与改约弹框一致，默认选第二个时间段（只有一个时选第一个）
        if (rg_time.getChildCount() > 0) {
            int index = rg_time.getChildCount() > 1 ? 1 : 0;
            // check fires the checked-change listener, which sets selectTimeIndex and runs the
            // overdue check again.
            rg_time.check(rg_time.getChildAt(index).getId());
        }
    }

    /**
     * 日期格子：MM/dd 与星期，选中的一格高亮
     */
    private class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Calendar getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused when they are TextViews, so every property, including
            // padding and colors, is set again below.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            // Six density-independent pixels, converted to pixels for the vertical padding.
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            Calendar c = days.get(position);
            // MONTH is zero-based, hence the +1; the first cell is labeled 今天 instead of a
            // weekday.
            tv.setText(String.format(Locale.getDefault(), "%02d/%02d\n%s", c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH), position == 0 ? "今天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]));
            // The highlight follows selectDayIndex, which is why day taps call
            // notifyDataSetChanged.
            if (position == selectDayIndex) {
                tv.setBackgroundResource(R.drawable.solid_orange_butten);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.whiteColor));
            } else {
                tv.setBackgroundResource(R.drawable.stroke_split_butten);
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color));
            }
            return tv;
        }
    }
}
