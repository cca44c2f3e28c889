package app.menu.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.menu.utils.ActivityTaskManager;
import app.menu.utils.RxUtils;
import app.menu.utils.XLog;

import butterknife.ButterKnife;

import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.pgyersdk.views.PgyerDialog;

/**
 * Shared lifecycle for the app's screens. onCreate sets the layout from getLayoutId, binds
 * ButterKnife views, registers the activity with ActivityTaskManager and only then calls initView,
 * so subclasses can use bound views there. Shake-to-feedback is active only between onResume and
 * onPause.
 */
public abstract class BaseActivity extends FragmentActivity {

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which needs the inflated views.
        setContentView(getLayoutId());
        mContext = this;

        XLog.i("BaseActivity", getClass().getSimpleName());
        ButterKnife.bind(this);
        // Keyed by simple class name, so two live instances of the same activity share one key.
        ActivityTaskManager.getInstance().putActivity(this.getClass().getSimpleName(), this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so shaking opens the feedback dialog only
        // while this screen is in front.
        PgyFeedbackShakeManager.register(this, true);
        PgyerDialog.setDialogTitleBackgroundColor("#ffa94c");
        PgyerDialog.setDialogTitleTextColor("#ffffff");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the subscriptions held by the shared RxUtils instance when any activity is
        // destroyed.
        RxUtils.getInstance().unSubscription();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void initData();

}
