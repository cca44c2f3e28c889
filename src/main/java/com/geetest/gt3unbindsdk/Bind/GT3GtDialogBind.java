/*
 * A dialog that shows a human-verification web page and passes the page's callbacks on to a
 * DialogListener. toadd copies the config from BindParams and calls init, which builds the query
 * string, sizes the dialog from the screen and loads the page into a GT3GtWebView with a
 * BindJsBridge registered as JSInterface. The page calls the bridge methods off the UI thread, so
 * each one posts its view work as a Runnable through runOnUiThread. The iserror, isshow and
 * isShowing flags are shared between the bridge and show, hide and dismiss. dismiss destroys the
 * WebView, which only the constructor creates.
 */
package com.geetest.gt3unbindsdk.Bind;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.gt3unbindsdk.GT3GtWebView;
import com.geetest.gt3unbindsdk.ScreenUtils;
import com.geetest.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class description: 人机验证弹框
 */
public class GT3GtDialogBind extends Dialog {

    protected static final String ACTIVITY_TAG = "GtDialog";
    private String pathUrl;
    Context mContext;
    /**
     * Query-string values for the page. result is used both as a parameter name, with slide as its
     * value, and as the type parameter.
     */
    private String gt, challenge, api_server, static_servers, result, slide;
    private String product = "embed";
    private Boolean debug = false;
    private Dialog mDialog = this;

    DialogListener gtListener;

    public interface GtBindListener {
        void onSuccess();

        void onCancel();

        void onClose();

        void onError();

        void onResult(String result, Boolean success);

        void onStatus(boolean sucesss, String result);

        void onRetry();
    }

    /**
     * 弹框事件的监听者（GT3GeetestUtilsBind 设为 DialogEventHandler）。它同时是一个
     * GtBindListener：本类里对 onResult/onClose 的调用分别转成 onDialogLoaded/onDialogClose，
     * GtBindListener 其余的方法默认什么也不做。
     */
    public interface DialogListener extends GtBindListener {
        /** 页面加载完成 */
        void onDialogStart();

        /** 页面就绪（loaded 为 true）或加载失败（loaded 为 false，message 为错误码） */
        void onDialogLoaded(String message, Boolean loaded);

        /** 页面给出验证结果：success 为 true 时 result 是结果 JSON */
        void onDialogResult(boolean success, String result);

        /** 页面点了关闭 */
        void onDialogClose();

        /** 通过动画播完，弹框已关闭 */
        void onDialogHidden();

        /** 错误码 21 的错误界面已关闭 */
        void onDialogTimeout();

        /** 用户按下了页面 */
        void recordClick();

        @Override
        default void onResult(String result, Boolean success) {
            onDialogLoaded(result, success);
        }

        @Override
        default void onClose() {
            onDialogClose();
        }

        @Override
        default void onSuccess() {
        }

        @Override
        default void onCancel() {
        }

        @Override
        default void onError() {
        }

        @Override
        default void onStatus(boolean sucesss, String result) {
        }

        @Override
        default void onRetry() {
        }
    }

    public void setGtListener(DialogListener gtListener) {
        this.gtListener = gtListener;
    }

    /**
     * 显示验证页面的 WebView。拿不到服务方页面时，可用它的 callJsInterface("JSInterface", …)
     * 以页面的身份回调本弹框。dismiss 之后它已销毁。
     */
    public GT3GtWebView getWebView() {
        return webView;
    }

    GT3GtWebView webView;
    private RelativeLayout relativeLayout, relativeLayout2;
    RelativeLayout relativeLayout3;
    private GT3GifView gt3GifView;
    private View view1, view2;
    View view3;
    TextView textViewerror, tverror;

    //是否显示dialog
    public Boolean isShowing = false;
    /**
     * While true, show() does nothing and gtReady ignores the page. hide and dismiss reset it to
     * false.
     */
    boolean iserror = false;
    /**
     * Set to true by gtReady once the page reports it is ready. hide and dismiss reset it.
     */
    boolean isshow = false;
    /**
     * Page height as a percentage of its width, copied from BindParams. 0 means wrap content.
     */
    int height;
    /**
     * Dialog width in pixels from getDeviceWidth, computed in init.
     */
    int mWidth;
    private String language = "zh-cn";

    public void setLanguage(String language) {
        this.language = language;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    //构造方法中初始化
    public GT3GtDialogBind(final Context context) {
        super(context);
        this.mContext = context;
        webView = new GT3GtWebView(mContext);
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp1);
    }

    /**
     * 竖屏时：宽和弹窗宽度一样，高度按比例计算（比例为0时为-2）
     * 横屏时：高和弹窗宽度一样，宽度设置为高/比例
     */
    public void changeLayout() {
        // There is nothing to resize without a context or while the dialog is hidden.
        if (mContext == null) {
            return;
        }
        if (isShowing()) {
            int mOrientation = mContext.getResources().getConfiguration().orientation;
            // Example: mWidth 864 and height 50 give an 864 x 432 page in portrait. In landscape
            // the same values give height 864 and width 864 / 0.5 = 1728.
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

    /**
     * The caller must set gt, challenge, result and the server fields first, which toadd does.
     * timeout goes both into the URL and to the WebView.
     */
    private void init(int timeout) {
        pathUrl = "?&gt=" + gt + "&challenge=" + challenge
                + "&lang=" + language + "&title="
                + "&" + result + "=" + slide + "&type=" + result
                + "&api_server=" + api_server + "&static_servers=" + static_servers
                + "&width=" + "100" + "%&timoout=" + timeout;
        // mWidth and mhight are computed before the page loads, so changeLayout has a size to
        // apply.
        mWidth = getDeviceWidth();
        mhight = getDeviceHeight();

        String url = "https://static.geetest.com/static/appweb/app3-index.html" + pathUrl;
        Log.i(ACTIVITY_TAG, "url: " + url);
        if (webView == null) {
            return;
        }
        try {
            // Any exception while loading or wiring the WebView reaches the listener as a failed
            // load with code 204u, which DialogListener turns into onDialogLoaded.
            webView.loadUrl(url);
            webView.buildLayer();
            // The page reaches the bridge under the name JSInterface, and dismiss removes it by
            // the same name.
            webView.addJavascriptInterface(new BindJsBridge(), "JSInterface");
            webView.setTimeout(timeout);
            webView.setGtWebViewListener(new WebViewCallback(this));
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
    private int getDeviceWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHiget = ScreenUtils.getScreenHeight(getContext());
        float scale = getDeviceScale();
        // Takes 3/4 of the width in portrait or the full height in landscape, then 4/5 of that,
        // with a floor of 289.5 dp. Example: a 1080 x 1920 screen at density 3 gives 810, then 648
        // px. 648 / 3 + 0.5 = 216.5 is below 290, so the width becomes (int)(3 * 289.5) = 868.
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
    private int getDeviceHeight() {
        ScreenUtils.getScreenWidth(getContext());
        ScreenUtils.getScreenHeight(getContext());
        // Always 500 dp in pixels, for example 1500 at density 3.
        int height = (int) (500.0f * getContext().getResources().getDisplayMetrics().density);
        return height;
    }


    /**
     * Dialog height in pixels from getDeviceHeight.
     */
    private int mhight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gt3_wait_progressdialog);
        relativeLayout = (RelativeLayout) findViewById(R.id.gt3_wait_ll);
        gt3GifView = (GT3GifView) findViewById(R.id.gt3_wait_iv);
        gt3GifView.initView();
        gt3GifView.setGifResource(new DialogStyle().getLogoResId());
        view1 = (View) findViewById(R.id.gt3_wait_view1);
        if (new VisibilityFlag().getEnabled()) {
            relativeLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Swaps the content to the success layout and gives its GT3View a ViewCloseCallback bound to
     * this dialog.
     */
    public void startfinish() {
        setContentView(R.layout.gt3_success_progressdialog);
        view2 = (View) findViewById(R.id.gt3_success_view2);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.gt3_success_lll);
        if (new VisibilityFlag().getEnabled()) {
            relativeLayout2.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        } else {
            relativeLayout2.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
        }
        GT3View gt3view = (GT3View) findViewById(R.id.gt3_success_iv);
        gt3view.initView();
        gt3view.setGtListener(new ViewCloseCallback(this));
    }

    public void toadd(BindParams gt3ConfigBeans, int timeout) {
        this.gt = gt3ConfigBeans.getGt();
        this.challenge = gt3ConfigBeans.getChallenge();
        if (gt3ConfigBeans.getApiServer().equals("") || gt3ConfigBeans.getApiServer().length() == 0)
            this.api_server = "api.geetest.com";
        else
            this.api_server = gt3ConfigBeans.getApiServer();
        // The brackets around the server list are dropped; for example [s1,s2] becomes s1,s2.
        static_servers = gt3ConfigBeans.getStaticServers().replace("[", "").replace("]", "");
        this.result = gt3ConfigBeans.getResult();
        this.slide = gt3ConfigBeans.getSlide();
        height = gt3ConfigBeans.getHeight();
        // Loading starts here, so the page request goes out before the dialog is shown.
        init(timeout);
    }

    @Override
    public void show() {
        // An open error view stops the dialog from showing, and isShowing then stays false as
        // well.
        if (!iserror) {
            isShowing = true;
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // All three flags are reset, so a later show is not blocked by an old error.
        isShowing = false;
        iserror = false;
        isshow = false;
        // The WebView is destroyed here and never recreated, so this dialog cannot load another
        // page after dismiss.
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

    @Override
    public void hide() {
        isShowing = false;
        iserror = false;
        isshow = false;
        super.hide();
    }

    public void shakeDialog() {
        // Moves the WebView sideways by up to 4 px over 500 ms, in two full left-right cycles.
        ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Builds the error view on the UI thread through ErrorDialogUpdater, because gt3Error calls
     * this from the JS bridge thread.
     */
    public void setErrDialog(String error_text, String error_code) {
        ((Activity) mContext).runOnUiThread(new ErrorDialogUpdater(this, error_code, error_text));
    }


    /**
     * 页面回调（JS 桥）的基类：让在主线程上执行回调的 Runnable（DialogResultNotifier、
     * DialogDismisser、WebViewLayoutUpdater）拿到所属的弹框。
     */
    class WebCallback {
        final GT3GtDialogBind outer = GT3GtDialogBind.this;
    }

    class BindJsBridge extends WebCallback {
        private BindJsBridge() {
        }

        @JavascriptInterface
        public void gtCallBack(String statusCode, String result, final String message) {
            try {
                // A non-numeric status is only logged, and the listener hears nothing.
                int status = Integer.parseInt(statusCode);
                ((Activity) mContext).runOnUiThread(new DialogResultNotifier(this, status, result));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void gtClose() {
            ((Activity) mContext).runOnUiThread(new DialogDismisser(this));
            // The listener gets onClose, which DialogListener turns into onDialogClose, as soon as
            // the dismiss task is posted, not after it has run.
            if (gtListener != null) {
                gtListener.onClose();
            }
        }

        @JavascriptInterface
        public void gtReady() {
            Log.i("LLMM", System.currentTimeMillis() + "R");
            // The page is ignored while an error view is up. Otherwise the layout is applied on
            // the UI thread and the listener gets onResult with an empty string and true, which
            // becomes onDialogLoaded.
            if (!iserror) {
                isshow = true;
                ((Activity) mContext).runOnUiThread(new WebViewLayoutUpdater(this));
                if (gtListener != null) {
                    gtListener.onResult("", true);
                }
            }
        }

        @JavascriptInterface
        public void gt3Error(String ss) {
            JSONObject j = null;
            try {
                j = new JSONObject(ss);
                // Letters are stripped from the error code; for example 21a becomes 21.
                setErrDialog(j.getString("user_error"), j.getString("error_code").replaceAll("[a-zA-Z]", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener receives the same stripped code as a failed load.
            if (gtListener != null) {
                try {
                    gtListener.onResult(j.getString("error_code").replaceAll("[a-zA-Z]", ""), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
