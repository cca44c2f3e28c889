// Stand-in for cube-sdk's ICubeFragment, written from the app's calls.
package in.srain.cube.app;

/**
 * A fragment kept in the back stack of a {@link CubeFragmentActivity}.
 */
public interface ICubeFragment {

    /** Called with the pushed data before the fragment is added (before its view exists). */
    void onEnter(Object data);

    /** Another fragment is pushed on top of this one. */
    void onLeave();

    /** This fragment is on top again after the back key / back button. */
    void onBack();

    /** This fragment is on top again; data is what the fragment above passed when it was popped. */
    void onBackWithData(Object data);
}
