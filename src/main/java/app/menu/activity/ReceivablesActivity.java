/*
 * Shows the payment collection code for one order inside a web view and polls the server until the
 * order is paid. initData reads "orderId" and requests the code for the default payment type; the
 * two payment tabs restyle themselves and request again with type 0 or 1. The first successful
 * response loads the returned HTML, with its images widened by getNewContent, and starts a
 * repeating runnable that calls queryPayResult every TIME milliseconds. When that query reports
 * payment, a success dialog appears and the activity returns result 512 two seconds later.
 * onDestroy removes the runnable so polling stops with the screen.
 */
package app.menu.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.HintStateDialog;
import app.menu.event.ReceivablesBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.FormatUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 代收款码
 */
public class ReceivablesActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.webview)
    WebView webView;


    /**
     * HTML from the last successful code query; it is used only to build the page loaded into the
     * web view.
     */
    private String mRichText = "";
    private String mOrderId = "";

    /**
     * Poll interval in milliseconds, so 8 seconds pass between pay-status queries.
     */
    private int TIME = 8000;
    /**
     * Set on the first successful code query, so switching tabs, which queries again, never starts
     * a second polling loop.
     */
    private boolean isStartRound = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The web view is set up before initData, so the first response loads into a configured
        // view.
        initWebView();

        initData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receivables;
    }

    @Override
    protected void initView() {
        tvTitle.setText("代收款项");
        tvRight.setText("取消");
        tvRight.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        // Without an order id nothing is requested, and polling never starts.
        if (!TextUtils.isEmpty(mOrderId)) {
            queryData(mOrderId, 0);
        }
    }

    private void initWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);
        webView.setInitialScale(90);
        webView.getSettings().setUseWideViewPort(true);

        // Default zoom follows screen density: 240 dpi gets FAR, 160 dpi gets MEDIUM, and anything
        // else, such as 320 or 480 dpi, gets CLOSE.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        if (densityDpi == 240/* DisplayMetrics.DENSITY_HIGH */) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == 160/* DisplayMetrics.DENSITY_MEDIUM */) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    WebViewClient webViewClient = new WebViewClient() {
        public void onProgressChanged(WebView view, int progress) {
            ReceivablesActivity.this.setProgress(progress * 100);
        }
    };

    /**
     * Alerts raised by page scripts fall through to the default handling.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    /**
     * Forces every img tag to full page width with proportional height, so the code image scales
     * to the web view; <img src="q.png"> becomes <img src="q.png" width="100%" height="auto">.
     * Jsoup returns a whole document, adding html, head and body around a fragment.
     */
    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }

    @OnClick({R.id.iv_back, R.id.tv_alipay, R.id.tv_wechat, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow and the right-hand cancel text both close the screen without setting
            // a result.
            case R.id.iv_back:
            case R.id.tv_right:
                finish();
                break;
            // Selecting the first payment option highlights it, dims the other one and queries
            // again with type 0; the next case mirrors this with type 1.
            case R.id.tv_alipay:
                tvAlipay.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvWechat.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));

                tvAlipay.setBackgroundResource(R.drawable.solid_orange_butten);
                tvWechat.setBackgroundResource(R.drawable.stroke_split_666);

                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.alipay_icon_a)
                        , null, null, null);
                tvWechat.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.wechat_icon)
                        , null, null, null);

                if (!TextUtils.isEmpty(mOrderId)) {
                    queryData(mOrderId, 0);
                }
                break;
            case R.id.tv_wechat:
                tvAlipay.setTextColor(ContextCompat.getColor(mContext, R.color.black_color));
                tvWechat.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tvAlipay.setBackgroundResource(R.drawable.stroke_split_666);
                tvWechat.setBackgroundResource(R.drawable.solid_orange_butten);

                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_alipay)
                        , null, null, null);
                tvWechat.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_wechat_a)
                        , null, null, null);

                if (!TextUtils.isEmpty(mOrderId)) {
                    queryData(mOrderId, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查詢收款二維碼圖片
     */
    public void queryData(final String orderId, final int type) {

        RequestHandler<LoadResult<ReceivablesBean>> requestHandler = new RequestHandler<LoadResult<ReceivablesBean>>() {

            @Override
            public void onRequestFinish(LoadResult<ReceivablesBean> datas) {

                if (datas.isSuccess()) {

                    // The amount is formatted by FormatUtils and prefixed with the yuan sign;
                    // queryPayResult later reuses this text in its success message.
                    tvAmount.setText("¥"+ FormatUtils.fomatBigDecimal(datas.getData().getMoney()));

                    mRichText = datas.getData().getImg();
                    webView.loadDataWithBaseURL("http://www.host.example/", getNewContent(mRichText), "text/html", "UTF-8", null);
                    // The code is displayed through the web view, so the image view is hidden.
                    ivQrCode.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                    if(!isStartRound) {

                        isStartRound = true;

                        // The first run waits a full interval before the first pay-status query.
                        handler.postDelayed(runnable,TIME);
                    }
                } else {

                    // A failed response leaves the previous code and any running poll as they
                    // were.
                    ToastUtils.toast(ReceivablesActivity.this, datas.getError_message());
                }
            }

            @Override
            public LoadResult<ReceivablesBean> processOriginData(JsonData jsonData) {

                XLog.d("TEST", "拉取代收货款图片二维码 " + jsonData.toString());

                Gson gson = new Gson();
                LoadResult<ReceivablesBean> r = gson.fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<ReceivablesBean>>() {}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {

                RequestExceptionHandler handler = new RequestExceptionHandler(ReceivablesActivity.this);
                handler.handlerException(failData);
            }
        };

        // Type 0 sends only the order id and type 1 adds a payType entry; the whole map is posted
        // under the single key "byteData".
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (type == 1) {
            map.put("payType", "weChatPay");
        }

        SimpleRequest<LoadResult<ReceivablesBean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.FIND_PAY_QR_CODE());

        requestData.addPostData("byteData", map);
        request.send();
    }

    /**
     * 定时去服务器查询支付结果
     */
    public void queryPayResult(String orderId) {

        XLog.d("TEST","查询支付结果");

        RequestHandler<LoadResult<Object>> requestHandler = new RequestHandler<LoadResult<Object>>() {

            @Override
            public void onRequestFinish(LoadResult<Object> datas) {

                if (datas.isSuccess()) {

                    String bool = "";
                    try{

                        // The data object's string form is parsed as JSON. A parse failure is
                        // reported to the crash manager and leaves bool empty, which counts as
                        // unpaid.
                        JSONObject object = new JSONObject(datas.getData().toString());
                        bool = object.getString("bool");

                    }catch (JSONException e) {

                        PgyCrashManager.reportCaughtException(mContext, e);
                    }


                    // Only the exact text "2" counts as paid; any other value lets the next poll
                    // try again.
                    if (!TextUtils.isEmpty(bool) && TextUtils.equals(bool,"2")) { //付款成功

                        HintStateDialog dialog = new HintStateDialog(ReceivablesActivity.this
                                ,1);
                        dialog.setContent("收款成功\n成功收款："+tvAmount.getText().toString());
                        // The dialog cannot be cancelled, so the user cannot close it before the
                        // delayed finish.
                        dialog.setCancelable(false);
                        dialog.show();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed step is skipped if the user already left during the
                                // 2-second wait; otherwise the caller receives result code 512.
                                if(!isFinishing()) {
                                    setResult(512);
                                    finish();
                                }
                            }
                        },2000);
                    }
                }
            }

            @Override
            public LoadResult<Object> processOriginData(JsonData jsonData) {

                XLog.d("TEST", "查询支付结果获取 " + jsonData.toString());

                Gson gson = new Gson();
                LoadResult<Object> r = gson.fromJson(jsonData.toString(),
                        new TypeToken<LoadResult<Object>>() {}.getType());
                return r;
            }

            @Override
            public void onRequestFail(FailData failData) {

                RequestExceptionHandler handler = new RequestExceptionHandler(ReceivablesActivity.this);
                handler.handlerException(failData);
            }
        };

        SimpleRequest<LoadResult<Object>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.FIND_PAY_QUERY());

        // Only the order id is sent, as a query parameter.
        requestData.addQueryData("orderId", orderId);
        request.send();
    }

    /**
     * Created on the main thread along with the activity, so the polling runnable runs on the main
     * looper.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting before the query keeps the loop alive even if queryPayResult throws;
                // only onDestroy's removeCallbacks stops it.
                handler.postDelayed(this, TIME);
                queryPayResult(mOrderId);
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this, the self-reposting runnable would keep querying and keep a reference to
        // the finished activity.
        handler.removeCallbacks(runnable);
    }
}
