// Stand-in for the Baidu speech SDK's EventListener: not served by any registry; receives the engine's events.
package com.baidu.speech;

/**
 * 识别引擎的事件回调（主线程）。name 为事件名，params 为 JSON 文本（可为 null），
 * data/offset/length 为附带的二进制数据（可为 null/0）。
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
