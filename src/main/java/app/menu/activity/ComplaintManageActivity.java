/*
 * Shows complaint management as three pages (pending, under review and processed) in a pager whose
 * tab strip and current page are kept in step. initView builds one fragment per page and tags each
 * with an index argument from 0 to 2. setTitleView highlights the matching tab whenever a page is
 * chosen by swipe or by tab click. initData fetches the three totals and writes them into the tab
 * labels, and onResume reruns it so the counts refresh each time the screen returns. An event-bus
 * subscription, held from onCreate to onDestroy, lets a posted message jump to the review page and
 * reload it.
 */
package app.menu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.adapter.ViewPagerAdapter;
import app.menu.app.BaseActivity;
import app.menu.bean.ComplaintManageCountBean;
import app.menu.event.ComplainMsgBean;
import app.menu.fragment.ComplaintManageFragment;
import app.menu.model.LoadResult;
import app.menu.request.HttpUrls;
import app.menu.request.RequestExceptionHandler;
import app.menu.utils.XLog;
import app.menu.view.NoScrollViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：投诉管理列表
 */
public class ComplaintManageActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.tv_handle)
    TextView tvHandle;
    @BindView(R.id.line0)
    View line0;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    //待处理
    private ComplaintManageFragment fragment0;
    //审核中
    private ComplaintManageFragment fragment1;
    //已处理
    private ComplaintManageFragment fragment2;
    /**
     * Handed to the adapter in display order, so the order of the add calls in initView fixes
     * which tab position, 0 to 2, each page takes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it, events would keep being delivered to
        // an activity that has been destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once means the tab counts are requested again every time the
        // activity comes back to the foreground.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_manage;
    }

    @Override
    public void initView() {
        tvTitle.setText("违规管理");
        fragment0 = new ComplaintManageFragment();
        fragment1 = new ComplaintManageFragment();
        fragment2 = new ComplaintManageFragment();

        Bundle bundle0 = new Bundle();
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        // Gives each fragment its position as index: 0 is pending, 1 is under review and 2 is
        // processed, the same numbering that setTitleView and onEvent use.
        bundle0.putInt("index", 0);
        bundle1.putInt("index", 1);
        bundle2.putInt("index", 2);
        fragment0.setArguments(bundle0);
        fragment1.setArguments(bundle1);
        fragment2.setArguments(bundle2);

        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay alive; onEvent relies on this when it calls onRefresh on fragment1 while another
        // page is showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Starts with the pending tab highlighted, to match the pager's first page 0.
        setTitleView(0);
    }

    @Override
    public void initData() {
        RequestHandler<LoadResult<ComplaintManageCountBean>> requestHandler = new RequestHandler<LoadResult<ComplaintManageCountBean>>() {
            @Override
            public void onRequestFinish(LoadResult<ComplaintManageCountBean> datas) {
                // On a non-success reply the labels keep their previous text. Each count is joined
                // into its label, so a pendingCount of 5 gives 待处理(5).
                if (datas.isSuccess()) {
                    tvReceive.setText("待处理(" + datas.getData().getPendingCount() + ")");
                    tvVerify.setText("审核中(" + datas.getData().getAuditCount() + ")");
                    tvHandle.setText("已处理(" + datas.getData().getAlreadyCount() + ")");
                }
            }

            @Override
            public LoadResult<ComplaintManageCountBean> processOriginData(JsonData data) {
                XLog.d("TEST", "投诉管理列表总数" + data.toString());
                // Runs before onRequestFinish and turns the raw JSON into the typed result; the
                // TypeToken keeps the generic parameter that a plain class literal would lose to
                // erasure.
                LoadResult<ComplaintManageCountBean> datas = new Gson().fromJson(data.toString(), new TypeToken<LoadResult<ComplaintManageCountBean>>() {
                }.getType());
                return datas;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Only transport failures come here; a reply whose isSuccess is false still goes
                // to onRequestFinish.
                RequestExceptionHandler handler = new RequestExceptionHandler(mContext);
                handler.handlerException(failData);
            }
        };
        SimpleRequest<LoadResult<ComplaintManageCountBean>> request = new SimpleRequest<>(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.setRequestUrl(HttpUrls.COMPLAINT_LIST_COUNT());
        request.send();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the tab strip in step when the user swipes rather than taps.
            setTitleView(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public void setTitleView(int i) {
        // Resets every tab to grey with its underline hidden, then highlights just the chosen one;
        // an index outside 0 to 2 leaves all three plain.
        line0.setVisibility(View.INVISIBLE);
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        tvReceive.setTextColor(ContextCompat.getColor(mContext, R.color.text_333));
        tvVerify.setTextColor(ContextCompat.getColor(mContext, R.color.text_333));
        tvHandle.setTextColor(ContextCompat.getColor(mContext, R.color.text_333));
        switch (i) {
            case 0:
                line0.setVisibility(View.VISIBLE);
                tvReceive.setTextColor(ContextCompat.getColor(mContext, R.color.orange_bg));
                break;
            case 1:
                line1.setVisibility(View.VISIBLE);
                tvVerify.setTextColor(ContextCompat.getColor(mContext, R.color.orange_bg));
                break;
            case 2:
                line2.setVisibility(View.VISIBLE);
                tvHandle.setTextColor(ContextCompat.getColor(mContext, R.color.orange_bg));
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.lay_receive, R.id.lay_verify, R.id.lay_handle, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_receive:
                // The styling is set directly as well as through onPageSelected, because that
                // listener is not called when the tapped tab is already the current page.
                setTitleView(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.lay_verify:
                setTitleView(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.lay_handle:
                setTitleView(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新列表
     *
     * @param msgBean
     */
    public void onEvent(ComplainMsgBean msgBean) {
        // Only message type 0 is handled: it switches to the review page, index 1, and reloads
        // that page's list. Any other type is ignored.
        switch (msgBean.getMsgType()) {
            case 0:
                setTitleView(1);
                viewPager.setCurrentItem(1);
                fragment1.onRefresh();
                break;
            default:
                break;
        }
    }

}
