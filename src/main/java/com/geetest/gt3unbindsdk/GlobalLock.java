/*
 * The private constructor means no instance exists, so only the GlobalLock.class object can be the
 * monitor.
 */
package com.geetest.gt3unbindsdk;

/**
 * 全局锁：只用作 synchronized 的监视对象（SensorCollector 创建单例时使用），不实例化。
 */
public final class GlobalLock {

    private GlobalLock() {
    }
}
