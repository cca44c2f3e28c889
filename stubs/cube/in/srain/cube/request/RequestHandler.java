// Stand-in for cube-sdk's RequestHandler, written from the app's calls.
package in.srain.cube.request;

/**
 * Turns the server's JSON into the result (on a worker thread) and gets the outcome (on the main
 * thread). A null result from processOriginData counts as a failure.
 */
public interface RequestHandler<T> extends RequestFinishHandler<T> {

    T processOriginData(JsonData data);

    void onRequestFail(FailData failData);
}
