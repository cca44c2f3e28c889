// Stand-in for cube-sdk's RequestData, written from the app's calls.
package in.srain.cube.request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What to send: the URL, query pairs, headers, post pairs and files. The request is a POST when
 * post data or a file was added, otherwise a GET. Post keys with a special meaning:
 * {@link #POST_KEY_JSON} (the value is sent as a JSON body) and {@link #POST_KEY_STRING} (the
 * value is sent as the raw body).
 */
public class RequestData {

    public static final String POST_KEY_JSON = "byteData";
    public static final String POST_KEY_STRING = "stringData";

    private String mUrl;
    private String mTag;
    private final Map<String, Object> mQueryData = new LinkedHashMap<>();
    private final Map<String, Object> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mPostData = new LinkedHashMap<>();
    private final Map<String, File> mFiles = new LinkedHashMap<>();

    public RequestData setRequestUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getRequestUrl() {
        return mUrl;
    }

    public RequestData setTag(String tag) {
        mTag = tag;
        return this;
    }

    public String getTag() {
        return mTag;
    }

    public RequestData addQueryData(String key, Object value) {
        mQueryData.put(key, value);
        return this;
    }

    /** Adds a header; a second value for the same name replaces the first. */
    public RequestData addHeader(String name, Object value) {
        mHeaders.put(name, value);
        return this;
    }

    public RequestData addPostData(String key, Object value) {
        mPostData.put(key, value);
        return this;
    }

    public RequestData addFile(String fieldName, File file) {
        mFiles.put(fieldName, file);
        return this;
    }

    public Map<String, Object> getQueryData() {
        return Collections.unmodifiableMap(mQueryData);
    }

    public Map<String, Object> getHeaders() {
        return Collections.unmodifiableMap(mHeaders);
    }

    public Map<String, Object> getPostData() {
        return Collections.unmodifiableMap(mPostData);
    }

    public Map<String, File> getFiles() {
        return Collections.unmodifiableMap(mFiles);
    }

    public boolean shouldPost() {
        return !mPostData.isEmpty() || !mFiles.isEmpty();
    }

    /** The URL with the query pairs URL-encoded and appended (after '?' or '&'). */
    public String buildRequestUrl() {
        String url = mUrl == null ? "" : mUrl;
        if (mQueryData.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        sb.append(encodePairs(mQueryData));
        return sb.toString();
    }

    /** Pairs as "k1=v1&k2=v2", URL-encoded in UTF-8; null values become empty. */
    static String encodePairs(Map<String, ?> pairs) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : pairs.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
