// Stand-in for cube-sdk's RequestProxyFactory, written from the app's calls.
package in.srain.cube.request;

/**
 * Registered once with {@link SimpleRequest#setRequestProxyFactory(RequestProxyFactory)}. Asked
 * for every request before it is sent; it may change the request (headers, ...) and returns the
 * proxy for it, or null for the default one.
 */
public interface RequestProxyFactory {

    IRequestProxy createProxyForRequest(IRequest request);
}
