// Stand-in for cube-sdk's RequestBase, written from the app's calls.
package in.srain.cube.request;

/**
 * Holds what every request has: its request data and, after a failure, its fail data.
 */
public abstract class RequestBase implements IRequest {

    private final RequestData mRequestData = new RequestData();
    private volatile FailData mFailData;

    @Override
    public RequestData getRequestData() {
        return mRequestData;
    }

    /**
     * The reason of the last failure, or null while the request has not failed.
     */
    public FailData getFailData() {
        return mFailData;
    }

    protected void setFailData(FailData failData) {
        mFailData = failData;
    }

    @Override
    public abstract void send();
}
