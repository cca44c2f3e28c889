/*
 * Shows one complaint record in detail and lets the user call the hotline or file an appeal.
 * initView reads the list item and its tab index from the intent, then picks which id to query and
 * which sections to show. initData sends that id to the details endpoint, and setInfoView fills
 * the screen from the reply. Tapping the appeal button opens the submit screen for a result, and a
 * confirmed submission closes this screen as well.
 */
package app.menu.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.PictureShowAdapter;
import app.menu.app.BaseActivity;
import app.menu.event.ComplaintManageBean;
import app.menu.event.ComplaintManageDetailsBean;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.DateUtils;
import app.menu.utils.ToastUtils;
import app.menu.utils.XLog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;

/**
 * 功能：投诉管理详情
 */
public class ComplaintManageDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_submit_time)
    TextView tvSubmitTime;
    @BindView(R.id.tv_complaint_cause)
    TextView tvComplaintCause;
    @BindView(R.id.tv_complaint_remarks)
    TextView tvComplaintRemarks;
    @BindView(R.id.tv_disposal)
    TextView tvDisposal;
    @BindView(R.id.tv_disposal_handle_person)
    TextView tvDisposalHandlePerson;

    @BindView(R.id.tv_disposal_time)
    TextView tvDisposalTime;
    @BindView(R.id.tv_disposal_remarks)
    TextView tvDisposalRemarks;

    @BindView(R.id.lay_service)
    LinearLayout layService;
    @BindView(R.id.tv_service_remarks)
    TextView tvServiceRemarks;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.tv_handle_person)
    TextView tvHandlePerson;
    @BindView(R.id.tv_complaint_number)
    TextView tvComplaintNumber;
    @BindView(R.id.tv_complaint_time)
    TextView tvComplaintTime;
    @BindView(R.id.tv_complaint_type)
    TextView tvComplaintType;
    @BindView(R.id.lay_operation)
    LinearLayout layOperation;
    @BindView(R.id.lay_my_complaint)
    LinearLayout layMyComplaint;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_info)
    RecyclerView mRecyclerViewInfo;
    @BindView(R.id.tv_complain)
    TextView tvComplain;
    /**
     * Tab position passed in from the list screen: 0 is pending, 1 is under review and 2 is
     * processed. It stays 0 when the extra is absent.
     */
    private int index = 0;
    /**
     * The query id that initData sends; it stays empty unless initView matches an index of 0, 1 or
     * 2.
     */
    private String id = "";
    private ComplaintManageBean mItemData;
    private ComplaintManageDetailsBean mData;
    /**
     * Request code that ties the appeal screen's result back to onActivityResult.
     */
    private int ComplainSubmitCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData sends id, which initView fills from the intent, so the request carries the
        // intended id only if initView has already run by this point.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_manage_details;
    }

    @Override
    public void initView() {
        tvTitle.setText("违规详情");
        mItemData = (ComplaintManageBean) getIntent().getSerializableExtra("ItemData");
        index = getIntent().getIntExtra("index", 0);
        // Both image grids lay out their thumbnails four to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        mRecyclerViewInfo.setLayoutManager(layoutManager2);
        // The pending tab queries by the record id and shows the operation bar. The other two tabs
        // query by getShenSuId and show the appeal section, and the processed tab also shows the
        // service result block.
        switch (index) {
            case 0:
                id = mItemData.getId();
                layOperation.setVisibility(View.VISIBLE);
                break;
            case 1:
                id = mItemData.getShenSuId();
                layMyComplaint.setVisibility(View.VISIBLE);
                break;
            case 2:
                id = mItemData.getShenSuId();
                layMyComplaint.setVisibility(View.VISIBLE);
                layService.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        RequestHandler<LoadResult<ComplaintManageDetailsBean>> requestHandler = new RequestHandler<LoadResult<ComplaintManageDetailsBean>>() {
            @Override
            public void onRequestFinish(LoadResult<ComplaintManageDetailsBean> datas) {
                // On success the reply is kept in mData and rendered; otherwise the server's error
                // message is shown as a toast and the fields keep their layout defaults.
                if (datas.isSuccess()) {
                    mData = datas.getData();
                    setInfoView(mData);
                } else {
                    ToastUtils.toast(mContext, datas.getError_message());
                }
            }

            @Override
            public LoadResult<ComplaintManageDetailsBean> processOriginData(JsonData data) {
                XLog.d("TEST", "违规管理详情" + data.toString());
                LoadResult<ComplaintManageDetailsBean> datas = new Gson().fromJson(data.toString(), new TypeToken<LoadResult<ComplaintManageDetailsBean>>() {
                }.getType());

                return datas;
            }

            @Override
            public void onRequestFail(FailData failData) {
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<ComplaintManageDetailsBean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.COMPLAINT_DETAILS());
        // The id chosen in initView goes out as a query parameter.
        requestData.addQueryData("id", id);
        request.send();
    }

    /**
     * 加载数据
     *
     * @param mData
     */
    public void setInfoView(ComplaintManageDetailsBean mData) {
        // Each section below is filled only when its part of the reply is present, so a missing
        // part leaves those views as they were.
        if (mData == null) {
            return;
        }
        if (mData.getComplainInfo() != null) {
            tvComplaintNumber.setText(mData.getComplainInfo().getCode());
            tvComplaintTime.setText(DateUtils.getInstance().format(mData.getComplainInfo().getViolationTime(), "yyyy/MM/dd"));
            tvOrderNo.setText(mData.getComplainInfo().getOrderNo());
            tvComplaintType.setText(mData.getComplainInfo().getName());
            // The fine is shown with two decimals, so a value of 12.5 becomes 罚款:12.50元.
            tvHandle.setText("罚款:" + String.format("%.2f", mData.getComplainInfo().getMoney()) + "元");
            tvHandlePerson.setText(mData.getComplainInfo().getFounderName() + "(" + mData.getComplainInfo().getDepartment() + ")");
            tvServiceRemarks.setText(mData.getComplainInfo().getMemo());
            tvTime.setText(DateUtils.getInstance().format(mData.getComplainInfo().getUpdatetime(), "yyyy/MM/dd HH:mm:ss"));

            // The voucher holds file ids separated by commas, and each id becomes a download link:
            // a,b yields DOWN_PHOTO()?fileId=a and DOWN_PHOTO()?fileId=b. When it is empty, no
            // adapter is set and the grid stays blank.
            if (!TextUtils.isEmpty(mData.getComplainInfo().getComplainVoucher())) {
                String[] images = mData.getComplainInfo().getComplainVoucher().split(",");
                ArrayList<String> data = new ArrayList<>();
                for (String image : images) {
                    String url = HttpUrls.DOWN_PHOTO() + "?fileId=" + image;
                    data.add(url);
                }
                mRecyclerView.setAdapter(new PictureShowAdapter(data));
            }

        }

        if (mData.getComplainPunish() != null) {
            tvComplaintCause.setText(mData.getComplainPunish().getComplainTypeName());
            tvComplaintRemarks.setText(mData.getComplainPunish().getPunishRemark());
            tvSubmitTime.setText(DateUtils.getInstance().format(mData.getComplainPunish().getFounderTime(), "yyyy/MM/dd HH:mm:ss"));

            // Uses the same comma split as the complaint vouchers, shown in the second grid.
            if (!TextUtils.isEmpty(mData.getComplainPunish().getPunishVoucher())) {
                String[] images2 = mData.getComplainPunish().getPunishVoucher().split(",");
                ArrayList<String> data2 = new ArrayList<>();
                for (String image : images2) {
                    String url = HttpUrls.DOWN_PHOTO() + "?fileId=" + image;
                    data2.add(url);
                }
                mRecyclerViewInfo.setAdapter(new PictureShowAdapter(data2));
            }

            tvDisposal.setText(mData.getComplainPunish().getResultName());
            tvDisposalHandlePerson.setText(mData.getComplainPunish().getUpdateName());
            tvDisposalTime.setText(DateUtils.getInstance().format(mData.getComplainPunish().getUpdaterTime(), "yyyy/MM/dd HH:mm:ss"));
            // Html.fromHtml renders the font tag, so the hotline number appears in the given
            // colour.
            tvDisposalRemarks.setText(Html.fromHtml("如您对处罚有疑问，请咨询 <font color='#4292D0'>400-000-0000</font>"));
        }

        // A deadline of 0 is treated as none and the explanation keeps its layout text; otherwise
        // the deadline is formatted as year, month and day inside the message.
        if (mData.getDeadLine() != 0) {
            tvExplain.setText(Html.fromHtml("请在" + DateUtils.getInstance().format(mData.getDeadLine(), "yyyy年MM月dd日") + "之前申述<br>可执行的操作：<br>如您对处罚有疑问，请咨询 <font color='#4292D0'>400-000-0000</font>"));
        }

    }


    /**
     * Binding here uses numeric resource ids, while the switch compares view ids with R.id
     * constants, so a click reaches a branch only when the two agree.
     */
    @OnClick({2131755414, 2131755333, 2131755318, 2131755332, 2131755330})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_disposal_remarks://400热线
            case R.id.tv_explain://帮助
                // Without CALL_PHONE the tap only requests the permission, with request code 300;
                // this branch does not dial after making the request.
                if (!AndPermission.hasPermission(mContext, Manifest.permission.CALL_PHONE)) {
                    AndPermission.with(ComplaintManageDetailsActivity.this).requestCode(300)
                            .permission(Manifest.permission.CALL_PHONE).start();
                } else {
                    // ACTION_CALL places the call directly instead of opening the dialer. Any
                    // exception from starting it is printed and swallowed, and the analytics event
                    // after startActivity is then skipped.
                    try {
                        Intent intent = new Intent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
                        startActivity(intent);
                        MobclickAgent.onEvent(mContext, "phoneNum");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_complain:
                // The appeal always uses getId of the list item, even on the tabs where the
                // details were looked up by getShenSuId.
                startActivityForResult(new Intent(mContext, ComplainSubmitActivity.class).
                        putExtra("ComplainId", mItemData.getId()), ComplainSubmitCode);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed submission closes this screen; cancelling the appeal returns here with
        // nothing changed.
        if (requestCode == ComplainSubmitCode && resultCode == RESULT_OK) {
            finish();
        }
    }
}
