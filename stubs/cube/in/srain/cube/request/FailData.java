// Stand-in for cube-sdk's FailData, written from the app's calls.
package in.srain.cube.request;

/**
 * Why a request failed. The error type is one of the constants below, or the HTTP status code
 * when the server answered with anything but 200 (then the data is the response body).
 */
public class FailData {

    /** No connection, or the response could not be processed. */
    public static final int ERROR_NETWORK = 2;

    public int mErrorType;
    private final Object mData;

    public FailData(int errorType, Object data) {
        mErrorType = errorType;
        mData = data;
    }

    public static FailData networkError(Object detail) {
        return new FailData(ERROR_NETWORK, detail);
    }

    public static FailData httpError(int status, String body) {
        return new FailData(status, body);
    }

    public int getErrorType() {
        return mErrorType;
    }

    /**
     * The data as the given type: the data itself when it has that type, its text when a String is
     * asked for, otherwise null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(Class<T> type) {
        if (mData == null) {
            return null;
        }
        if (type.isInstance(mData)) {
            return (T) mData;
        }
        if (type == String.class) {
            return (T) String.valueOf(mData);
        }
        return null;
    }

    @Override
    public String toString() {
        return "FailData{type=" + mErrorType + ", data=" + mData + "}";
    }
}
