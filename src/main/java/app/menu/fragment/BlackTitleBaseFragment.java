/*
 * Base for screens with a black-styled title bar. After the parent class builds the header,
 * onViewCreated makes the title black and the right-hand text orange, and sets the back icon to
 * title_back_o. Subclasses supply their layout by overriding createView and call
 * super.onViewCreated before setting their own title.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;

import in.srain.cube.mints.base.TitleBaseFragment;

/**
 * title的左边图片，中间文字和最右边文字的基本设置
 */
public class BlackTitleBaseFragment extends TitleBaseFragment {
    /**
     * 构建fragment
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view here; subclasses such as BankDetailFragment override this with their own
        // layout.
        return null;
    }

    /**
     * 标题文字颜色和返回图标的统一设置
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView rightTextView = getTitleHeaderBar().getRightTextView();
        rightTextView.setTextColor(getResources().getColor(R.color.orange_bg));
        getTitleHeaderBar().getLeftImageView().setImageResource(R.mipmap.title_back_o);
        getTitleHeaderBar().getTitleTextView().setTextColor(getResources().getColor(R.color.black_color));
    }
}
