// Stand-in for cube-sdk's DefaultRequestProxy, written from the app's calls.
package in.srain.cube.request;

/**
 * Proxy that changes nothing: the server data goes on as it is and failures are ignored here
 * (the request handler still gets them). Subclass it to add behaviour.
 */
public class DefaultRequestProxy implements IRequestProxy {

    public DefaultRequestProxy() {
    }

    @Override
    public JsonData processOriginDataFromServer(RequestBase request, JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(RequestBase request, FailData failData) {
    }
}
