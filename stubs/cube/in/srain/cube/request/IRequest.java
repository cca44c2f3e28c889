// Stand-in for cube-sdk's IRequest, written from the app's calls.
package in.srain.cube.request;

/**
 * A request that can be sent; proxies use it to reach the request data before sending.
 */
public interface IRequest {

    RequestData getRequestData();

    void send();
}
