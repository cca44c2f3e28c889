/*
 * Loading dialog that shows a frame animation and an optional message. The constructor sets the
 * animation resource as the ImageView background and keeps the drawable only if it is an
 * AnimationDrawable. onStart and onStop then start and stop that animation together with the
 * dialog, and setMessage can change the text while the dialog is showing.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;

/**
 * 加载中对话框：帧动画（如 R.anim.frame，一个 animation-list）加提示文字
 */
public class CustomProgressDialog extends Dialog {

    private ImageView iv_loading;//帧动画
    private TextView tv_loading;//提示文字
    private AnimationDrawable animation;

    /**
     * @param message 提示文字，为空时不显示
     * @param animId  帧动画资源（animation-list）
     */
    public CustomProgressDialog(Context context, String message, int animId) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        // Set as the background rather than the image, because the AnimationDrawable is read back
        // through getBackground.
        iv_loading.setBackgroundResource(animId);
        Drawable background = iv_loading.getBackground();
        // Any other kind of drawable leaves animation null; the dialog then shows a still image
        // and the start and stop calls are skipped.
        if (background instanceof AnimationDrawable) {
            animation = (AnimationDrawable) background;
        }
        setMessage(message);
    }

    /**
     * 设置提示文字，为空时隐藏
     */
    public void setMessage(String message) {
        tv_loading.setText(message);
        tv_loading.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started here, so the frames restart each time the dialog is shown.
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop, so the frames do not keep running while the dialog is
        // hidden.
        if (animation != null) {
            animation.stop();
        }
        super.onStop();
    }
}
