// Stand-in for cube-sdk's IComponentContainer, written from the app's calls.
package in.srain.cube.app.lifecycle;

/**
 * An owner (activity, fragment, ...) that tells the components added to it about its life cycle.
 */
public interface IComponentContainer {

    void addComponent(LifeCycleComponent component);
}
