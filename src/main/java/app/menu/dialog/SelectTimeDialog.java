/*
 * Lets the user pick a day on a calendar and one of three time slots. It then either reports the
 * choice through SelectDateDialogFace or, when built with an order, first posts a rescheduling
 * request. The constructor decides the path: the title constructor leaves orderData null and
 * commit() only calls back, while the order constructor leaves title null and commit() checks the
 * reason text and sends an AppointmentModel. onCreate builds the views and requests the slot
 * labels. The date and slot listeners keep selectTime, time and code in step with the widgets, and
 * refreshCuase sets the reason text that commit reads.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.SelectCauseActivity;
import app.menu.face.SelectDateDialogFace;
import app.menu.model.AppointmentModel;
import app.menu.model.LoadResult;
import app.menu.model.OrderInfoBeanReturn;
import app.menu.model.TimeSlotConfigures;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectTimeDialog extends Dialog implements View.OnClickListener,
        OnDateSelectedListener, RadioGroup.OnCheckedChangeListener {
    private TextView tv_title;
    private ImageView iv_cancel;
    private Context context;
    private MaterialCalendarView canlenderView;
    private SelectDateDialogFace face;
    private TextView tv_selectDay;
    private RadioGroup radioGroup;
    private RadioButton rb_am, rb_pm, rb_night;
    private TextView tv_selectTime, tv_timeOver;
    private TextView tv_commit;
    private LinearLayout ll_timeOver;
    /**
     * selectTime holds the chosen day as year-month-day joined by hyphens with no zero padding;
     * time and code both receive the checked slot button's tag.
     */
    private String time, selectTime;
    private CalendarDay date;
    private OneDayDecorator oneDayDecorator;
    private OrderInfoBeanReturn orderData;
    private AppointmentModel appointmentModel;
    private TextView tvTimeTitel;
    private String title;
    private CustomProgressDialog progressDialog;
    /**
     * Sent to the server at commit, where "evening" is replaced by "night".
     */
    private String code;


    /**
     * With this constructor title stays null, so commit() takes the server path and the cancel
     * icon offers to save the changes.
     */
    public SelectTimeDialog(Context context, SelectDateDialogFace face, OrderInfoBeanReturn
            orderData) {
        super(context);
        this.context = context;
        this.face = face;
        this.orderData = orderData;
    }

    /**
     * With this constructor orderData stays null, so commit() only reports the day and slot text
     * through face, and the order-specific header and prompts are skipped.
     */
    public SelectTimeDialog(Context context, SelectDateDialogFace face, String title) {
        super(context);
        this.context = context;
        this.face = face;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.window_color);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        this.setContentView(R.layout.select_time_dialog);
        // The progress dialog must exist before inteView, because inteView calls
        // timeSlotConfigures, which shows it at once.
        progressDialog = new CustomProgressDialog(context, "加载中...", R.anim.frame);
        inteView();
        // Records an analytics event each time the dialog is created.
        MobclickAgent.onEvent(context,"modifyAppiont");
    }

    private void inteView() {
        rb_am = (RadioButton) findViewById(R.id.rb_am);
        rb_pm = (RadioButton) findViewById(R.id.rb_pm);
        rb_night = (RadioButton) findViewById(R.id.rb_night);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        iv_cancel = (ImageView) this.findViewById(R.id.iv_cancel);
        canlenderView = (MaterialCalendarView) this.findViewById(R.id.canlenderView);
        tv_selectDay = (TextView) this.findViewById(R.id.tv_selectDay);
        radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
        tv_selectTime = (TextView) findViewById(R.id.tv_selectTime);
        tv_commit = (TextView) findViewById(R.id.tv_commit_selectTimeDialog);
        ll_timeOver = (LinearLayout) this.findViewById(R.id.ll_timeOver);
        tv_timeOver = (TextView) this.findViewById(R.id.tv_timeOver);
        tvTimeTitel = (TextView) this.findViewById(R.id.tv_time_titel);

        // Starts the slot-label request; its callback writes to rb_am, rb_pm and rb_night, which
        // were looked up above.
        timeSlotConfigures();
        iv_cancel.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        tv_commit.setOnClickListener(this);
        ll_timeOver.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_commit.setText("确定");
        }
        // Runs after the title check, so an order's consignee name and phone take the header
        // whenever order data is present.
        if (orderData != null && orderData.getOrderData() != null) {
            tv_title.setText(orderData.getOrderData().getConsigneeName() + " " +
                    orderData.getOrderData().getConsigneePhone());
            tvTimeTitel.setText("原预约时间 ");
        }



        // The calendar starts on today with the first slot checked. The formatted text set here is
        // overwritten below by the unpadded CalendarDay form.
        Calendar instance = Calendar.getInstance();
        canlenderView.setSelectedDate(instance.getTime());

        tv_selectDay.setText(new SimpleDateFormat("yyyy年MM月dd日").format(instance.getTime()));
        radioGroup.check(R.id.rb_am);
        oneDayDecorator = new OneDayDecorator();
        // MySelectorDecorator gives every day the common selector, OneDayDecorator gives one day
        // its own drawable, and Decorator disables each day before today.
        canlenderView.addDecorators(

                new MySelectorDecorator(),
                oneDayDecorator,
                new Decorator()
        );
        canlenderView.setOnDateChangedListener(this);
        CalendarDay today = CalendarDay.today();
        // CalendarDay months are zero-based, so 1 is added both for display and for selectTime.
        tv_selectDay.setText(today.getYear() + "年" + (today.getMonth() + 1) + "月" + today.getDay() + "日");
        selectTime = today.getYear() + "-" + (today.getMonth() + 1) + "-" + today.getDay();

        // Reads the first child directly, so it must be a RadioButton whose tag is a String; time
        // and code start as that tag.
        RadioButton button = (RadioButton) radioGroup.getChildAt(0);
        tv_selectTime.setText(button.getText().toString());
        time = (String) button.getTag();
        code = (String) button.getTag();
        ll_timeOver.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // The save prompt appears only when order data exists. Saving runs the same commit
                // as the commit button, while not saving closes both dialogs.
                if (orderData != null && orderData.getOrderData() != null) {

                    final ConfirmDialog dialog = new ConfirmDialog(context, "是否保存对预约时间所做的更改", null);
                    dialog.setButtonText("不保存", "保存");
                    dialog.show();
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The button is disabled before commit so a second tap cannot submit
                            // twice; commit re-enables it when a check fails, and the request
                            // callbacks re-enable it when the request ends.
                            tv_commit.setEnabled(false);
                            try {
                                commit();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dismiss();
                        }
                    });
                } else {
                    this.dismiss();
                }

                break;
            // Opens SelectCauseActivity to choose a reason; the text in tv_timeOver changes only
            // through refreshCuase.
            case R.id.ll_timeOver:
                Intent intent = new Intent(context, SelectCauseActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_commit_selectTimeDialog:
                tv_commit.setEnabled(false);
                try {
                    commit();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget,
                               @NonNull CalendarDay date, boolean selected) {
        // Updates the displayed day, points OneDayDecorator at the tapped day and recomputes
        // selectTime. nowDate is the order's delivery time when an order is attached, otherwise
        // today from CalendarDay.
        tv_selectDay.setText(date.getYear() + "年" + (date.getMonth() + 1) +
                "月" + date.getDay() + "日");
        tvTimeTitel.setText("预约时间 ");
        oneDayDecorator.setDate(date.getDate());
        this.date = date;

        CalendarDay today = CalendarDay.today();
        selectTime = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();
        long selectDate = date.getCalendar().getTime().getTime();

        long nowDate = 0;

        if (orderData != null) {
            nowDate = orderData.getDeliveryTime();
        } else {
            nowDate = today.getCalendar().getTime().getTime();
        }

        DateUtils.getInstance().format(selectDate - nowDate, "dd");


        // The reason row is shown only on the order path, where title is empty.
        if (TextUtils.isEmpty(title)) {
            ll_timeOver.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scans every child instead of using checkedId, so each child must be a RadioButton; the
        // checked one sets the slot label, and time and code take its tag.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) group.getChildAt(i);
            if (childAt.isChecked()) {
                tv_selectTime.setText(childAt.getText().toString());
                time = (String) childAt.getTag();
                code = (String) childAt.getTag();
                tvTimeTitel.setText("预约时间 ");
            }
        }
    }

    /**
     * Sets the reason text that commit compares with the placeholder and sends as the cause.
     */
    public void refreshCuase(String cuase) {
        tv_timeOver.setText(cuase);

    }

    private void commit() throws ParseException {
        if (TextUtils.isEmpty(title)) {
            AppointmentModel model = new AppointmentModel();
            // The order path needs orderData with order data; the shown day is parsed back with
            // the same pattern used for display.
            model.setId(orderData.getOrderData().getId());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            Date currDate = new Date();
            Date ytDate = sdf.parse(tv_selectDay.getText().toString());
            tv_timeOver.getText().toString();
            // While the reason text still equals this placeholder, a toast asks for a reason, the
            // button is re-enabled and nothing is sent.
            if ("选择修改原因".equals(tv_timeOver.getText().toString())) {
                ToastUtils.toast(context, "请选择修改原因");
                tv_commit.setEnabled(true);
            } else if (Math.round((ytDate.getTime() - sdf.parse(sdf.format(currDate)).getTime()) / (24 * 60 * 60 * 1000.0)) > 3 && "请选择修改原因".equals(tv_timeOver.getText().toString())) {
                ToastUtils.toast(context, "选择时间大于3天，请选择修改原因");
                tv_commit.setEnabled(true);
            } else {
                model.setServiceMode(orderData.getOrderData().getServiceMode());
                // Maps the "evening" tag to "night" and passes other tags through unchanged; a
                // null code throws here.
                model.setCode(code.equals("evening")?"night":code);
                model.setTime(selectTime);
                // Sends an empty cause while the text equals that placeholder, otherwise the
                // chosen reason.
                model.setCause("请选择修改原因".equals(tv_timeOver.getText().toString())?"":tv_timeOver.getText().toString());
                commit(model);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            new Date();
            sdf.parse(tv_selectDay.getText().toString());
            // This local selectTime hides the field, which is why the callback uses
            // this.selectTime. The hyphenated day is joined directly to the checked button's label
            // with no separator, and the dialog closes without any request.
            String selectTime = "";
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                if (childAt.isChecked()) {
                    selectTime = childAt.getText().toString();
                }
            }

            face.selectTime(this.selectTime + selectTime, "");
            this.dismiss();
        }
    }

    public void commit(AppointmentModel appointmentModel) {
        // Posts the model under the key "byteData" to the appointment URL while the progress
        // dialog is shown. Both the finish and fail callbacks dismiss the progress dialog and
        // re-enable tv_commit.
        progressDialog.show();
        RequestHandler<LoadResult<Boolean>> handler = new RequestHandler<LoadResult<Boolean>>() {
            @Override
            public LoadResult<Boolean> processOriginData(JsonData originData) {
                Log.d("二次预约中...", originData.toString());
                // The TypeToken keeps the generic LoadResult<Boolean> type so Gson can build the
                // nested value from the raw JSON text.
                Type type = new TypeToken<LoadResult<Boolean>>() {
                }.getType();
                Gson gson = new Gson();
                LoadResult<Boolean> loadResult = gson.fromJson(originData.toString(), type);
                return loadResult;
            }

            @Override
            public void onRequestFinish(LoadResult<Boolean> data) {
                progressDialog.dismiss();
                tv_commit.setEnabled(true);
                // On success the callback gets the displayed day text plus the checked slot label
                // and the dialog closes. On failure the server's error message is shown in a toast
                // and the dialog stays open for another try.
                if (data.isSuccess()) {
                    ToastUtils.toast(getContext(), "预约成功！");

                    String selectTime = "";
                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                        RadioButton childAt = (RadioButton) radioGroup.getChildAt(i);
                        if (childAt.isChecked()) {
                            selectTime = childAt.getText().toString();
                        }
                    }
                    face.selectTime(tv_selectDay.getText().toString() + selectTime, "");
                    dismiss();
                } else {
                    ToastUtils.toast(getContext(), data.getError_message() + "");
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                tv_commit.setEnabled(true);
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<LoadResult<Boolean>>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_APPOINTMENTTWO());
        requestData.addPostData("byteData", appointmentModel);
        request.send();
    }

    /**
     * Marks a single day. It starts at the order's arranged start time when an appointment exists,
     * otherwise today, and setDate moves it.
     */
    class OneDayDecorator implements DayViewDecorator {
        private CalendarDay date;

        public OneDayDecorator() {
            if (orderData != null && orderData.getOrderData().getOrderAppointment() != null) {
                date = CalendarDay.from(new Date(orderData.getOrderData().getOrderAppointment().getArrangedStartTime()));
            } else {
                date = CalendarDay.today();
            }
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // CalendarDay equality compares year, month and day, so the time of day in the source
            // Date does not matter.
            return date != null && day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(getContext().getResources().getDrawable(R.drawable.canlender_taday_selector));

        }

        /**
         * Moves the highlight to the given date.
         */
        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }

    /**
     * Matches every day, so each day gets the common selection drawable.
     */
    class MySelectorDecorator implements DayViewDecorator {
        private final Drawable drawable;

        public MySelectorDecorator() {
            drawable = getContext().getResources().getDrawable(R.drawable.canlender_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay date) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(this.drawable);
        }
    }

    /**
     * Captures today when it is built and disables each day strictly before it, so today stays
     * selectable.
     */
    class Decorator implements DayViewDecorator {

        private CalendarDay date;

        public Decorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.isBefore(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * Fetches the slot configuration and labels the three buttons as name(begin-end) from list
     * entries 0, 1 and 2 in that order, so the list must hold at least three entries. The button
     * tags are left unchanged, so code still comes from the layout. On failure the progress dialog
     * closes, the error handler runs and the layout's labels remain.
     */
    public void timeSlotConfigures() {
        progressDialog.show();
        RequestHandler<LoadResult<List<TimeSlotConfigures>>> handler = new RequestHandler<LoadResult<List<TimeSlotConfigures>>>() {
            @Override
            public LoadResult<List<TimeSlotConfigures>> processOriginData(JsonData originData) {
                Log.d("查询预约时间段中...", originData.toString());
                Type type = new TypeToken<LoadResult<List<TimeSlotConfigures>>>() {
                }.getType();
                Gson gson = new Gson();
                LoadResult<List<TimeSlotConfigures>> loadResult = gson.fromJson(originData.toString(), type);
                return loadResult;
            }

            @Override
            public void onRequestFinish(LoadResult<List<TimeSlotConfigures>> data) {
                progressDialog.dismiss();
                if (data.isSuccess()) {
                    List<TimeSlotConfigures> datas = data.getData();
                    TimeSlotConfigures timeSlotConfigures = datas.get(0);
                    rb_am.setText(timeSlotConfigures.getName() + "(" +
                            timeSlotConfigures.getBeginTime() + "-" +
                            timeSlotConfigures.getEndTime() + ")");

                    timeSlotConfigures = datas.get(1);
                    rb_pm.setText(timeSlotConfigures.getName() + "(" +
                            timeSlotConfigures.getBeginTime() + "-" +
                            timeSlotConfigures.getEndTime() + ")");

                    timeSlotConfigures = datas.get(2);
                    rb_night.setText(timeSlotConfigures.getName() + "(" +
                            timeSlotConfigures.getBeginTime() + "-" +
                            timeSlotConfigures.getEndTime() + ")");
                }
            }

            @Override
            public void onRequestFail(FailData failData) {
                progressDialog.dismiss();
                RequestExceptionHandler requestExceptionHandler = new RequestExceptionHandler(getContext());
                requestExceptionHandler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<List<TimeSlotConfigures>>> request = new SimpleRequest<LoadResult<List<TimeSlotConfigures>>>(handler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.ORDER_TIMESLOTCONFIGURES());
        request.send();
    }
}
