/*
 * A dialog that shows a human-verification web page in a GT3GtWebView and reports page events to a
 * GtDialogListener. The constructor stores the config and calls init, which creates the WebView,
 * registers a DialogJsBridge as JSInterface and starts loading the page at once. onCreate then
 * makes the WebView the dialog's content and sizes it by orientation, and changeLayout repeats
 * that sizing later. The bridge methods post view work as Runnables through runOnUiThread and call
 * the listener directly. dismiss destroys the WebView, which is never recreated.
 */
package com.geetest.gt3unbindsdk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class description: 人机验证弹框
 */
public class GT3GtDialog extends Dialog {

    protected static final String ACTIVITY_TAG = "GtDialog";
    private String baseURL = "https://static.geetest.com/static/appweb/app3-index.html";
    private String pathUrl;
    private Context mContext;
    private String gt, challenge, api_server, static_servers, result, slide;
    private String click, static_servers2;
    private String product = "embed";
    private String language = "zh-cn";
    private Boolean debug = false;

    GT3GtDialog.GtDialogListener gtListener;

    public interface GtDialogListener {
        void onSuccess();

        void onCancel();

        void onClose();

        void onResult(String result, Boolean success);

        void onStatus(boolean successful, String resultinfo);

        void onRetry();
    }

    public void setGtListener(GT3GtDialog.GtDialogListener gtListener) {
        this.gtListener = gtListener;
    }

    Dialog mDialog = this;
    private GT3GtWebView webView;

    //webView超时时间
    private int mTimeout = 10000;
    private int mWidth;
    private int mHeight;

    //是否显示dialog
    public Boolean isShowing = false;
    /**
     * While true, gtReady ignores the page.
     */
    boolean iserror = false;
    boolean isshow = false;
    /**
     * Page height as a percentage of width. 0 means wrap content.
     */
    private int height;

    public void stopLoading() {
        webView.stopLoading();
    }

    //构造方法中初始化
    public GT3GtDialog(final Context context, String gt, String challenge, String api_server, String static_servers, String result, String slide, String language, int height_percent, int timeout) {
        // init runs inside the constructor, so loading starts as soon as the dialog is built,
        // before any listener can be set.
        super(context);
        this.language = language;
        this.height = height_percent;
        this.mContext = context;
        this.gt = gt;
        this.challenge = challenge;
        // An empty api_server falls back to api.geetest.com. A null one throws
        // NullPointerException.
        if (api_server.equals("") || api_server.length() == 0)
            this.api_server = "api.geetest.com";
        else
            this.api_server = api_server;
        // Brackets are dropped from the server list; for example [s1,s2] becomes s1,s2.
        this.static_servers = static_servers.replace("[", "").replace("]", "");
        this.result = result;
        this.slide = slide;


        this.init(context, timeout);
    }

    private void init(Context context, int timeout) {
        webView = new GT3GtWebView(context);
        // The timeout parameter goes to the WebView. The URL always carries a fixed 15000 instead.
        webView.setTimeout(timeout);
        // The listener and JS bridge are attached before loadUrl, so the first page load can reach
        // them.
        webView.setGtWebViewListener(new DialogWebViewListener(this));
        webView.addJavascriptInterface(new DialogJsBridge(), "JSInterface");
        pathUrl = "?&gt=" + gt + "&challenge=" + challenge
                + "&lang=" + language + "&title="
                + "&" + result + "=" + slide + "&type=" + result
                + "&api_server=" + api_server + "&static_servers=" + static_servers
                + "&width=" + "100" + "%&timoout=" + 15000;
        // The sizes are computed here and applied later by onCreate.
        mWidth = getDeviceWidth();
        mHeight = getDeviceHeight();


        String url = baseURL + pathUrl;
        Log.i(ACTIVITY_TAG, "url: " + url);
        try {
            webView.loadUrl(url);
            webView.buildLayer();
        } catch (Exception e) {
            if (gtListener != null) {
                gtListener.onResult("204u", false);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();

    }

    private float getDeviceScale() {
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * 获取弹框宽度
     */
    public int getDeviceWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHiget = ScreenUtils.getScreenHeight(getContext());
        float scale = getDeviceScale();
        // Example: a 720 x 1280 screen at density 2 gives 540, then 432 px. 432 / 2 + 0.5 = 216.5
        // is below 290, so the width becomes 579. A 1920 x 1080 landscape screen at density 1
        // gives 1080, then 864, which stays.
        screenWidth = screenWidth < screenHiget ? (screenWidth * 3 / 4) : screenHiget;
        screenWidth = screenWidth * 4 / 5;
        float dpi = screenWidth / scale + 0.5F;
        if (dpi < 290) {
            screenWidth = (int) (scale * 289.5F);
        }
        return screenWidth;
    }

    /**
     * 获取弹框高度
     */
    public int getDeviceHeight() {
        ScreenUtils.getScreenWidth(getContext());
        ScreenUtils.getScreenHeight(getContext());
        // Always 500 dp in pixels, whatever the screen size.
        int height = (int) (500.0f * getContext().getResources().getDisplayMetrics().density);
        return height;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The WebView is the whole content view, so its layout params set the dialog's size.
        setContentView(webView);
        int mOrientation = mContext.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params1 = webView.getLayoutParams();
            params1.width = mWidth;
            // Example: mWidth 600 and height 75 give 600 x 450 in portrait. In landscape the
            // height is 600 and the width is 600 / 0.75 = 800.
            if (height != 0) {
                params1.height = (int) (height / 100f * mWidth);
            } else {
                params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(params1);
        } else {
            ViewGroup.LayoutParams params1 = webView.getLayoutParams();
            params1.height = mWidth;
            if (height != 0) {
                params1.width = (int) (mWidth / (height / 100f));
            } else {
                params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            webView.setLayoutParams(params1);
        }
    }

    /**
     * 竖屏时：宽和弹窗宽度一样，高度按比例计算（比例为0时为-2）
     * 横屏时：高和弹窗宽度一样，宽度设置为高/比例
     */
    public void changeLayout() {
        if (mContext == null) {
            return;
        }
        // Only a dialog that is on screen is resized, using the same rules as onCreate.
        if (isShowing()) {
            int mOrientation = mContext.getResources().getConfiguration().orientation;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params1 = webView.getLayoutParams();
                params1.width = mWidth;
                if (height != 0) {
                    params1.height = (int) (height / 100f * mWidth);
                } else {
                    params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                webView.setLayoutParams(params1);
            } else {
                ViewGroup.LayoutParams params1 = webView.getLayoutParams();
                params1.height = mWidth;
                if (height != 0) {
                    params1.width = (int) (mWidth / (height / 100f));
                } else {
                    params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                webView.setLayoutParams(params1);
            }
        }
    }

    @Override
    public void show() {
        // isShowing is set to true even when the activity is finishing and the window does not
        // appear.
        isShowing = true;
        // Activity 正在结束时不显示
        Activity activity = ((Activity) mContext);
        if (activity != null && !activity.isFinishing())
            super.show();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        // The JS interface is removed and the WebView is detached and destroyed before the window
        // is dismissed.
        if (webView != null) {
            webView.removeJavascriptInterface("JSInterface");
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }

        // Activity 正在结束时不调用父类的 dismiss
        Activity activity = ((Activity) mContext);
        if (activity != null && !activity.isFinishing())
            super.dismiss();
    }

    public void shakeDialog() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
        animator.setDuration(500);
        animator.start();
    }


    /**
     * Methods the page calls as JSInterface. They run off the UI thread, so view work is posted
     * with runOnUiThread, while listener calls happen on the calling thread.
     */
    public class DialogJsBridge {
        @JavascriptInterface
        public void gtCallBack(String code, String msg, final String extra) {
            try {
                // A non-numeric code is only logged, and no task is posted.
                int status = Integer.parseInt(code);
                ((Activity) mContext).runOnUiThread(new CallbackRunnable(this, status, msg));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gtClose() {
            ((Activity) mContext).runOnUiThread(new CloseRunnable(this));
            // onClose is sent as soon as the close task is posted, so the dialog may still be on
            // screen.
            if (gtListener != null) {
                gtListener.onClose();
            }
        }

        @JavascriptInterface
        public void gtReady() {
            // The page is ignored while iserror is set. Otherwise the layout task is posted and
            // the listener gets onResult with an empty string and true.
            if (!iserror) {
                isshow = true;
                ((Activity) mContext).runOnUiThread(new ReadyRunnable(this));
                if (gtListener != null) {
                    gtListener.onResult("", true);
                }
            }
        }

        @JavascriptInterface
        public void gt3Error(String error) {
            ((Activity) mContext).runOnUiThread(new ErrorRunnable(this));
            JSONObject j = null;
            try {
                j = new JSONObject(error);
                if (gtListener != null) {
                    gtListener.onResult(j.getString("error_code").replaceAll("[a-zA-Z]", ""), false);
                    // A code of 21 after letters are stripped, for example e21, also triggers
                    // onRetry after onResult.
                    if ("21".equals(j.getString("error_code").replaceAll("[a-zA-Z]", ""))) {
                        gtListener.onRetry();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
