// Stand-in for cube-sdk's XActivity, written from the app's calls.
package in.srain.cube.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

/**
 * Base activity: a support FragmentActivity whose life cycle reaches the components added to it.
 */
public class XActivity extends FragmentActivity implements IComponentContainer {

    private final LifeCycleComponentManager mComponents = new LifeCycleComponentManager();

    @Override
    protected void onResume() {
        super.onResume();
        mComponents.onVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mComponents.onPartiallyInvisible();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mComponents.onTotallyInvisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mComponents.onDestroy();
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        mComponents.addComponent(component);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
