/*
 * Abstract base that wraps a subclass's content view in a container layout, which also holds a
 * preview overlay. It takes over the host TitleBaseActivity's title bar. The right icon becomes a
 * delete image shown only while a preview is visible and opens DelDialog. The left button closes
 * an open preview, or otherwise returns through the activity. Subclasses call photoPreview to show
 * a bitmap, and okDelImg hides both the overlay and the icon again.
 */
package app.menu.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.menu.R;
import app.menu.dialog.DelDialog;
import app.menu.face.DelFace;
import app.menu.utils.LogUtils;

import in.srain.cube.app.CubeFragment;
import in.srain.cube.mints.base.TitleBaseActivity;

public abstract class  ShowImageBaseFragment extends CubeFragment implements View.OnClickListener,DelFace {
    /**
     * The host must be a TitleBaseActivity, or onAttach's cast throws ClassCastException.
     */
    private TitleBaseActivity context;
    public RelativeLayout showPicLayout_preview;  //图片预览布局
    public ImageView imgShow_preview;    //图片预览
    private ImageView rightImg;      //标题栏右边的图标
    private DelDialog delDialog;     //预览图片时删除图片的dialog

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=(TitleBaseActivity) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.image_base_container, container, false);
        LinearLayout container0 = (LinearLayout) contentView.findViewById(R.id.container);
        // The subclass's createView output is added into the container LinearLayout, with that
        // layout as parent.
        container0.addView(createView(inflater, container0, savedInstanceState));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rightImg = context.mTitleHeaderBar.getRightImageView();
        rightImg.setImageResource(R.mipmap.delete_img);
        // Both title-bar buttons now route to onClick here, which tells them apart by the ids
        // ly_title_bar_left and ly_title_bar_right.
        context.mTitleHeaderBar.setRightOnClickListener(this);
        rightImg.setVisibility(View.GONE);
        context.mTitleHeaderBar.setLeftOnClickListener(this);
        delDialog=new DelDialog(context,this);
        // Finds the preview overlay and its image inside the wrapped layout.
        init(view);
    }

    private void init(View view) {
        showPicLayout_preview = (RelativeLayout) findView(view, R.id.showPicLayout_showImageBaseFragment);
        imgShow_preview = (ImageView) findView(view, R.id.imgShow_showImageBaseFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_title_bar_left:  //返回按钮
                // While a preview is showing, the back button only closes it and the screen stays
                // open.
                if (showPicLayout_preview.getVisibility() == View.VISIBLE) {  //此时该页面处于图片预览的状态，取消即可
                    rightImg.setVisibility(View.GONE);
                    showPicLayout_preview.setVisibility(View.GONE);
                } else {  //否则直接返回
                    context.doReturnBack();
                }
                break;
            case R.id.ly_title_bar_right:  //标题栏右边的删除键
                delDialog.show();
                break;
        }

    }
    //预览照片
    public void photoPreview(Bitmap bitmap) {
        LogUtils.d("相片预览bitmap", "" + bitmap + "*********");
        // A null bitmap is only logged; no preview opens.
        if (bitmap != null) {
            rightImg.setVisibility(View.VISIBLE);   //右边标题变成可见的
            showPicLayout_preview.setVisibility(View.VISIBLE);
            imgShow_preview.setImageBitmap(bitmap);
        }
    }

    /**
     * 删除dialog的确定按钮，图片预览退出，删除标题栏图标隐藏
     */
    public void okDelImg() {
        showPicLayout_preview.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
    }
}
