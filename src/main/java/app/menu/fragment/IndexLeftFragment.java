/*
 * Left slide-out menu with four entries. Settings opens SettingActivity, and quit finishes the
 * host and opens LoginActivity. Wallet and award only show a not-yet-available toast. The award
 * entry is hidden at setup but keeps its listener.
 */
package app.menu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.menu.R;
import app.menu.activity.IndexActivity;
import app.menu.activity.LoginActivity;
import app.menu.activity.SettingActivity;
import app.menu.utils.ToastUtils;

import in.srain.cube.app.CubeFragment;

/**
 * 左滑菜单
 */
public class IndexLeftFragment extends CubeFragment implements View.OnClickListener {
    private IndexActivity activity;
    private TextView tv_mineWallte, tv_quit, tv_set, tv_award;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index_left_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fixes the host type; any other activity fails here with ClassCastException.
        this.activity = (IndexActivity) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tv_mineWallte = findView(view, R.id.tv_mineWallte);
        tv_quit = findView(view, R.id.tv_quit);
        tv_set = findView(view, R.id.tv_set);
        tv_award = findView(view, R.id.tv_award);

        tv_award.setVisibility(View.GONE);

        tv_mineWallte.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        tv_set.setOnClickListener(this);
        tv_award.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Both ids share one toast; award cannot be tapped while it stays GONE.
            case R.id.tv_award://奖励
            case R.id.tv_mineWallte://我的钱包
                ToastUtils.toast(getContext(), "该功能暂未开放");
                break;
            case R.id.tv_set://设置
                intent = new Intent(activity, SettingActivity.class);
                break;
            case R.id.tv_quit://退出
                intent = new Intent(activity, LoginActivity.class);
                // finish() only schedules the host's closing, so the activity can still start
                // LoginActivity below.
                activity.finish();
                break;
        }
        if (intent != null) {
            // Started from the host activity rather than the fragment; a null intent, as for the
            // toast entries, starts nothing.
            activity.startActivity(intent);
        }
    }
}
