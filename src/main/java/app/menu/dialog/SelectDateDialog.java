/*
 * Lets the user book an order's service slot by picking dates on two wheel pickers, one for
 * arrival service and one for installation. onCreate sizes the window and requests the slot list.
 * Only when that request succeeds are the views bound, both pickers built and the content shown,
 * so every later step relies on items and timeSlotConfigures being filled. Wheel scrolls keep
 * codeYT/timeYT and codeFL/timeFL in step with the labels, and show the overdue row once a chosen
 * date is more than three whole days past delivery. Confirm checks the dates, fills an
 * AppointmentModel by service mode, posts it, and on success reports the chosen text through face.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import app.menu.model.OrderData;
import app.menu.model.OrderInfoBeanReturn;
import app.menu.model.TimeSlotConfigures;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.ToastUtils;
import app.menu.wheelview.OnWheelScrollListener;
import app.menu.wheelview.WheelView;
import app.menu.wheelview.adapter.ArrayWheelAdapter;
import app.menu.wheelview.adapter.NumericWheelAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import in.srain.cube.mints.base.MintsBaseActivity;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelectDateDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Context context;
	private MintsBaseActivity activity;// 上下文、当前界面
	private OrderData orderData;// 订单信息
	private ImageView iv_cancel;
	private RadioGroup radioGroup;
	private LinearLayout ll_FL;// 翻新整体布局
	private LinearLayout ll_timeYT;// 翻新看（到货服务）时间
	private LinearLayout ll_timeFL;// 翻新安装的时间
	private TextView tv_ytTime;// 翻新看（到货服务）时间
	private TextView tv_flTime;// 翻新安装的时间
	private LinearLayout ll_timeOverYT;// 超期
	private LinearLayout ll_timeOverFL;// 超期
	private TextView tv_timeOverFL;// 超期
	private TextView tv_timeOverYT;// 超期
	private TextView tv_commit;// 确定
	/**
	 * Holds one display label per slot, index-aligned with timeSlotConfigures, so a time wheel
	 * position picks both its label and its code.
	 */
	private String[] items; // 时间段
	private RadioButton rb_YT;// 仅要求看
	private LinearLayout ll_content;// 内容布局
	private CustomProgressDialog progressDialog;

	Calendar calendar;
	/**
	 * Counts the pickers built so far and is stamped on each wheel. The first picker gets 0
	 * (arrival) and the second gets 1 (installation), and MyListener uses this to decide which
	 * fields to update.
	 */
	private int tag = 0;
	private String codeYT;// 到货服务编码
	private String codeFL;// 翻新编码
	private String timeYT;// 到货服务时间
	private String timeFL;// 翻新时间
	/**
	 * Holds today as year-month-day without zero padding. The yyyy-MM-dd pattern still reads it,
	 * because the dashes separate the numeric fields.
	 */
	private String currTime;// 当前时间
	/**
	 * Starts as "yt" to match rb_YT, which inteView checks; onCheckedChanged switches it between
	 * "yt" and "fl".
	 */
	private String serviceMode = "yt";// 服务方式
	AppointmentModel model;
	private int year;
	private OrderInfoBeanReturn orderInfo;
	/**
	 * Id of the overdue row that last opened SelectCauseActivity, so refreshCuase knows which
	 * label receives the returned cause.
	 */
	private int cuaseId;
	private SelectDateDialogFace face;
	private List<TimeSlotConfigures> timeSlotConfigures;// 预约时间段
	/**
	 * Chooses which appointment URL commit(AppointmentModel) posts to.
	 */
	private boolean isSecondAppoint;

	/**
	 * Keeps both the whole order info, for its delivery time, and its inner OrderData, for the id
	 * sent on commit. Nothing is inflated until onCreate.
	 */
	public SelectDateDialog(Context context, SelectDateDialogFace face, OrderInfoBeanReturn orderData,
			MintsBaseActivity activity, boolean isSecondAppoint) {
		super(context);
		this.context = context;
		this.activity = activity;
		this.orderInfo = orderData;
		this.orderData = orderData.getOrderData();
		this.face = face;
		this.isSecondAppoint = isSecondAppoint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, because Android rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window = getWindow();
		window.setBackgroundDrawableResource(R.color.window_color);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setContentView(R.layout.select_date_dialog);

		// getDataPick and MyListener later read calendar and year as the reference for today.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);// 获取当前年份
		progressDialog = new CustomProgressDialog(context, "加载中", R.anim.frame);
		
		// An empty placeholder until the slot request's success callback replaces it.
		timeSlotConfigures = new ArrayList<TimeSlotConfigures>();
		
		// Views are bound and pickers built only inside this request's success callback.
		timeSlotConfigures();

	}

	/**
	 * Binds the views and builds the arrival picker and then the installation picker; this order
	 * gives them tags 0 and 1. It then defaults to arrival-only mode and shows the overdue row if
	 * today is more than three days past delivery. items and timeSlotConfigures must be filled
	 * first.
	 */
	private void inteView() {
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);// 取消
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);// 到货服务
		ll_FL = (LinearLayout) findViewById(R.id.ll_FL);// 翻新整体布局
		ll_timeYT = (LinearLayout) findViewById(R.id.ll_timeYT);// 到货服务时间
		ll_timeFL = (LinearLayout) findViewById(R.id.ll_timeFL);// 安装时间
		tv_ytTime = (TextView) findViewById(R.id.tv_ytTime);// 到货服务时间
		tv_flTime = (TextView) findViewById(R.id.tv_flTime);// 安装时间
		ll_timeOverYT = (LinearLayout) findViewById(R.id.ll_timeOverYT);// 超期
		ll_timeOverFL = (LinearLayout) findViewById(R.id.ll_timeOverFL);// 超期
		tv_timeOverFL = (TextView) findViewById(R.id.tv_timeOverFL);// 超期原因
		tv_timeOverYT = (TextView) findViewById(R.id.tv_timeOverYT);// 超期原因
		tv_commit = (TextView) findViewById(R.id.tv_commit_selectTimeDialog);// 确认
		rb_YT = (RadioButton) findViewById(R.id.rb_YT);// 仅要求看
		ll_content = (LinearLayout) findViewById(R.id.ll_content);// 全屏

		// 显示日期
		ll_timeYT.addView(getDataPick());
		ll_timeFL.addView(getDataPick());

		radioGroup.setOnCheckedChangeListener(this);
		// Because the listener is already set, checking rb_YT fires onCheckedChanged, which keeps
		// serviceMode at "yt" and hides the installation block.
		rb_YT.setChecked(true);
		ll_FL.setVisibility(View.GONE);

		iv_cancel.setOnClickListener(this);
		ll_timeOverFL.setOnClickListener(this);
		tv_commit.setOnClickListener(this);

		// Elapsed days since delivery are truncated, so 3.9 days gives 3 and keeps the overdue row
		// hidden, while exactly 4 days shows it.
		long deliveryTime = orderInfo.getDeliveryTime();
		// 当前时间
		long time = CalendarDay.today().getCalendar().getTime().getTime();

		// The day count is the elapsed millis divided by the length of a day.
		long days = (time - deliveryTime) / (24L * 60 * 60 * 1000);

		// 比较时间
		if (days > 3) {
			ll_timeOverFL.setVisibility(View.VISIBLE);
		} else {
			ll_timeOverFL.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancel closes the dialog. Either overdue row records which row was tapped and opens
	 * SelectCauseActivity. Confirm runs commit with the button disabled so the request cannot be
	 * sent twice.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.iv_cancel:// 取消
			this.dismiss();
			break;
		case R.id.ll_timeOverYT:// 超期
			cuaseId = R.id.ll_timeOverYT;
			intent = new Intent(activity, SelectCauseActivity.class);
			break;
		case R.id.ll_timeOverFL:
			cuaseId = R.id.ll_timeOverFL;
			intent = new Intent(activity, SelectCauseActivity.class);
			break;
		case R.id.tv_commit_selectTimeDialog:// 确认
			// Re-enabled in the request callbacks, or right away if validation fails or parsing
			// throws.
			tv_commit.setEnabled(false);
			try {
				commit();
			} catch (ParseException e) {
				e.printStackTrace();
				tv_commit.setEnabled(true);
			}
			break;
		}
		// Only the overdue cases create an intent, so cancel and confirm start nothing here.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	/**
	 * @param cuase
	 *            功能 ：刷新超期原因
	 */
	public void refreshCuase(String cuase) {
		// If no overdue row has been tapped yet, cuaseId is 0, no case matches and the cause is
		// dropped.
		switch (cuaseId) {
		case R.id.ll_timeOverYT:
			tv_timeOverYT.setText(cuase);
			break;
		case R.id.ll_timeOverFL:
			tv_timeOverFL.setText(cuase);
			break;
		}
	}

	/**
	 * @throws ParseException
	 *             功能 ： 提交预约时间
	 */
	private void commit() throws ParseException {
		// All three strings are parsed first, so a malformed value throws ParseException to
		// onClick, which re-enables the button.
		model = new AppointmentModel();
		model.setId(orderData.getId());// ID
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date currDate = sdf.parse(currTime);
		Date ytDate = sdf.parse(timeYT);
		Date flDate = sdf.parse(timeFL);

		// 预约时间不能小于当前时间
		if (currDate.getTime() > ytDate.getTime() || currDate.getTime() > flDate.getTime()) {
			// Both chosen dates are compared in either mode. Since every parsed date is midnight
			// of its day, picking today itself passes.
			ToastUtils.toast(context, "选择时间不能小于当前时间");
			tv_commit.setEnabled(true);
		} else {
			// In "fl" mode, the arrival picker's code and date go out as the PS pair and the
			// installation picker's as the AZ pair.
			if ("yt".equals(serviceMode)) {
				model.setServiceMode("CZSETE01");
				model.setCodeYT(codeYT);
				model.setTimeYT(timeYT);
			} else if ("fl".equals(serviceMode)) {
				model.setServiceMode("CZSETE0203");
				model.setCodePS(codeYT);
				model.setTimePS(timeYT);
				model.setCodeAZ(codeFL);
				model.setTimeAZ(timeFL);
			}
			// The cause always comes from the installation-side overdue label, in both modes.
			model.setCause(tv_timeOverFL.getText().toString());
			commit(model);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Scans for the checked child rather than using checkedId. Every child must be a
		// RadioButton, or the cast throws.
		for (int j = 0; j < radioGroup.getChildCount(); j++) {
			RadioButton child = (RadioButton) radioGroup.getChildAt(j);
			if (child.isChecked()) {
				switch (child.getId()) {
				case R.id.rb_YT:
					ll_FL.setVisibility(View.GONE);
					serviceMode = "yt";
					break;
				case R.id.rb_FL:
					ll_FL.setVisibility(View.VISIBLE);
					serviceMode = "fl";
					break;
				}
			}
		}

	}

	/**
	 * @return 功能：获取选择时间的布局
	 */
	private View getDataPick() {
		// Builds one month/day/slot picker that starts at today and the second slot. It resets the
		// shared date strings, both labels and both codes to that default, and each call advances
		// tag. Reading items[1] and timeSlotConfigures.get(1) means the slot list needs at least
		// two entries.
		int curMonth = calendar.get(Calendar.MONTH) + 1;// 当前月
		int curDate = calendar.get(Calendar.DATE);// 当前日期

		View view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
		WheelView month = (WheelView) view.findViewById(R.id.month);

		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(false);
		month.setTag(tag);

		WheelView day = (WheelView) view.findViewById(R.id.day);
		// The day wheel is sized for the current month; MyListener resizes it when the month
		// changes.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1, getDay(year, curMonth), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
		day.setCyclic(false);
		day.setTag(tag);

		WheelView time = (WheelView) view.findViewById(R.id.time);
		ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(context, items);
		time.setViewAdapter(adapter);
		time.setCyclic(false);
		time.setTag(tag);

		// 构造时给三个滚轮注册监听
		new MyListener(month, day, time);

		month.setVisibleItems(5);
		day.setVisibleItems(5);
		time.setVisibleItems(3);

		month.setCurrentItem(curMonth - 1);// 默认的月份
		day.setCurrentItem(curDate - 1);// 默认的日期
		// Index 1 here must match the get(1) codes below, so the default label and code name the
		// same slot.
		time.setCurrentItem(1);// 默认的时间段

		timeYT = year + "-" + curMonth + "-" + curDate;
		timeFL = year + "-" + curMonth + "-" + curDate;
		currTime = year + "-" + curMonth + "-" + curDate;

		tv_ytTime.setText(year + "年" + curMonth + "月" + curDate + "日  " + items[1]);
		tv_flTime.setText(year + "年" + curMonth + "月" + curDate + "日  " + items[1]);

		codeYT = timeSlotConfigures.get(1).getCode();
		codeFL = timeSlotConfigures.get(1).getCode();

		// The first call yields wheels tagged 0 and the second yields wheels tagged 1.
		tag++;
		return view;
	}

	/**
	 * Shared by the three wheels of one picker. The tag on the wheel that stopped says whether the
	 * arrival or the installation fields are rewritten.
	 */
	class MyListener implements OnWheelScrollListener {
		private WheelView month;
		private WheelView day;
		private WheelView time;

		public MyListener(WheelView month, WheelView day, WheelView time) {
			this.month = month;
			this.day = day;
			this.time = time;
			this.month.addScrollingListener(this);
			this.day.addScrollingListener(this);
			this.time.addScrollingListener(this);
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			// Wheel positions are zero-based, so month and day add one while the slot index is
			// used as is. For example, if the current month is 11, picking month 2 gives next
			// year.
			int n_month = month.getCurrentItem() + 1;// 月份
			int n_day = day.getCurrentItem() + 1; // 日期
			int n_time = time.getCurrentItem();// 时间
			// A month before the current one is in the next year.
			int n_year = n_month < calendar.get(Calendar.MONTH) + 1 ? year + 1 : year;

			// Only a month change rebuilds the day adapter; a day past the new range is moved to
			// the month's last day.
			if (wheel.getId() == R.id.month) {
				// Example: with day 31 selected and the month scrolled to 4, getDay gives 30, so
				// n_day becomes 30 and the wheel moves to index 29.
				NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(context, 1,
						getDay(n_year, n_month), "%02d");
				numericWheelAdapter.setLabel("日");
				day.setViewAdapter(numericWheelAdapter);
				if (n_day > getDay(n_year, n_month)) {
					n_day = getDay(n_year, n_month);
					day.setCurrentItem(n_day - 1);
				}
			}

			// Tags 0 and 1 come from getDataPick's call order; any other tag leaves the fields
			// alone.
			int tag = (Integer) wheel.getTag();
			if (tag == 0) {
				codeYT = timeSlotConfigures.get(n_time).getCode();
				timeYT = n_year + "-" + n_month + "-" + n_day;
				tv_ytTime.setText(n_year + "年" + n_month + "月" + n_day + "日  " + items[n_time]);

			} else if (tag == 1) {
				codeFL = timeSlotConfigures.get(n_time).getCode();
				timeFL = n_year + "-" + n_month + "-" + n_day;
				tv_flTime.setText(n_year + "年" + n_month + "月" + n_day + "日  " + items[n_time]);
			}

			// Recomputes the overdue flag from both chosen dates, so a move on either picker can
			// show or hide the row.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				sdf.parse(currTime);
				Date ytDate = sdf.parse(timeYT);
				Date flDate = sdf.parse(timeFL);

				long deliveryTime = orderInfo.getDeliveryTime();
				long timeYt = ytDate.getTime();
				long timeFl = flDate.getTime();

				long dayMillis = 24L * 60 * 60 * 1000;
				// Dates parse to midnight, so choosing the day four days after a midday delivery
				// gives 3.5, which truncates to 3 and keeps the row hidden.
				long yt = (timeYt - deliveryTime) / dayMillis;
				long fl = (timeFl - deliveryTime) / dayMillis;

				// Uses the same elapsed-day reading as inteView, against the chosen dates
				// instead of today.
				if (yt > 3 || fl > 3) {
					ll_timeOverFL.setVisibility(View.VISIBLE);
				} else {
					ll_timeOverFL.setVisibility(View.GONE);
				}

			} catch (ParseException e) {
				// A parse failure leaves the overdue row as it was, but the date fields above are
				// already updated.
				e.printStackTrace();
			}

		}
	}

	/**
	 * @param year
	 * @param month
	 * @return 功能: 获取该月天数
	 */
	private int getDay(int year, int month) {
		// February gets 29 days whenever year divides by four and 28 otherwise. Months 1, 3, 5, 7,
		// 8, 10 and 12 get 31 and the rest get 30, so getDay for a year divisible by four and
		// month 2 returns 29.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * @param appointmentModel
	 *            功能：提交预约信息
	 */
	private void commit(AppointmentModel appointmentModel) {
		// Each callback undoes both the progress dialog and the disabled confirm button.
		progressDialog.show();
		RequestHandler<LoadResult<Boolean>> requestHandler = new RequestHandler<LoadResult<Boolean>>() {

			@Override
			public void onRequestFinish(LoadResult<Boolean> datas) {
				progressDialog.dismiss();
				tv_commit.setEnabled(true);
				// On success the dialog closes and face gets the arrival label, plus the
				// installation label only in "fl" mode. An unsuccessful result shows its error
				// message and leaves the dialog open for another try.
				if (datas.isSuccess()) {
					ToastUtils.toast(getContext(), "预约成功！");
					SelectDateDialog.this.dismiss();
					if ("yt".equals(serviceMode)) {
						face.selectTime(tv_ytTime.getText().toString(), "");
					} else if ("fl".equals(serviceMode)) {
						face.selectTime(tv_ytTime.getText().toString(), tv_flTime.getText().toString());
					}
				} else {
					ToastUtils.toast(getContext(), "" + datas.getError_message());
				}
			}

			@Override
			public LoadResult<Boolean> processOriginData(JsonData jsonData) {
				Log.d("预约中...", jsonData.toString());
				Gson gson = new Gson();
				// Gson reads the raw JSON text into LoadResult<Boolean>, and the TypeToken carries
				// the generic type.
				LoadResult<Boolean> r = gson.fromJson(jsonData.toString(),
						new TypeToken<LoadResult<Boolean>>() {
						}.getType());
				return r;
			}

			@Override
			public void onRequestFail(FailData failData) {
				progressDialog.dismiss();
				tv_commit.setEnabled(true);
				RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
				handler.handlerException(failData);
			}
		};

		SimpleRequest<LoadResult<Boolean>> request = new SimpleRequest<LoadResult<Boolean>>(requestHandler);
		RequestData requestData = request.getRequestData();
		// Only the URL differs between first and second appointments; the model goes in the same
		// "byteData" field.
		if(isSecondAppoint){//是否是第二次预约
			requestData.setRequestUrl(HttpUrls.ORDER_APPOINTMENTTWO());
		}else{
			requestData.setRequestUrl(HttpUrls.ORDER_APPOINTMENT());
		}
		requestData.addPostData("byteData", appointmentModel);
		request.send();
	}
	
	/**
	 * 功能：查询预约时间段
	 */
	public void timeSlotConfigures() {
		// Called from onCreate; the progress dialog stays up until either callback dismisses it.
		progressDialog.show();
		RequestHandler<LoadResult<List<TimeSlotConfigures>>> requestHandler = new RequestHandler<LoadResult<List<TimeSlotConfigures>>>() {

			@Override
			public void onRequestFinish(LoadResult<List<TimeSlotConfigures>> datas) {
				progressDialog.dismiss();
				if (datas.isSuccess()) {
					// The returned list replaces the placeholder, and items is rebuilt at the same
					// size so the indexes line up. Each label reads name(begin-end).
					timeSlotConfigures = datas.getData();
					items = new String[timeSlotConfigures.size()];
					for (int i = 0; i < timeSlotConfigures.size(); i++) {
						TimeSlotConfigures t = timeSlotConfigures.get(i);
						items[i] = t.getName() + "(" + t.getBeginTime() + "-" + t.getEndTime() + ")";
					}
					// The pickers need items, so views are bound only after items is built. An
					// unsuccessful result builds nothing and leaves the content as the layout set
					// it.
					inteView();
					ll_content.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public LoadResult<List<TimeSlotConfigures>> processOriginData(JsonData jsonData) {
				Log.d("查询预约时间段中...", jsonData.toString());
				Gson gson = new Gson();
				LoadResult<List<TimeSlotConfigures>> r = gson.fromJson(jsonData.toString(),
						new TypeToken<LoadResult<List<TimeSlotConfigures>>>() {
						}.getType());
				return r;
			}

			@Override
			public void onRequestFail(FailData failData) {
				// On request failure the pickers are never built; only the exception handler
				// reports the error.
				progressDialog.dismiss();
				RequestExceptionHandler handler = new RequestExceptionHandler(getContext());
				handler.handlerException(failData);
			}
		};

		SimpleRequest<LoadResult<List<TimeSlotConfigures>>> request = new SimpleRequest<LoadResult<List<TimeSlotConfigures>>>(
				requestHandler);
		RequestData requestData = request.getRequestData();
		requestData.setRequestUrl(HttpUrls.ORDER_TIMESLOTCONFIGURES());
		request.send();
	}

}
