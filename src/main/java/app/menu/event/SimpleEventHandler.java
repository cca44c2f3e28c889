/*
 * Base for event receivers that register themselves on the shared bus at most once and unregister
 * when their page is destroyed. A boolean guarded by synchronized methods tracks registration, so
 * repeated register or unregister calls do nothing. Right after a first registration it uses
 * reflection on the bus's method cache to mark this class's event methods accessible.
 */
package app.menu.event;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import in.srain.cube.app.lifecycle.LifeCycleComponent;

/**
 * 事件处理器基类。子类（通常是匿名类）声明 public void onEvent(X event) 方法接收事件，
 * 通过 EventCenter.bindContainerAndHandler(container, handler).tryToRegisterIfNot() 注册，
 * 所在页面销毁时（LifeCycleComponent.onDestroy）自动注销。
 */
public abstract class SimpleEventHandler implements LifeCycleComponent {

    private static final String TAG = "SimpleEventHandler";

    /**
     * Guarded by this object's lock through the synchronized methods, so concurrent calls cannot
     * register twice.
     */
    private boolean mRegistered = false;

    public synchronized SimpleEventHandler register() {
        if (!mRegistered) {
            EventCenter.getInstance().register(this);
            mRegistered = true;
            // Runs after register because registering fills the bus's method cache for this class;
            // run earlier, the lookup could find nothing to change.
            makeSubscriberMethodsAccessible();
        }
        return this;
    }

    public synchronized SimpleEventHandler tryToRegisterIfNot() {
        // Same as register(): once registered, a second call returns this without touching the
        // bus.
        return register();
    }

    public synchronized SimpleEventHandler tryToUnregister() {
        if (mRegistered) {
            // The flag is cleared first, so a second tryToUnregister call, for example from
            // onDestroy after a manual unregister, skips the bus.
            mRegistered = false;
            EventCenter.getInstance().unregister(this);
        }
        return this;
    }

    /**
     * 子类多为匿名类（非 public）。EventBus 2.4 通过反射调用 onEvent 时不做 setAccessible，
     * 在标准 JVM 上调用非 public 类的方法会抛 IllegalAccessException，
     * 所以注册后把 EventBus 为本类缓存的 onEvent 方法设为可访问。
     */
    private void makeSubscriberMethodsAccessible() {
        try {
            Class<?> finderClass = Class.forName("de.greenrobot.event.SubscriberMethodFinder");
            Field cacheField = finderClass.getDeclaredField("methodCache");
            cacheField.setAccessible(true);
            // get(null) reads a static field, so this is the one cache shared by all subscribers.
            Map<?, ?> methodCache = (Map<?, ?>) cacheField.get(null);
            List<?> subscriberMethods;
            synchronized (methodCache) {
                // The cache is keyed by class name, so an anonymous subclass has its own entry,
                // such as Foo$1.
                subscriberMethods = (List<?>) methodCache.get(getClass().getName());
            }
            if (subscriberMethods == null) {
                // No entry for this class means there is nothing to change; return quietly.
                return;
            }
            for (Object subscriberMethod : subscriberMethods) {
                Field methodField = subscriberMethod.getClass().getDeclaredField("method");
                methodField.setAccessible(true);
                Method method = (Method) methodField.get(subscriberMethod);
                // Marks each cached Method accessible, so later reflective calls to onEvent on
                // this class are allowed.
                method.setAccessible(true);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing field, is logged and swallowed, so
            // registration itself still stands.
            Log.w(TAG, "cannot make onEvent methods of " + getClass().getName() + " accessible", e);
        }
    }

    /**
     * 所在页面销毁时注销
     */
    @Override
    public void onDestroy() {
        // The page destroying this handler unregisters it, so no event reaches a dead page.
        tryToUnregister();
    }
}
