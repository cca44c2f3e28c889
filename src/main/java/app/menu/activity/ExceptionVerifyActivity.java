/*
 * Entry screen for exception and review work: it sets its title and sends each of its three
 * entries to the to-do, my-exception or freight-review activity, while the back icon closes it.
 */
package app.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.menu.R;
import app.menu.app.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

/**
 * 异常与审核
 */

public class ExceptionVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exception_verify;
    }

    @Override
    protected void initView() {
        tvTitle.setText("异常与审核");
    }

    @Override
    public void initData() {

    }
    @OnClick({R.id.tv_todo, R.id.tv_myerror, R.id.tv_transportassessment,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_todo:
                //跳转待办单页面
                startActivity(new Intent(ExceptionVerifyActivity.this, ExceptionOrderToDoActivity.class));
                break;
            case R.id.tv_myerror:
                // 跳转我的异常单页面
                startActivity(new Intent(ExceptionVerifyActivity.this, ExceptionOrderActivity.class));
                MobclickAgent.onEvent(this, "index_abnormal");
                break;
            case R.id.tv_transportassessment:
                // 跳转运费审核页面
                startActivity(new Intent(ExceptionVerifyActivity.this, TransferVerifyActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
