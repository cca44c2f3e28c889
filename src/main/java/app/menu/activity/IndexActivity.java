/*
 * Home screen that hosts the main IndexFragment and the left drawer fragment in a DrawerLayout. It
 * also forwards the BottomMenuFace clicks to IndexFragment. It subscribes to EventBus for the
 * whole time it lives and turns IndexMessageCountBean events into the badge counts on the bottom
 * menu. The back key closes the drawer first and otherwise finishes.
 */
package app.menu.activity;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.bean.IndexMessageCountBean;
import app.menu.face.BottomMenuFace;
import app.menu.fragment.IndexFragment;
import app.menu.fragment.IndexLeftFragment;

import de.greenrobot.event.EventBus;

import in.srain.cube.mints.base.TitleBaseActivity;

/**
 * 首页：IndexFragment 为主内容，IndexLeftFragment 为左滑菜单；底部菜单的点击转给 IndexFragment。
 * 以 exit=true 启动时直接关闭（版本更新取消后退出程序）。
 * 页面里的 cube 碎片要求宿主是 CubeFragmentActivity，这里用 TitleBaseActivity 并隐藏它的标题栏，标题栏由 IndexFragment 自己显示。
 */
public class IndexActivity extends TitleBaseActivity implements BottomMenuFace {

    private DrawerLayout drawerLayout;
    private IndexFragment indexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit check runs before setContentView and before EventBus registration, so an exit
        // launch builds nothing and finishes straight away.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_index);
        getTitleHeaderBar().setVisibility(View.GONE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // On recreation the fragment manager has already restored both fragments. Adding them
        // again would stack duplicates, so the existing IndexFragment is looked up instead, and
        // the bottom-menu delegates keep reaching the visible instance.
        if (savedInstanceState == null) {
            indexFragment = new IndexFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, indexFragment)
                    .add(R.id.left_container, new IndexLeftFragment())
                    .commit();
        } else {
            indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        // Registration is what routes IndexMessageCountBean events to onEventMainThread. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On an exit launch, onCreate returns before it registers, so unregister runs only when
        // registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // 左滑菜单打开时返回键先关闭菜单
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The fragments were added without addToBackStack, so there is nothing to pop and the
            // screen is closed directly.
            finish();
        }
    }

    /**
     * 底部菜单角标：type 1 首页、2 订单、3 消息、4 我的；数量为 0 时隐藏
     */
    public void onEventMainThread(IndexMessageCountBean bean) {
        int id;
        switch (bean.getType()) {
            case 1:
                id = R.id.homepageNum_bottomMenuFragment;
                break;
            case 2:
                id = R.id.orderNum_bottomMenuFragment;
                break;
            case 3:
                id = R.id.messageNum_bottomMenuFragment;
                break;
            case 4:
                id = R.id.mineNum_bottomMenuFragment;
                break;
            default:
                return;
        }
        // The badge views live in the bottom menu inflated by IndexFragment. Until it exists,
        // findViewById returns null and the event is dropped.
        TextView num = (TextView) findViewById(id);
        if (num == null) {
            return;
        }
        // A null count is treated as 0, which hides the badge.
        int count = bean.getCount() == null ? 0 : bean.getCount();
        if (count > 0) {
            // Counts are capped for display: 7 shows "7", 100 or 150 shows "99+".
            num.setText(count > 99 ? "99+" : String.valueOf(count));
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
    }

    @Override
    public void index() {
        // All five menu delegates rely on indexFragment having been set in onCreate, either
        // created new or looked up after recreation.
        indexFragment.index();
    }

    @Override
    public void message() {
        indexFragment.message();
    }

    @Override
    public void grabOrder() {
        indexFragment.grabOrder();
    }

    @Override
    public void order() {
        indexFragment.order();
    }

    @Override
    public void mine() {
        indexFragment.mine();
    }
}
