/*
 * Holds one lazily created RxUtils; getInstance is synchronized, so threads that call it first at
 * the same moment still share a single instance.
 */
package app.menu.utils;

/**
 * 订阅管理。BaseActivity 销毁时调用 unSubscription() 结束订阅。
 * 当前代码中没有任何地方登记订阅（工程不依赖 RxJava），所以没有需要结束的订阅。
 */
public class RxUtils {

    private static RxUtils instance;

    private RxUtils() {
    }

    public static synchronized RxUtils getInstance() {
        if (instance == null) {
            instance = new RxUtils();
        }
        return instance;
    }

    /**
     * 结束所有订阅
     */
    public void unSubscription() {
        // 没有登记的订阅
    }
}
