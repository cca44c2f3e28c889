// Part of the stand-in for cube-sdk's lifecycle package, written from the app's calls.
package in.srain.cube.app.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the components of one container and forwards its state changes to them, picking the
 * matching LifeCycleComponent call from the previous state.
 */
public class LifeCycleComponentManager implements IComponentContainer {

    private static final int NEW = 0, VISIBLE = 1, PARTIALLY_INVISIBLE = 2, TOTALLY_INVISIBLE = 3, DESTROYED = 4;

    private final List<LifeCycleComponent> mComponents = new ArrayList<>();
    private int mState = NEW;

    @Override
    public void addComponent(LifeCycleComponent component) {
        if (component != null && !mComponents.contains(component)) {
            mComponents.add(component);
        }
    }

    public void onVisible() {
        int previous = mState;
        if (previous == VISIBLE || previous == DESTROYED) {
            return;
        }
        mState = VISIBLE;
        for (LifeCycleComponent c : snapshot()) {
            if (previous == PARTIALLY_INVISIBLE) {
                c.onBecomesVisibleFromPartiallyInvisible();
            } else if (previous == TOTALLY_INVISIBLE) {
                c.onBecomesVisibleFromTotallyInvisible();
            } else {
                c.onBecomesVisible();
            }
        }
    }

    public void onPartiallyInvisible() {
        if (mState != VISIBLE) {
            return;
        }
        mState = PARTIALLY_INVISIBLE;
        for (LifeCycleComponent c : snapshot()) {
            c.onBecomesPartiallyInvisible();
        }
    }

    public void onTotallyInvisible() {
        if (mState != VISIBLE && mState != PARTIALLY_INVISIBLE) {
            return;
        }
        mState = TOTALLY_INVISIBLE;
        for (LifeCycleComponent c : snapshot()) {
            c.onBecomesTotallyInvisible();
        }
    }

    public void onDestroy() {
        if (mState == DESTROYED) {
            return;
        }
        mState = DESTROYED;
        List<LifeCycleComponent> components = snapshot();
        mComponents.clear();
        for (LifeCycleComponent c : components) {
            c.onDestroy();
        }
    }

    private List<LifeCycleComponent> snapshot() {
        return new ArrayList<>(mComponents);
    }
}
