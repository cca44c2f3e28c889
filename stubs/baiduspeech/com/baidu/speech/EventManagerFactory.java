// Stand-in for the Baidu speech SDK's EventManagerFactory: not served by any registry. Speech recognition is a
// device/cloud service the host lacks, so the engine made here answers every start with a "no speech" error.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建识别引擎。只有 "asr"（语音识别）一种；本地没有识别服务，
 * 每次 "asr.start" 都以错误结束：依次回调 {@link #EVENT_READY}、{@link #EVENT_FINISH}（带错误）、{@link #EVENT_EXIT}。
 */
public class EventManagerFactory {

    /** 引擎已就绪，可以说话 */
    public static final String EVENT_READY = "asr.ready";
    /** 一次识别结束；params 为 {"error":错误码,"desc":说明}，error 为 0 表示成功 */
    public static final String EVENT_FINISH = "asr.finish";
    /** 引擎退出（一次识别的最后一个事件） */
    public static final String EVENT_EXIT = "asr.exit";

    /** 没有可用的识别服务，未识别到语音 */
    public static final int ERROR_NO_SPEECH_SERVICE = 7001;

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        if (!"asr".equals(name)) {
            throw new IllegalArgumentException("unsupported engine: " + name);
        }
        return new Recognizer();
    }

    /** 没有识别服务的引擎：开始即报“未识别到语音”。 */
    private static class Recognizer implements EventManager {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<EventListener>();
        private boolean running;

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            // Unlike the Baidu SDK, which records audio and recognizes speech after asr.start,
            // this stub never listens: every start gives ready, then a finish carrying
            // ERROR_NO_SPEECH_SERVICE, then exit.
            if ("asr.start".equals(name)) {
                if (running) {
                    return;
                }
                running = true;
                post(EVENT_READY, null);
                String error;
                try {
                    error = new JSONObject()
                            .put("error", ERROR_NO_SPEECH_SERVICE)
                            .put("desc", "speech recognition service not available")
                            .toString();
                } catch (Exception e) {
                    error = "{\"error\":" + ERROR_NO_SPEECH_SERVICE + "}";
                }
                post(EVENT_FINISH, error);
                post(EVENT_EXIT, null);
            } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
                // 识别已经结束，停止时无事可做
                running = false;
            }
        }

        private void post(final String event, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (EVENT_EXIT.equals(event)) {
                        running = false;
                    }
                    for (EventListener l : new ArrayList<EventListener>(listeners)) {
                        l.onEvent(event, params, null, 0, 0);
                    }
                }
            });
        }
    }
}
