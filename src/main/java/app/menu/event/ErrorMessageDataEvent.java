/*
 * Bundles a failed request's FailData with that request's tag and a display message. The public
 * fields are set once by the constructor, so a subscriber can compare dataTag with its own
 * request's tag before it shows the message.
 */
package app.menu.event;

import in.srain.cube.request.FailData;

/**
 * 请求失败事件：由 PlatFormRequestProxy 发出，列表页面把 message 显示在加载更多的底部
 */
public class ErrorMessageDataEvent {

    public FailData failData;//失败数据
    public String dataTag;//请求标记（RequestData.getTag()）
    public String message;//提示信息

    public ErrorMessageDataEvent(FailData failData, String dataTag, String message) {
        this.failData = failData;
        this.dataTag = dataTag;
        this.message = message;
    }
}
