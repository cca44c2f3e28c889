/*
 * Drives the bottom tab bar. It finds the tab containers, icons, labels and count badges, passes
 * taps to the host activity through the BottomMenuFace interface, and logs a MobclickAgent
 * analytics event for each tap. changeBottomMenu resets the four regular tabs to black icons and
 * text, then highlights the tab whose id it is given in orange. The host is captured in onAttach
 * and must implement BottomMenuFace for taps to work. The grab-order entry responds through its
 * image rather than its container.
 */
package app.menu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.face.BottomMenuFace;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.CubeFragment;

/**
 * 底部菜单
 */
public class BottomMenuFragment extends CubeFragment implements View.OnClickListener {

    /**
     * Returns no view; onCreateView below supplies the layout.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Stays null when the host activity does not implement BottomMenuFace. onClick calls it
     * without a check, so a tap would then throw NullPointerException.
     */
    private BottomMenuFace face;

    /**
     * 构建id为bottom_menu_fragment的fragment
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_menu_fragment, container, false);
    }

    /**
     * 初始化布局
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity is accepted silently and leaves face unset.
        if (activity instanceof BottomMenuFace) {
            this.face = (BottomMenuFace) activity;
        }
    }

    private FrameLayout homepage, order, grabOrder, message, mine;

    private ImageView homepageImg, orderImg, grabOrderImg, messageImg, mineImg;

    private TextView homepageText, orderText, messageText, mineText, homepageNum, orderNum, messageNum, mineNum;

    private void init(View view) {
        homepage = (FrameLayout) findView(view, R.id.homepage_bottomMenuFragment);
        order = (FrameLayout) findView(view, R.id.order_bottomMenuFragment);
        grabOrder = (FrameLayout) findView(view, R.id.grabOrder_bottomMenuFragment);
        message = (FrameLayout) findView(view, R.id.message_bottomMenuFragment);
        mine = (FrameLayout) findView(view, R.id.mine_bottomMenuFragment);
        homepageImg = (ImageView) findView(view, R.id.homepageImg_bottomMenuFragment);
        orderImg = (ImageView) findView(view, R.id.orderImg_bottomMenuFragment);
        grabOrderImg = (ImageView) findView(view, R.id.grabOrderImg_bottomMenuFragment);
        messageImg = (ImageView) findView(view, R.id.messageImg_bottomMenuFragment);
        mineImg = (ImageView) findView(view, R.id.mineImg_bottomMenuFragment);
        homepageText = (TextView) findView(view, R.id.homepageText_bottomMenuFragment);
        orderText = (TextView) findView(view, R.id.orderText_bottomMenuFragment);
        messageText = (TextView) findView(view, R.id.messageText_bottomMenuFragment);
        mineText = (TextView) findView(view, R.id.mineText_bottomMenuFragment);
        homepageNum = (TextView) findView(view, R.id.homepageNum_bottomMenuFragment);
        orderNum = (TextView) findView(view, R.id.orderNum_bottomMenuFragment);
        messageNum = (TextView) findView(view, R.id.messageNum_bottomMenuFragment);
        mineNum = (TextView) findView(view, R.id.mineNum_bottomMenuFragment);
        homepage.setOnClickListener(this);
        order.setOnClickListener(this);
        // The grab-order tab takes clicks on its image view, so onClick sees
        // grabOrderImg_bottomMenuFragment and not the container's id.
        grabOrderImg.setOnClickListener(this);
        message.setOnClickListener(this);
        mine.setOnClickListener(this);
    }

    /**
     * 根据底部按钮改变相应菜单的图标和文字颜色
     *
     * @param viewId
     */
    public void changeBottomMenu(int viewId) {
        // All four regular tabs are first reset to their black icon and colour, so at most one
        // ends up highlighted. The grab-order image is never changed here.
        homepageImg.setImageResource(R.mipmap.index_black);
        orderImg.setImageResource(R.mipmap.order_black);
        messageImg.setImageResource(R.mipmap.message_black);
        mineImg.setImageResource(R.mipmap.mine_black);
        homepageText.setTextColor(getResources().getColor(R.color.black_color));
        orderText.setTextColor(getResources().getColor(R.color.black_color));
        messageText.setTextColor(getResources().getColor(R.color.black_color));
        mineText.setTextColor(getResources().getColor(R.color.black_color));
        // An id that matches no case leaves every tab black. For example, passing
        // grabOrderImg_bottomMenuFragment clears the highlight.
        switch (viewId) {
            case R.id.homepage_bottomMenuFragment:
                homepageImg.setImageResource(R.mipmap.index);
                homepageText.setTextColor(getResources().getColor(R.color.orange_bg));
                break;
            case R.id.order_bottomMenuFragment:
                orderImg.setImageResource(R.mipmap.order);
                orderText.setTextColor(getResources().getColor(R.color.orange_bg));
                break;
            case R.id.message_bottomMenuFragment:
                messageImg.setImageResource(R.mipmap.message);
                messageText.setTextColor(getResources().getColor(R.color.orange_bg));
                break;
            case R.id.mine_bottomMenuFragment:
                mineImg.setImageResource(R.mipmap.mine);
                mineText.setTextColor(getResources().getColor(R.color.orange_bg));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_bottomMenuFragment:
                // Only the home branch calls changeBottomMenu. The other branches leave the
                // highlight unchanged unless something else calls it.
                changeBottomMenu(v.getId());
                face.index();
                // The second argument is the event id recorded by the analytics SDK; each branch
                // sends its own id.
                MobclickAgent.onEvent(getContext(), "index");
                break;
            case R.id.order_bottomMenuFragment:
                face.order();
                MobclickAgent.onEvent(getContext(), "index_order");
                break;
            case R.id.message_bottomMenuFragment:
                face.message();
                MobclickAgent.onEvent(getContext(), "index_mssage");
                break;
            case R.id.mine_bottomMenuFragment:
                face.mine();
                MobclickAgent.onEvent(getContext(), "index_my");
                break;

            case R.id.grabOrderImg_bottomMenuFragment://投标抢单
                // Grab order forwards to face.grabOrder() and changes no tab highlight.
                face.grabOrder();
                MobclickAgent.onEvent(getContext(), "index_rob_order");
                break;
        }
    }
}
