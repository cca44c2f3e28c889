/*
 * Each setter only stores its value and calls refresh, and refresh copies all four stored values
 * to the views. refresh does nothing until onCreate has found the views. Because onCreate calls
 * refresh once more, values set before show() appear on first display, and later calls update the
 * visible views directly.
 */
package app.menu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.menu.R;

/**
 * 新版本 APK 下载进度框：进度条、百分比和“(已下载MB/总大小MB)”，下载期间不能关闭。
 * 进度可以在 show() 之前设置，显示时补上。
 */
public class LoadApkDialog extends Dialog {

    private ProgressBar pbLoad;
    private TextView tvPercent;
    private TextView tvLoadRatio;

    /**
     * Defaults to 100, so the bar has a usable range before setMaxProgress is called.
     */
    private int maxProgress = 100;
    private int progress = 0;
    /**
     * Stored apart from progress and never derived from it; for 512 of 1024 bytes the caller also
     * has to pass setPercent(50).
     */
    private int percent = 0;
    private String loadRatio = "";

    public LoadApkDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.load_apk_dialog);
        // 下载中不允许返回键或点外部关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        pbLoad = (ProgressBar) findViewById(R.id.pb_load);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        tvLoadRatio = (TextView) findViewById(R.id.tv_load_ratio);
        refresh();
    }

    /** 文件总长度（字节） */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        refresh();
    }

    /** 已写入的长度（字节） */
    public void setProgressBar(int progress) {
        this.progress = progress;
        refresh();
    }

    /** 百分比 0~100 */
    public void setPercent(int percent) {
        this.percent = percent;
        refresh();
    }

    /** 例如 "(1.5MB/10MB)" */
    public void setLoadRatio(String loadRatio) {
        // Null is stored as an empty string.
        this.loadRatio = loadRatio == null ? "" : loadRatio;
        refresh();
    }

    private void refresh() {
        // The views are null before onCreate, so setter calls made earlier only store their
        // values.
        if (pbLoad == null) {
            return;
        }
        // Max is set before progress, so the progress value is clamped against the new range.
        pbLoad.setMax(maxProgress);
        pbLoad.setProgress(progress);
        tvPercent.setText(percent + "%");
        tvLoadRatio.setText(loadRatio);
    }
}
