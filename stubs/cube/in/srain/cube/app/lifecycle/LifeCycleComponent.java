// Stand-in for cube-sdk's LifeCycleComponent, written from the app's calls.
package in.srain.cube.app.lifecycle;

/**
 * Something that follows the visibility of the activity or fragment it was added to (see
 * {@link IComponentContainer}). Every method does nothing unless overridden.
 */
public interface LifeCycleComponent {

    /** The container is shown for the first time. */
    default void onBecomesVisible() {
    }

    /** The container is covered in part (paused). */
    default void onBecomesPartiallyInvisible() {
    }

    default void onBecomesVisibleFromPartiallyInvisible() {
    }

    /** The container is no longer shown (stopped or hidden). */
    default void onBecomesTotallyInvisible() {
    }

    default void onBecomesVisibleFromTotallyInvisible() {
    }

    /** The container is destroyed; the component is dropped afterwards. */
    default void onDestroy() {
    }
}
