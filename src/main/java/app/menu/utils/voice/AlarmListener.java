/*
 * Turns speech recognition callbacks into Handler messages. Each onAsr method logs the event and
 * posts one Message whose what is a STATUS constant, so the UI handles it on the Handler's thread.
 */
package app.menu.utils.voice;

import android.os.Handler;
import android.os.Message;

import app.menu.utils.XLog;

/**
 * 语音识别状态监听：把识别过程的各个状态转成 Message 发给界面的 Handler。
 * <p>
 * 只有最终识别结果的 Message 带 obj（识别出的文字）；其它状态 obj 为 null，
 * 错误时 arg1 为错误码。界面只需看 obj 是否为空。
 */
public class AlarmListener {
    private static final String TAG = "AlarmListener";

    /** 引擎就绪，可以开始说话 */
    public static final int STATUS_READY = 1;
    /** 中间结果，obj 为 null（只记日志） */
    public static final int STATUS_PARTIAL = 2;
    /** 最终结果，obj 为识别出的文字 */
    public static final int STATUS_FINISHED = 3;
    /** 识别出错，arg1 为错误码 */
    public static final int STATUS_ERROR = 4;
    /** 引擎退出 */
    public static final int STATUS_EXIT = 5;

    private final Handler handler;

    public AlarmListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrReady() {
        XLog.d(TAG, "引擎就绪，可以开始说话");
        send(STATUS_READY, 0, null);
    }

    /**
     * Only the first partial candidate is logged; the message itself carries no text.
     */
    public void onAsrPartialResult(String[] results) {
        XLog.d(TAG, "临时识别结果：" + first(results));
        send(STATUS_PARTIAL, 0, null);
    }

    public void onAsrFinalResult(String[] results) {
        String best = first(results);
        XLog.d(TAG, "最终识别结果：" + best);
        send(STATUS_FINISHED, 0, best);
    }

    public void onAsrFinishError(int errorCode, String desc) {
        XLog.d(TAG, "识别错误，错误码：" + errorCode + "，" + desc);
        send(STATUS_ERROR, errorCode, null);
    }

    public void onAsrExit() {
        XLog.d(TAG, "识别引擎结束");
        send(STATUS_EXIT, 0, null);
    }

    /**
     * Events are dropped silently when no Handler was supplied. Otherwise obtainMessage(what,
     * arg1, 0, text) reuses a pooled Message, with arg2 always 0.
     */
    private void send(int what, int arg1, String text) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, 0, text);
        handler.sendMessage(msg);
    }

    /**
     * Only the top candidate is kept. A null or empty array yields null, so a finished result can
     * also arrive with obj null.
     */
    private static String first(String[] results) {
        return results == null || results.length == 0 ? null : results[0];
    }
}
