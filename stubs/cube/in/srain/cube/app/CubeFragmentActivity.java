// Stand-in for cube-sdk's CubeFragmentActivity, written from the app's calls.
package in.srain.cube.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with a stack of fragments shown one at a time in {@link #getFragmentContainerId()}.
 * Pushing hides the top fragment and adds the new one; popping removes the top one and shows the
 * one below, which is told through onBack() or onBackWithData(data). Back (key or doReturnBack)
 * pops, and finishes the activity when only one fragment is left.
 */
public class CubeFragmentActivity extends XActivity {

    private final List<Fragment> mStack = new ArrayList<>();
    private int mFragmentCounter;

    /** The id of the view holding the fragments; subclasses that push fragments return theirs. */
    protected int getFragmentContainerId() {
        return 0;
    }

    /** Creates a fragment of the class, gives it the data (onEnter) and shows it on top. */
    public void pushFragmentToBackStack(Class<?> cls, Object data) {
        Fragment fragment = instantiate(cls);
        if (fragment instanceof ICubeFragment) {
            ((ICubeFragment) fragment).onEnter(data);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment top = getTopFragment();
        if (top != null) {
            if (top instanceof ICubeFragment) {
                ((ICubeFragment) top).onLeave();
            }
            ft.hide(top);
        }
        ft.add(getFragmentContainerId(), fragment, cls.getName() + "#" + (++mFragmentCounter));
        ft.commitAllowingStateLoss();
        mStack.add(fragment);
    }

    /**
     * Goes back to the topmost fragment of the class if the stack holds one (it gets the data via
     * onBackWithData), otherwise pushes a new one with the data.
     */
    public void goToFragment(Class<?> cls, Object data) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (mStack.get(i).getClass() == cls) {
                popTo(i, data, true);
                return;
            }
        }
        pushFragmentToBackStack(cls, data);
    }

    /** Removes the top fragment; the one below gets the data via onBackWithData. */
    public void popTopFragment(Object data) {
        if (mStack.size() > 1) {
            popTo(mStack.size() - 2, data, true);
        }
    }

    /**
     * Empties the stack back to the bare container; every caller pushes the next fragment right
     * after, so only one stays alive (a hidden one would still answer its events).
     */
    public void popToRoot(Object data) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        while (!mStack.isEmpty()) {
            ft.remove(mStack.remove(mStack.size() - 1));
        }
        ft.commitAllowingStateLoss();
    }

    /** What the back key does: pops the top fragment, or finishes when there is nothing to pop. */
    public void doReturnBack() {
        if (mStack.size() > 1) {
            popTo(mStack.size() - 2, null, false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        doReturnBack();
    }

    private Fragment getTopFragment() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    private void popTo(int index, Object data, boolean withData) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        while (mStack.size() > index + 1) {
            ft.remove(mStack.remove(mStack.size() - 1));
        }
        Fragment top = mStack.get(index);
        ft.show(top);
        ft.commitAllowingStateLoss();
        if (top instanceof ICubeFragment) {
            if (withData) {
                ((ICubeFragment) top).onBackWithData(data);
            } else {
                ((ICubeFragment) top).onBack();
            }
        }
    }

    private static Fragment instantiate(Class<?> cls) {
        try {
            return (Fragment) cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create fragment " + cls.getName(), e);
        }
    }
}
