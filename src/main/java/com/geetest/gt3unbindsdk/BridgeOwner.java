/*
 * Finds the GT3GtDialog that owns a DialogJsBridge by reflection. It scans the bridge's class and
 * its superclasses for a field whose type is a GT3GtDialog and reads that field.
 */
package com.geetest.gt3unbindsdk;

import java.lang.reflect.Field;

/**
 * 找出 JS 桥对象所属的弹框。GT3GtDialog.DialogJsBridge 是非静态内部类，没有公开外部对象的
 * 成员，这里从它保存外部对象的（编译器生成的）字段读出。
 */
final class BridgeOwner {

    private BridgeOwner() {
    }

    static GT3GtDialog of(GT3GtDialog.DialogJsBridge bridge) {
        // The walk stops before Object. The first matching field that getDeclaredFields reports is
        // used. When no field matches, the method throws IllegalStateException instead of
        // returning null, so callers need no null check.
        for (Class<?> c = bridge.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (GT3GtDialog.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        return (GT3GtDialog) field.get(bridge);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("bridge has no owning dialog");
    }
}
