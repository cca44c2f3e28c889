// Stand-in for cube-sdk's JsonData, written from the app's calls.
package in.srain.cube.request;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A response body: the parsed org.json value (JSONObject, JSONArray, String, Number, Boolean or
 * null) together with the text it came from. toString() gives that text back unchanged.
 */
public final class JsonData {

    private final Object mValue;
    private final String mText;

    private JsonData(Object value, String text) {
        mValue = value;
        mText = text;
    }

    /**
     * Parses the text. Text that is not JSON is kept as a plain string value, so the caller that
     * tries to read it as JSON is the one that fails.
     */
    public static JsonData create(String text) {
        if (text == null) {
            return new JsonData(null, "");
        }
        Object value;
        try {
            value = new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            value = text;
        }
        return new JsonData(value, text);
    }

    /** The parsed value: JSONObject, JSONArray, a primitive wrapper, a String or null. */
    public Object getRawData() {
        return mValue;
    }

    @Override
    public String toString() {
        return mText;
    }
}
