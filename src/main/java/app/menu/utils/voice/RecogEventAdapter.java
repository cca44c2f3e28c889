/*
 * Adapts the speech engine's EventListener to AlarmListener. onEvent switches on the event name,
 * parses the JSON params where needed and calls the matching AlarmListener method, which then
 * posts a Handler message.
 */
package app.menu.utils.voice;

import android.text.TextUtils;

import app.menu.utils.XLog;

import com.baidu.speech.EventListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把识别引擎的事件（事件名 + JSON 参数）翻译成 AlarmListener 的回调。
 */
public class RecogEventAdapter implements EventListener {
    private static final String TAG = "RecogEventAdapter";

    private static final String EVENT_READY = "asr.ready";
    private static final String EVENT_PARTIAL = "asr.partial";
    private static final String EVENT_FINISH = "asr.finish";
    private static final String EVENT_EXIT = "asr.exit";

    private final AlarmListener listener;

    public RecogEventAdapter(AlarmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // A null name is rejected here because a String switch on null throws.
        if (listener == null || name == null) {
            return;
        }
        XLog.d(TAG, "事件：" + name + (params == null ? "" : " 参数：" + params));
        try {
            switch (name) {
                case EVENT_READY:
                    listener.onAsrReady();
                    break;
                case EVENT_PARTIAL: {
                    // {"result_type":"partial_result"|"final_result","results_recognition":["..."]}
                    JSONObject json = parse(params);
                    String[] results = strings(json.optJSONArray("results_recognition"));
                    // The same partial event carries both partial and final text; only result_type
                    // "final_result" is forwarded as the final result.
                    if ("final_result".equals(json.optString("result_type"))) {
                        listener.onAsrFinalResult(results);
                    } else {
                        listener.onAsrPartialResult(results);
                    }
                    break;
                }
                case EVENT_FINISH: {
                    // {"error":0} 为正常结束；非 0 为错误码，"desc" 为说明
                    JSONObject json = parse(params);
                    int error = json.optInt("error", 0);
                    // A normal finish with error 0 produces no callback; the end of the session is
                    // reported separately by the exit event.
                    if (error != 0) {
                        listener.onAsrFinishError(error, json.optString("desc"));
                    }
                    break;
                }
                case EVENT_EXIT:
                    listener.onAsrExit();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null params give an empty object, so the opt lookups fall back to their defaults,
     * for example error 0.
     */
    private static JSONObject parse(String params) throws Exception {
        return TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
    }

    /**
     * A missing results array becomes an empty one, which AlarmListener turns into a null result.
     */
    private static String[] strings(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] out = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            out[i] = array.optString(i);
        }
        return out;
    }
}
