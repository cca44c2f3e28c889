/*
 * Wraps WebView with a load watchdog and a registry of JavaScript interfaces. loadUrl sets
 * loading, clears loaded and posts timeoutTask. The first of page finish, attach, timeout or
 * main-frame failure to happen clears loading; the rest see it cleared and report nothing, so each
 * load reports at most one failure. loaded gates the onReady touch callback. jsInterfaces mirrors
 * every addJavascriptInterface call, so callJsInterface can reach the same objects by reflection
 * on the caller's own thread.
 */
package com.geetest.gt3unbindsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示验证页面的 WebView。
 * <p>
 * 页面通过 addJavascriptInterface 注册的对象（名字 "JSInterface"）回调宿主：gtReady()、
 * gtCallBack(code, result, message)、gtClose()、gt3Error(json)。
 * <p>
 * 加载有超时：loadUrl 起计时，页面加载完成（onPageFinished）或被所在弹框放上屏幕（页面已
 * 就绪，见 onAttachedToWindow）时停止；超时、主页面加载出错或证书错误都通过
 * WebViewListener.onResult(错误码, false) 报告，错误码见 ERROR_* 常量。
 * <p>
 * 拿不到服务方页面时（离线运行、测试），callJsInterface 以页面的身份调用已注册的接口方法，
 * 效果与页面脚本里的 JSInterface.xxx(...) 相同。
 */
public class GT3GtWebView extends WebView {

    /** 页面在超时时间内没有加载完成 */
    public static final String ERROR_TIMEOUT = "204";
    /** 主页面加载出错（断网、域名解析失败等） */
    public static final String ERROR_LOAD = "205";
    /** 证书校验失败，页面不加载 */
    public static final String ERROR_SSL = "206";

    public interface WebViewListener {
        /** 页面加载完成后，用户每次按下页面时调用 */
        void onReady();

        /** 页面加载完成 */
        void onLoadFinished();

        /** 加载失败时 success 为 false，error 为错误码 */
        void onResult(String error, Boolean success);
    }

    private WebViewListener gtWebViewListener;
    /**
     * In milliseconds, 10 s unless setTimeout changes it. With 0 or a negative value, the timeout
     * runs as soon as the main looper reaches it.
     */
    private int mTimeout = 10000;
    /**
     * loading is true from loadUrl until the first outcome. loaded becomes true only when a load
     * finishes rather than fails, and the next loadUrl clears it.
     */
    private boolean loading;
    private boolean loaded;
    /**
     * Always the main looper, so timeoutTask runs on the UI thread whichever thread created the
     * view.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> jsInterfaces = new HashMap<>();

    /**
     * Checks loading again because a finish or a failure may have cleared it after the task was
     * queued. It calls super.stopLoading to skip this class's override, whose work is already done
     * here.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                loading = false;
                GT3GtWebView.super.stopLoading();
                notifyResult(ERROR_TIMEOUT, false);
            }
        }
    };

    public GT3GtWebView(Context context) {
        super(context);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // A wide viewport with overview mode lays the page out at its declared viewport width and
        // fits it to the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 页面只需要 https 资源，不放行混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWebChromeClient(new WebChromeClient());
        // GtWebViewClient is what finishes or fails the watchdog. With a different client set,
        // only the timeout and the attach would end a load.
        setWebViewClient(new GtWebViewClient());
    }

    public void setGtWebViewListener(WebViewListener listener) {
        this.gtWebViewListener = listener;
    }

    /**
     * 加载超时（毫秒）。正在加载时按新的时长重新计时。
     */
    public void setTimeout(int timeout) {
        // A new value set while idle applies to the next loadUrl. While loading, timing restarts
        // from now. Example: setTimeout(10000) called 4 s into a load fires at 14 s.
        this.mTimeout = timeout;
        if (loading) {
            mainHandler.removeCallbacks(timeoutTask);
            mainHandler.postDelayed(timeoutTask, mTimeout);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Each call starts a new watchdog. The previous pending timeout is removed first, so only
        // one is ever queued.
        loading = true;
        loaded = false;
        mainHandler.removeCallbacks(timeoutTask);
        mainHandler.postDelayed(timeoutTask, mTimeout);
        super.loadUrl(url);
    }

    @Override
    public void stopLoading() {
        // An explicit stop reports nothing. Clearing loading makes later errors and the timeout do
        // nothing.
        loading = false;
        mainHandler.removeCallbacks(timeoutTask);
        super.stopLoading();
    }

    @Override
    public void destroy() {
        loading = false;
        mainHandler.removeCallbacks(timeoutTask);
        // After the registry is cleared, callJsInterface throws IllegalArgumentException for every
        // name.
        jsInterfaces.clear();
        super.destroy();
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // A second object under the same name replaces the first one in the map.
        jsInterfaces.put(name, object);
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        jsInterfaces.remove(name);
        super.removeJavascriptInterface(name);
    }

    /**
     * 弹框只在页面报告就绪（gtReady）后才把 WebView 放上屏幕，此时不再计加载超时。
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If a load is still pending, attaching counts as a successful finish: it sets loaded but
        // does not call onLoadFinished.
        finishLoading();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN counts, and only after a finished load, so each tap gives one onReady.
        // The event is always passed on to WebView.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && loaded && gtWebViewListener != null) {
            gtWebViewListener.onReady();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 以页面的身份调用已注册的 JS 接口方法，例如
     * callJsInterface("JSInterface", "gtCallBack", "1", resultJson, "")，与页面脚本执行
     * JSInterface.gtCallBack("1", resultJson, "") 相同。只能调用带 @JavascriptInterface 注解、
     * 参数全为 String 且个数与 args 相同的公开方法；在调用者的线程上执行（页面的调用同样不在
     * 主线程）。
     *
     * @return 方法的返回值（void 方法为 null）
     * @throws IllegalArgumentException 没有这个接口或方法
     */
    public Object callJsInterface(String name, String method, String... args) {
        Object target = jsInterfaces.get(name);
        if (target == null) {
            throw new IllegalArgumentException("no javascript interface named " + name);
        }
        // Null varargs are treated as zero arguments.
        int count = args == null ? 0 : args.length;
        // getMethods lists public methods, inherited ones included. Candidates are filtered by
        // name, annotation, parameter count and all-String types, and the first match is invoked.
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(method) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            if (types.length != count) {
                continue;
            }
            boolean allStrings = true;
            for (Class<?> type : types) {
                allStrings &= type == String.class;
            }
            if (!allStrings) {
                continue;
            }
            try {
                // 接口类可能不是 public（例如弹框的内部类），与 WebView 的桥一样直接调用
                m.setAccessible(true);
                return m.invoke(target, (Object[]) (args == null ? new String[0] : args));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the method are unwrapped, so callers see the same
                // RuntimeException or Error the method threw. Checked causes come back wrapped in
                // IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        throw new IllegalArgumentException("no @JavascriptInterface method " + method + " with "
                + count + " String argument(s) on " + name);
    }

    private void finishLoading() {
        // The timeout is removed even when no load is pending, for example on an attach after
        // stopLoading or after a failure.
        mainHandler.removeCallbacks(timeoutTask);
        if (loading) {
            loading = false;
            loaded = true;
        }
    }

    private void fail(String code) {
        // Errors that arrive after the load finished, failed, timed out or was stopped report
        // nothing, so a later error on a page already shown is ignored.
        if (!loading) {
            return;
        }
        loading = false;
        mainHandler.removeCallbacks(timeoutTask);
        notifyResult(code, false);
    }

    private void notifyResult(String code, boolean success) {
        if (gtWebViewListener != null) {
            gtWebViewListener.onResult(code, success);
        }
    }

    private class GtWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finish after a timeout or failure is dropped, so the listener never gets
            // onLoadFinished after onResult(false) for the same load. If the view was attached
            // first, the load already counted as finished and onLoadFinished is not called.
            if (loading) {
                finishLoading();
                if (gtWebViewListener != null) {
                    gtWebViewListener.onLoadFinished();
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // API 23 以前只报告主页面的错误
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fail(ERROR_LOAD);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On API 23 and later, subresource failures leave the load running; only a main-frame
            // error fails it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request != null && request.isForMainFrame()) {
                fail(ERROR_LOAD);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书不被信任时不继续加载
            handler.cancel();
            fail(ERROR_SSL);
        }
    }
}
