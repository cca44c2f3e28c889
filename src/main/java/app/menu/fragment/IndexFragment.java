/*
 * Hosts the home screen: a title bar plus a swipe-disabled pager holding the dashboard, message
 * and grab-order pages. The bottom menu child fragment switches pages through callbacks. index,
 * message and grabOrder move the pager and highlight the matching menu item, while order and mine
 * open separate activities. The title bar's search icon is set up only for user types other than
 * "2" and "3", and the text of a scan launched for result is shown as a toast.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.menu.R;
import app.menu.activity.IndexActivity;
import app.menu.activity.MyAccountActivity;
import app.menu.activity.OrderActivity;
import app.menu.activity.SearchOrderActivity;
import app.menu.adapter.ViewPagerAdapter;
import app.menu.app.LoadPlatFormApplication;
import app.menu.face.BottomMenuFace;
import app.menu.utils.ToastUtils;
import app.menu.view.NoScrollViewPager;
import app.menu.zxing.MipcaActivityCapture;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页切换fragment
 */
public class IndexFragment extends TitleBaseFragment implements BottomMenuFace, View.OnClickListener {
    private NoScrollViewPager viewPager;
    private BottomMenuFragment bottom_menu;

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter adapter;

    /**
     * Set in onAttach by a cast, so the host must be an IndexActivity or attaching fails with
     * ClassCastException.
     */
    private IndexActivity activity;

    /**
     * Request code that onActivityResult matches to recognise the scanner's reply.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1000;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.index_fregment, container, false);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (IndexActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHeaderTitle("");
        getTitleHeaderBar().getLeftImageView().setImageResource(R.mipmap.home_list);
        getTitleHeaderBar().getLeftViewContainer().setOnClickListener(this);

        // Read without guards, so a client and user must already exist when the view is created.
        String user_type = LoadPlatFormApplication.instance.getClient().getUser().getUserType();
        // For example, type "1" or "4" gets the search icon and its click listener; "2" and "3"
        // get neither.
        if (!"2".equals(user_type) && !"3".equals(user_type)) {
            getTitleHeaderBar().getRightImageView().setImageResource(R.mipmap.home_sousuo);
            getTitleHeaderBar().getRightViewContainer().setOnClickListener(this);
        }

        // Order matters: indexes 0, 1 and 2 are the pages that index, message and grabOrder
        // select.
        fragments.add(new IndexContentFragment());
        fragments.add(new MessageFragment());
        fragments.add(new GrabOrderFragment());

        viewPager = findView(view, R.id.view_pager);
        // Swiping is turned off, so pages change only through the bottom-menu callbacks.
        viewPager.setNoScroll(true);
        adapter = new ViewPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        initView();
    }

    private void initView() {
        // Looked up in the child fragment manager, so it must be declared in this fragment's own
        // layout; the callbacks below use it only after onViewCreated.
        bottom_menu = (BottomMenuFragment) getChildFragmentManager().findFragmentById(R.id.bottom_menu);
    }

    @Override
    public void index() {
        viewPager.setCurrentItem(0);
        bottom_menu.changeBottomMenu(R.id.homepage_bottomMenuFragment);
    }

    @Override
    public void order() {
        Intent intent = new Intent(activity, OrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void grabOrder() {
        viewPager.setCurrentItem(2);
        bottom_menu.changeBottomMenu(R.id.t_id);
    }

    @Override
    public void message() {
        viewPager.setCurrentItem(1);
        bottom_menu.changeBottomMenu(R.id.message_bottomMenuFragment);
    }

    @Override
    public void mine() {
        Intent intent = new Intent(activity, MyAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ly_title_bar_left:
                // A tap on the left icon only records an analytics event here.
                MobclickAgent.onEvent(getContext(), "index_skid_menu");
                break;
            case R.id.ly_title_bar_right://搜索页面
                intent = new Intent(activity, SearchOrderActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "index_search_order");
                break;
            case R.id.rightTwo_image://扫一扫
                intent = new Intent();
                intent.setClass(getContext(), MipcaActivityCapture.class);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                MobclickAgent.onEvent(getContext(), "index_scan");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK reply is read; the scanned text is expected under the
                    // "result" extra and is shown as-is.
                    Bundle bundle = data.getExtras();
                    //显示扫描到的内容
                    String result = bundle.getString("result");
                    ToastUtils.toast(getContext(), result);
                }
                break;
        }
    }
}
