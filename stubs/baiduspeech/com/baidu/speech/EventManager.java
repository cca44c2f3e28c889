// Stand-in for the Baidu speech SDK's EventManager: not served by any registry; commands in, events out.
package com.baidu.speech;

/**
 * 识别引擎：send 发命令（如 "asr.start"、"asr.stop"），结果以事件形式交给注册的监听。
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
