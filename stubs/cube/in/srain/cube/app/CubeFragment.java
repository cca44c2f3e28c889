// Stand-in for cube-sdk's CubeFragment, written from the app's calls.
package in.srain.cube.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

/**
 * Base fragment for a {@link CubeFragmentActivity}: its view comes from createView, it takes part
 * in the activity's fragment stack (ICubeFragment) and passes its visibility on to the components
 * added to it.
 */
public abstract class CubeFragment extends Fragment implements ICubeFragment, IComponentContainer {

    private final LifeCycleComponentManager mComponents = new LifeCycleComponentManager();
    private View mRootView;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /** The hosting activity, of any kind (a cube fragment may also sit in a plain activity), or null when detached. */
    @Override
    public FragmentActivity getContext() {
        return getActivity();
    }

    @Override
    public void onEnter(Object data) {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onBackWithData(Object data) {
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        mComponents.addComponent(component);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mComponents.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mComponents.onPartiallyInvisible();
    }

    @Override
    public void onStop() {
        super.onStop();
        mComponents.onTotallyInvisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mComponents.onTotallyInvisible();
        } else if (isResumed()) {
            mComponents.onVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mComponents.onDestroy();
    }

    /** Looks the id up in this fragment's view (the one createView returned until getView() is set). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        View root = getView() != null ? getView() : mRootView;
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
