/*
 * Gives one shared event bus to post on and ties each handler to a page's lifecycle before the
 * handler registers.
 */
package app.menu.event;

import de.greenrobot.event.EventBus;

import in.srain.cube.app.lifecycle.IComponentContainer;

/**
 * 事件中心：列表数据、请求错误等事件都经由同一个 EventBus 发送。
 * 页面用 bindContainerAndHandler(this, handler).tryToRegisterIfNot() 注册处理器，
 * 处理器作为生命周期组件加入页面，页面销毁时自动注销。
 */
public class EventCenter {

    private EventCenter() {
    }

    /**
     * 用于发送事件的总线（与 EventBus.getDefault() 是同一个）
     */
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    /**
     * 把处理器绑定到页面的生命周期上：页面 onDestroy 时处理器会注销。
     * 返回处理器本身，调用方接着调用 tryToRegisterIfNot() 完成注册。
     */
    public static SimpleEventHandler bindContainerAndHandler(IComponentContainer container, SimpleEventHandler handler) {
        // A null container or handler skips binding. A null handler is returned as null, so
        // chaining tryToRegisterIfNot() on it throws NullPointerException.
        if (container != null && handler != null) {
            container.addComponent(handler);
        }
        return handler;
    }
}
