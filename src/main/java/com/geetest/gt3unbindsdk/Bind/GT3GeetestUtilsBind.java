/*
 * Runs one verification session at a time around the dialog held in the dialog field. getGeetest
 * replaces any previous dialog and its tasks. A GtAppDlgTask then runs the server requests on its
 * own thread and, back on the main thread, reports an error, passes straight through, or loads the
 * page. A ValidateTask later posts the page result. Each task captures the dialog that was current
 * when it was built as its owner, and drops its results once the dialog field has moved on, so
 * callbacks from an earlier session never reach a newer one. The noerror flag limits each session
 * to one reported error, and the singleton SensorCollector is started per session and stopped only
 * by the session that still owns it.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 人机验证的入口：显示验证弹框，向自己的服务器取验证参数（api1），再向验证服务取页面参数，
 * 加载验证页面；用户通过后把页面给出的结果提交到自己的服务器（二次验证），把服务器的回答交给
 * GT3Listener.gt3DialogSuccessResult。
 * <p>
 * 流程（getGeetest）：
 * <ol>
 * <li>显示弹框的等待界面，在请求线程上 GET captchaURL（加上 captchaApi1() 的参数），回答里取
 * success、gt、challenge（顶层或 data 下），交给 gt3FirstResult。</li>
 * <li>success 为 1：依次请求验证服务的 gettype.php、get.php、ajax.php（GT3GeetestBind）。ajax 的
 * result 为 "success" 时无需用户操作，直接用它给的 validate 做二次验证；否则按 result 加载验证
 * 页面。</li>
 * <li>success 为 0（自己的服务器判定验证服务不可用，宕机模式）：不请求验证服务，直接按 gt、
 * challenge 加载验证页面。</li>
 * <li>页面通过后调用 JSInterface.gtCallBack("1", 结果 JSON, …)，结果经 DialogEventHandler
 * 交给 gt3GetDialogResult，并由 ValidateTask 以表单 POST 到 validateURL：geetest_challenge、
 * geetest_validate、geetest_seccode 及 gt3SecondResult() 的各项。</li>
 * </ol>
 * 任何一步失败都显示错误界面（约两秒后关闭）并调用 gt3DialogOnError(错误码)：
 * 201 api1 没有可用的回答；202 请求超时；203 验证服务没有可用的回答；207 二次验证没有回答；
 * 页面加载的 204/205/206 见 GT3GtWebView；验证服务自己给出的错误码原样转交。
 */
public class GT3GeetestUtilsBind {

    private static final String TAG = "GT3GeetestUtilsBind";

    /** api1 没有可用的回答 */
    static final String ERROR_API1 = "201";
    /** 请求超时（BindCallbackHandler 取消了任务） */
    static final String ERROR_TIMEOUT = "202";
    /** 验证服务（gettype/get/ajax）没有可用的回答 */
    static final String ERROR_CAPTCHA_SERVICE = "203";
    /** 二次验证没有回答 */
    static final String ERROR_VALIDATE = "207";

    /**
     * Every failure shows the same message; only the code passed with it differs.
     */
    private static final String ERROR_TEXT = "网络不给力";
    /**
     * Copied into the statistics at the start of every getGeetest.
     */
    private static final String SDK_VERSION = "1.0.0";
    /** 页面加载超时（毫秒），同时作为页面参数 timoout */
    private static final int PAGE_TIMEOUT = 10000;
    /** 竖屏时页面高度占宽度的百分比 */
    private static final int PAGE_HEIGHT_PERCENT = 100;
    /** 宕机模式下页面使用的验证类型 */
    private static final String FALLBACK_TYPE = "slide";

    /**
     * 执行请求任务的线程都先准备好 Looper。
     */
    private static final Executor REQUEST_EXECUTOR = new Executor() {
        @Override
        public void execute(final Runnable command) {
            // Each execute starts its own thread, so the request task and the validation task
            // never wait for each other or for the app's shared AsyncTask executor.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With a Looper prepared, code in the command can create a Handler on this
                    // thread. loop() is never called, so messages posted to such a Handler are not
                    // delivered here.
                    Looper.prepare();
                    try {
                        command.run();
                    } finally {
                        // Runs even when the command throws, so the Looper is always quit before
                        // the thread ends.
                        Looper looper = Looper.myLooper();
                        if (looper != null) {
                            looper.quit();
                        }
                    }
                }
            }, "GT3-request").start();
        }
    };

    /**
     * 验证过程的回调。除注明的以外都在主线程上调用；页面的回调（gt3DialogReady、
     * gt3CloseDialog 等）和验证服务的错误可能在 JS 桥或请求线程上调用。
     */
    public interface GT3Listener {
        /** api1 请求附带的参数（拼在 captchaURL 后面） */
        Map<String, String> captchaApi1();

        /** 开始一次验证 */
        void gt3FirstGo();

        /** api1 的回答 */
        void gt3FirstResult(JSONObject jsonObject);

        /** ajax.php 的回答 */
        void gt3AjaxResult(String result);

        /** 页面已就绪 */
        void gt3DialogReady();

        /** 出错，参数为错误码 */
        void gt3DialogOnError(String error);

        /** 页面给出的验证结果（非自定义二次验证时），随后自动做二次验证 */
        void gt3GetDialogResult(String result);

        /** 页面给出的验证结果（自定义二次验证时），不再自动做二次验证 */
        void gt3GetDialogResult(boolean status, String result);

        /** 是否自己做二次验证 */
        boolean gtSetIsCustom();

        /** 二次验证 POST 附带的参数 */
        Map<String, String> gt3SecondResult();

        /** 二次验证时服务器的回答 */
        void gt3DialogSuccessResult(String result);

        /** 页面点了关闭，或 gt3TestClose */
        void gt3CloseDialog();

        /** 用户取消了弹框（返回键、点弹框外） */
        void gt3CancelDialog();

        /** 错误码 21 的错误界面已关闭 */
        void gereg_21();

        /** 统计数据 */
        void gt3GeetestStatisticsJson(JSONObject jsonObject);
    }

    /**
     * Replaced on each getGeetest. dialogAlive applies the finishing check only when this is an
     * Activity.
     */
    private Context mContext;
    /**
     * Bound to the main Looper at construction, so runOnMain reaches the main thread whichever
     * thread created this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when a GtAppDlgTask is constructed, so gtDologo must run before getGeetest for new URLs
     * to apply to that session.
     */
    private String captchaURL;
    private String validateURL;
    /** 调用者自己取得的 api1 回答；为 null 时请求 captchaURL */
    private JSONObject api1Result;
    /**
     * Passed to every GT3GeetestBind. Nothing in this class changes it from its initial value.
     */
    private String lang = "zh-cn";
    /**
     * Kept so each dialog created in getGeetest starts with the last value given to
     * setDialogTouch.
     */
    private boolean touchOutside;
    /**
     * elapsedRealtime at the start of the current session. It is zero before the first getGeetest,
     * so statistics taken earlier measure time since boot.
     */
    private long startTime;

    /**
     * The current session's dialog. Tasks and reportError compare their captured owner with it to
     * decide whether their session is still current.
     */
    GT3GtDialogBind dialog;
    GT3Listener gtListener;
    /**
     * One shared instance, reset field by field in getGeetest rather than replaced.
     */
    final StatisticsData geetestStatisticsbean = new StatisticsData();
    /**
     * The latest tasks are kept so cancelAllTask can cancel them.
     */
    GtAppDlgTask mGtAppDlgTask;
    ValidateTask mGtAppValidateTask;
    /** 本次验证还没有报告过错误 */
    boolean noerror = true;
    /** 本次验证的请求对象，二次验证沿用它（同一组 Cookie） */
    GT3GeetestBind gt3GeetestBind;

    public GT3GeetestUtilsBind(Context context) {
        this.mContext = context;
    }

    /**
     * 设置 api1 地址、二次验证地址；api1Result 不为 null 时用它代替 api1 请求。
     */
    public void gtDologo(String captchaURL, String validateURL, JSONObject api1Result) {
        // Only stores the values. Nothing is sent until getGeetest starts a task that reads them.
        this.captchaURL = captchaURL;
        this.validateURL = validateURL;
        this.api1Result = api1Result;
    }

    public void setGtListener(GT3Listener listener) {
        this.gtListener = listener;
    }

    /**
     * 开始一次验证：关掉上一次的弹框和任务，显示新的弹框并发出 api1 请求。context 须为 Activity。
     */
    public void getGeetest(Context context) {
        this.mContext = context;
        // Cancelling happens before the dialog field changes. When the old tasks' onCancelled runs
        // later, their owner is no longer the dialog, so reportError drops their 202.
        cancelAllTask();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Reset so the new session can report its own first error.
        noerror = true;
        // Must be assigned before the task is built below, because GtAppDlgTask captures the
        // dialog field as its owner when it is constructed.
        dialog = new GT3GtDialogBind(context);
        dialog.setGtListener(new DialogEventHandler(this));
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.setOnKeyListener(new DialogKeyListener(this));
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();

        // The statistics fields are reset to "0" so values from the previous session never appear
        // in this session's report.
        startTime = SystemClock.elapsedRealtime();
        geetestStatisticsbean.setSdkVersion(SDK_VERSION);
        geetestStatisticsbean.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT);
        geetestStatisticsbean.setGtId("0");
        geetestStatisticsbean.setChallenge("0");
        geetestStatisticsbean.setMode("0");
        geetestStatisticsbean.setErrorCode("0");
        geetestStatisticsbean.setProtocol("0");
        // The collector runs from here until the task stops it: in fallback mode, just before the
        // ajax request, or when the task ends.
        SensorCollector.getInstance(appContext()).start();
        if (gtListener != null) {
            gtListener.gt3FirstGo();
        }
        // Built after the new dialog so its owner is this session's dialog. Its constructor also
        // sets gt3GeetestBind for the later validation.
        mGtAppDlgTask = new GtAppDlgTask();
        mGtAppDlgTask.executeOnExecutor(REQUEST_EXECUTOR);
    }

    /**
     * 点弹框外面是否关闭弹框（关闭时回调 gt3CancelDialog）。
     */
    public void setDialogTouch(boolean touch) {
        // Stored as well as applied, so a dialog created later by getGeetest gets the same
        // setting.
        this.touchOutside = touch;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touch);
        }
    }

    /**
     * 二次验证通过：显示通过动画，播完后弹框自己关闭。
     */
    public void gt3TestFinish() {
        // Posted when called off the main thread, because dialog methods must run on the UI
        // thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no dialog is showing, so a late call after the user closed it
                // is ignored.
                if (dialog != null && dialog.isShowing()) {
                    dialog.startfinish();
                }
            }
        });
    }

    /**
     * 二次验证没有通过：关闭弹框并回调 gt3CloseDialog。
     */
    public void gt3TestClose() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The listener is told even when no dialog was showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (gtListener != null) {
                    gtListener.gt3CloseDialog();
                }
            }
        });
    }

    /**
     * 关闭弹框并取消进行中的任务（不再报告错误）。
     */
    public void gt3Diss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Dismissing first means the onCancelled caused by cancelAllTask finds the owner
                // no longer showing, so reportError stays silent.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                cancelAllTask();
            }
        });
    }

    /**
     * 取消 api1/验证服务请求任务和二次验证任务。
     */
    public void cancelAllTask() {
        // cancel(true) may interrupt the request thread. The task's onCancelled then runs on the
        // main thread instead of onPostExecute.
        if (mGtAppDlgTask != null) {
            mGtAppDlgTask.cancel(true);
        }
        if (mGtAppValidateTask != null) {
            mGtAppValidateTask.cancel(true);
        }
    }

    /**
     * 本次验证的统计数据；errorCode 记为本次的错误码（无错误时传 ""）。
     */
    public JSONObject getGeetestStatisticsJson(String errorCode) {
        // A null or empty code is stored as "0".
        geetestStatisticsbean.setErrorCode(TextUtils.isEmpty(errorCode) ? "0" : errorCode);
        // Measured from the session start: a startTime of 1000 and a current elapsedRealtime of
        // 3500 give "2500".
        geetestStatisticsbean.setTimeCost(String.valueOf(SystemClock.elapsedRealtime() - startTime));
        JSONObject json = new JSONObject();
        try {
            json.put("sdkVersion", geetestStatisticsbean.getSdkVersion());
            json.put("gt", geetestStatisticsbean.getGtId());
            json.put("challenge", geetestStatisticsbean.getChallenge());
            json.put("mode", geetestStatisticsbean.getMode());
            json.put("timeCost", geetestStatisticsbean.getTimeCost());
            json.put("errorCode", geetestStatisticsbean.getErrorCode());
            json.put("deviceInfo", geetestStatisticsbean.getDeviceInfo());
            json.put("protocol", geetestStatisticsbean.getProtocol());
            json.put("token", geetestStatisticsbean.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 报告一次错误：显示错误界面，回调 gt3DialogOnError 和统计。每次验证只报告第一个错误；
     * 弹框已被关掉（用户取消）或已开始新的一次验证（owner 不是当前弹框）时不再报告。
     */
    void reportError(GT3GtDialogBind owner, String code) {
        // Three cases return without effect: a second error in the same session, a task from an
        // older session, and a dialog that is no longer showing or whose Activity is finishing.
        if (!noerror || owner != dialog || !dialogAlive(owner)) {
            return;
        }
        // Cleared before the callbacks below, so any report triggered from inside them is dropped.
        noerror = false;
        Log.w(TAG, "captcha error " + code);
        dialog.setErrDialog(ERROR_TEXT, code);
        if (gtListener != null) {
            gtListener.gt3DialogOnError(code);
            gtListener.gt3GeetestStatisticsJson(getGeetestStatisticsJson(code));
        }
    }

    private boolean dialogAlive(GT3GtDialogBind owner) {
        if (owner == null || owner != dialog || !owner.isShowing()) {
            return false;
        }
        // A context that is not an Activity skips the finishing check, so the dialog counts as
        // alive whenever it is showing.
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    /** SensorCollector 是单例，只给它应用的 Context，不让它一直持有 Activity */
    private Context appContext() {
        // Falls back to mContext when the application Context is null.
        Context app = mContext.getApplicationContext();
        return app != null ? app : mContext;
    }

    private void runOnMain(Runnable task) {
        // On the main thread the task runs inline, so the caller sees its effect immediately. From
        // other threads it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * api1 的参数拼成查询串："?a=1&b=2"（captchaURL 已带 "?" 时以 "&" 开头），值按 UTF-8 编码。
     */
    private String buildApi1Query(Map<String, String> params) {
        // Null or empty params give "".
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator is chosen only for the first pair. For params a=1 and b="x y" the
            // result is "?a=1&b=x+y", or "&a=1&b=x+y" when captchaURL already contains a "?".
            sb.append(sb.length() == 0 ? (captchaURL != null && captchaURL.contains("?") ? "&" : "?") : "&");
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this fallback, which appends key and value
                // unencoded, is not expected to run.
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /** 设备信息，ajax 的 mi */
    private static String deviceInfo() {
        // Joins Build.MANUFACTURER, Build.MODEL and SDK_INT with commas and no spaces, inside
        // square brackets.
        return "[" + Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK_INT + "]";
    }

    /** 屏幕与耗时信息，ajax 的 light */
    private String screenInfo() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        try {
            json.put("w", dm.widthPixels);
            json.put("h", dm.heightPixels);
            json.put("d", dm.density);
            // "t" is the milliseconds since getGeetest, taken just before the ajax request is
            // sent.
            json.put("t", SystemClock.elapsedRealtime() - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** 请求任务的结果 */
    private static final int STEP_API1_FAILED = 1;
    /**
     * Only the identity of these values matters. STEP_REPORTED means an error was already reported
     * elsewhere or the task was cancelled, so onPostExecute does nothing further for it.
     */
    private static final int STEP_SERVICE_FAILED = 2;
    private static final int STEP_REPORTED = 3;
    private static final int STEP_FALLBACK = 4;
    private static final int STEP_PASSED = 5;
    private static final int STEP_SHOW_PAGE = 6;

    /**
     * api1 与验证服务的请求（在请求线程上）；结果在主线程上处理：出错、直接通过，或加载页面。
     */
    class GtAppDlgTask extends AsyncTask<Void, JSONObject, Integer> {
        /** 本次验证的弹框与请求对象 */
        private final GT3GtDialogBind owner = dialog;
        /**
         * Each session gets a fresh request object, so nothing from an earlier session's requests
         * is reused.
         */
        private final GT3GeetestBind bind;
        /**
         * JSON text of the ajax answer, written on the request thread and read in onPostExecute.
         */
        private String ajaxResult;
        /**
         * Collected in onPreExecute so the listener is asked on the main thread.
         */
        private Map<String, String> api1Params;

        GtAppDlgTask() {
            // Runs on the thread that constructs the task, reading captchaURL, validateURL and
            // lang as they are at that moment.
            bind = new GT3GeetestBind(captchaURL, validateURL, lang);
            bind.setGeetestListener(new BindCallbackHandler(GT3GeetestUtilsBind.this));
            // 二次验证沿用这个对象（同一组 api1 Cookie）
            gt3GeetestBind = bind;
        }

        @Override
        protected void onPreExecute() {
            // Null when no listener is set, in which case buildApi1Query returns "".
            api1Params = gtListener != null ? gtListener.captchaApi1() : null;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // A caller-supplied api1 answer replaces the GET. Otherwise the query built from the
            // listener's params is sent.
            JSONObject first = api1Result != null ? bind.check2Server(api1Result)
                    : bind.check2Server(buildApi1Query(api1Params));
            // An answer without gt or challenge counts as an api1 failure, even when JSON arrived.
            if (first == null || bind.getChallenge() == null || bind.getGt() == null) {
                return STEP_API1_FAILED;
            }
            // Delivered before the service requests start, so gt3FirstResult runs while they are
            // still in progress.
            publishProgress(first);
            // A cancelled task returns STEP_REPORTED, but onCancelled, not onPostExecute, handles
            // it.
            if (isCancelled()) {
                return STEP_REPORTED;
            }
            SensorCollector sensors = SensorCollector.getInstance(appContext());
            // When getSuccess is false, the service requests are skipped entirely and the sensors
            // are no longer needed.
            if (!bind.getSuccess()) {
                sensors.stop();
                return STEP_FALLBACK;
            }

            // Each service step returns null on failure. Between steps, a cleared noerror or a
            // cancel stops the chain before the next request is sent.
            if (bind.gettypeServer() == null) {
                return STEP_SERVICE_FAILED;
            }
            if (!noerror || isCancelled()) {
                return STEP_REPORTED;
            }
            if (bind.getphpServer() == null) {
                return STEP_SERVICE_FAILED;
            }
            if (!noerror || isCancelled()) {
                return STEP_REPORTED;
            }
            // Sensor records are read once, right before ajax, and the collector is stopped at the
            // same point.
            String motion = sensors.getRecords();
            sensors.stop();
            JSONObject ajax = bind.getajaxServer(deviceInfo(), motion, screenInfo());
            if (ajax == null) {
                return STEP_SERVICE_FAILED;
            }
            // Only noerror is checked after ajax. A cancel at this point still sends the task to
            // onCancelled.
            if (!noerror) {
                return STEP_REPORTED;
            }
            ajaxResult = ajax.toString();
            // Skipping the page needs both a "success" result and a non-empty validate. A
            // "success" with an empty validate still loads the page.
            if ("success".equals(bind.getResult()) && !TextUtils.isEmpty(bind.getValidate())) {
                return STEP_PASSED;
            }
            return STEP_SHOW_PAGE;
        }

        @Override
        protected void onProgressUpdate(JSONObject... values) {
            // A newer session has replaced the dialog, so this answer no longer belongs to the
            // visible one.
            if (owner != dialog) {
                return;
            }
            geetestStatisticsbean.setGtId(bind.getGt());
            geetestStatisticsbean.setChallenge(bind.getChallenge());
            // mode is "1" for normal service and "0" for fallback.
            geetestStatisticsbean.setMode(bind.getSuccess() ? "1" : "0");
            if (gtListener != null && values.length > 0) {
                gtListener.gt3FirstResult(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Integer step) {
            // Stopping only while still current prevents an old task from stopping the singleton
            // collector that a newer session started.
            if (owner == dialog) {
                SensorCollector.getInstance(appContext()).stop();
            }
            // A dismissed dialog, a finishing Activity or a newer session ends here without any
            // report.
            if (!dialogAlive(owner)) {
                return;
            }
            switch (step) {
                case STEP_API1_FAILED:
                    reportError(owner, ERROR_API1);
                    break;
                case STEP_SERVICE_FAILED:
                    reportError(owner, ERROR_CAPTCHA_SERVICE);
                    break;
                case STEP_FALLBACK:
                    // Fallback has no get.php data, so both servers and slide are empty and the
                    // type is fixed to FALLBACK_TYPE.
                    dialog.toadd(new BindParams(bind.getGt(), bind.getChallenge(), "", "",
                            FALLBACK_TYPE, "", PAGE_HEIGHT_PERCENT), PAGE_TIMEOUT);
                    break;
                case STEP_PASSED:
                    if (gtListener != null) {
                        gtListener.gt3AjaxResult(ajaxResult);
                    }
                    // gt3AjaxResult is delivered before the result is acted on, in both the pass
                    // and the page case.
                    passWithoutPage();
                    break;
                case STEP_SHOW_PAGE:
                    if (gtListener != null) {
                        gtListener.gt3AjaxResult(ajaxResult);
                    }
                    dialog.toadd(new BindParams(bind.getGt(), bind.getChallenge(), bind.getApi_server(),
                            bind.getStatic_servers(), bind.getResult(), bind.getSlide(), PAGE_HEIGHT_PERCENT),
                            PAGE_TIMEOUT);
                    break;
                default:
                    // 错误已由 BindCallbackHandler 报告
                    break;
            }
        }

        @Override
        protected void onCancelled(Integer step) {
            // Same guard as in onPostExecute: only the current session stops the shared collector.
            if (owner == dialog) {
                SensorCollector.getInstance(appContext()).stop();
            }
            // 用户或调用者取消时 noerror 已清除、弹框已关闭或已换了新的一次验证，不再报告；
            // 其余是请求超时（BindCallbackHandler 取消了任务）
            reportError(owner, ERROR_TIMEOUT);
        }

        /**
         * ajax 判定无需用户操作：用它给出的 validate 组成与页面相同的结果，交给弹框的监听者，
         * 后续（gt3GetDialogResult、二次验证）与页面通过时一样。
         */
        private void passWithoutPage() {
            // Uses the same keys that ValidateTask reads, so the second verification runs as it
            // does for a page result. seccode is the validate with a fixed suffix appended.
            JSONObject result = new JSONObject();
            try {
                result.put("geetest_challenge", bind.getChallenge());
                result.put("geetest_validate", bind.getValidate());
                result.put("geetest_seccode", bind.getValidate() + "|jordan");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Goes through the DialogEventHandler that getGeetest set on the dialog, so the steps
            // that follow are the same as for a page result.
            if (dialog.gtListener != null) {
                dialog.gtListener.onDialogResult(true, result.toString());
            }
        }
    }

    /**
     * 二次验证：把页面的结果（geetest_challenge、geetest_validate、geetest_seccode）和
     * gt3SecondResult() 的各项以表单 POST 到 validateURL，服务器的回答交给
     * gt3DialogSuccessResult。没有回答时报告 207。
     */
    class ValidateTask extends AsyncTask<String, Void, String> {
        /** 本次验证的弹框与请求对象 */
        private final GT3GtDialogBind owner = dialog;
        /**
         * Captured at construction like owner, so the POST reuses the request object of the
         * session that started it even if a new session begins in the meantime.
         */
        private final GT3GeetestBind bind = gt3GeetestBind;
        /**
         * Filled in onPreExecute on the main thread.
         */
        private Map<String, String> extra;

        @Override
        protected void onPreExecute() {
            extra = gtListener != null ? gtListener.gt3SecondResult() : null;
        }

        @Override
        protected String doInBackground(String... params) {
            // A missing request object or page result returns "", which onPostExecute reports as
            // 207.
            if (bind == null || params == null || params.length == 0 || params[0] == null) {
                return "";
            }
            // LinkedHashMap keeps the three result fields first. An extra entry with the same key
            // replaces the value but keeps the original position.
            Map<String, String> form = new LinkedHashMap<>();
            try {
                JSONObject result = new JSONObject(params[0]);
                // optString gives "" for a missing key, so a partial result still posts all three
                // fields.
                form.put("geetest_challenge", result.optString("geetest_challenge"));
                form.put("geetest_validate", result.optString("geetest_validate"));
                form.put("geetest_seccode", result.optString("geetest_seccode"));
            } catch (JSONException e) {
                Log.w(TAG, "page result is not JSON: " + params[0]);
                return "";
            }
            if (extra != null) {
                form.putAll(extra);
            }
            try {
                // Any RuntimeException from the POST becomes "", so the session ends with 207
                // instead of the exception escaping the request thread.
                return bind.submitPostData(form, "utf-8");
            } catch (RuntimeException e) {
                // 例如 api1 由调用者给出时没有 api1 的 Cookie 管理器
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // An answer for an older session is dropped, whether it is empty or not.
            if (owner != dialog) {
                return;
            }
            if (TextUtils.isEmpty(response)) {
                reportError(owner, ERROR_VALIDATE);
                return;
            }
            if (gtListener != null) {
                gtListener.gt3DialogSuccessResult(response);
            }
        }

        @Override
        protected void onCancelled(String response) {
            // Goes through reportError, so a cancel after dismissal or from a newer session stays
            // silent.
            reportError(owner, ERROR_TIMEOUT);
        }
    }
}
