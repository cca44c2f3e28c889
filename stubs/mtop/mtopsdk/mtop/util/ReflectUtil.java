// Stand-in for the Taobao MTOP gateway SDK (mtopsdk): not served by any registry; turns request parameters into the JSON data string.
package mtopsdk.mtop.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ReflectUtil {

    /**
     * {"k":"v",...}; a null map gives "{}", null keys are skipped and null values become "".
     */
    public static String converMapToDataStr(Map<String, String> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                try {
                    json.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
                } catch (JSONException ex) {
                    // not reachable for string values
                }
            }
        }
        return json.toString();
    }
}
