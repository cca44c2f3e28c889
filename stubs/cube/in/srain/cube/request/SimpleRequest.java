// Stand-in for cube-sdk's SimpleRequest, written from the app's calls.
package in.srain.cube.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request whose result the RequestHandler builds from the server's JSON.
 * <p>
 * send() works on a background thread: the registered factory prepares the request and gives its
 * proxy, the request goes out over HTTP, and on status 200 the body passes through
 * JsonData.create, proxy.processOriginDataFromServer and handler.processOriginData; the result
 * reaches handler.onRequestFinish on the main thread. Any failure reaches proxy.onRequestFail and
 * then handler.onRequestFail, both on the main thread, with FailData type 2 (no connection, an
 * exception while preparing or processing, or a null result) or the HTTP status with the body as
 * data (any status but 200).
 */
public class SimpleRequest<T> extends RequestBase {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cube-request");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile RequestProxyFactory sProxyFactory;

    private final RequestHandler<T> mHandler;

    public SimpleRequest(RequestHandler<T> handler) {
        mHandler = handler;
    }

    /** Registers the factory asked for a proxy by every request sent afterwards (null: none). */
    public static void setRequestProxyFactory(RequestProxyFactory factory) {
        sProxyFactory = factory;
    }

    @Override
    public void send() {
        EXECUTOR.execute(this::perform);
    }

    private void perform() {
        IRequestProxy proxy = new DefaultRequestProxy();
        try {
            RequestProxyFactory factory = sProxyFactory;
            if (factory != null) {
                IRequestProxy created = factory.createProxyForRequest(this);
                if (created != null) {
                    proxy = created;
                }
            }
            HttpSender.Response response = HttpSender.execute(getRequestData());
            if (response.status != 200) {
                fail(proxy, FailData.httpError(response.status, response.body));
                return;
            }
            JsonData data = proxy.processOriginDataFromServer(this, JsonData.create(response.body));
            final T result = mHandler.processOriginData(data);
            if (result == null) {
                fail(proxy, FailData.networkError("no result from " + getRequestData().getRequestUrl()));
                return;
            }
            runOnMainThread(() -> mHandler.onRequestFinish(result));
        } catch (Exception e) {
            fail(proxy, FailData.networkError(e.toString()));
        }
    }

    private void fail(final IRequestProxy proxy, final FailData failData) {
        setFailData(failData);
        runOnMainThread(() -> {
            proxy.onRequestFail(this, failData);
            mHandler.onRequestFail(failData);
        });
    }

    private static void runOnMainThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
