// Stand-in for cube-sdk's RequestFinishHandler, written from the app's calls.
package in.srain.cube.request;

/**
 * Gets the result of a successful request, on the main thread.
 */
public interface RequestFinishHandler<T> {

    void onRequestFinish(T data);
}
