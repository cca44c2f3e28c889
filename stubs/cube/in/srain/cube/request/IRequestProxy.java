// Stand-in for cube-sdk's IRequestProxy, written from the app's calls.
package in.srain.cube.request;

/**
 * Hooks around one request: sees the raw server data before the handler does, and every failure.
 * Both methods run with the request's results: processOriginDataFromServer on the worker thread,
 * onRequestFail on the main thread.
 */
public interface IRequestProxy {

    JsonData processOriginDataFromServer(RequestBase request, JsonData data);

    void onRequestFail(RequestBase request, FailData failData);
}
