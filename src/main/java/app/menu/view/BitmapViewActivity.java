/*
 * Shows one image full-screen and lets the user delete it. The path and list position arrive as
 * Intent extras and Glide loads the path. A confirmed delete hands the position back as RESULT_OK
 * so the caller can remove that entry.
 */
package app.menu.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;
import app.menu.dialog.HintConfirmDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 查看大图（可删除）
 * <p>
 * 入参：bitmap = 图片的本地路径（或网络地址），position = 图片在调用方列表里的位置。
 * 点删除并确认后返回 RESULT_OK，Intent 带回 position；返回键 / 左上角返回为 RESULT_CANCELED。
 */
public class BitmapViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_BITMAP = "bitmap";
    public static final String EXTRA_POSITION = "position";

    private ImageView ivBitmap;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bitmap_view;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View ivDelete = findViewById(R.id.iv_delete);
        ivBitmap = (ImageView) findViewById(R.id.iv_bitmap);
        tvTitle.setText("查看大图");
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        // Data loading runs only after ivBitmap is bound, since Glide loads into it.
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String path = intent.getStringExtra(EXTRA_BITMAP);
        // A missing position defaults to 0.
        position = intent.getIntExtra(EXTRA_POSITION, 0);
        if (TextUtils.isEmpty(path)) {
            // Without a path the activity closes at once without calling setResult, so the caller
            // gets the default RESULT_CANCELED.
            finish();
            return;
        }
        Glide.with(this)
                .load(path)
                .apply(new RequestOptions().fitCenter().placeholder(R.mipmap.goods_item_bg))
                .into(ivBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_delete:
                // Declared final so the anonymous OK listener can dismiss it.
                final HintConfirmDialog dialog = new HintConfirmDialog(this, "确定删除这张图片吗？");
                dialog.setButtonText("取消", "删除");
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before finish so its window is not left attached
                        // to a finishing activity.
                        dialog.dismiss();
                        // Only the position is returned; the caller needs its own list to know
                        // which item it refers to.
                        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_POSITION, position));
                        finish();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
