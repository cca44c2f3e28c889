/*
 * Gives the image library the app's permission checker, constructed with the same context.
 */
package com.peldaren.imageviewsutil.util;

import android.content.Context;

/**
 * 权限检测（图片控件库用），与 {@link app.menu.utils.PermissionsChecker} 相同：
 * lacksPermissions(permissions...) 缺少其中任一权限时返回 true
 */
public class PermissionsChecker extends app.menu.utils.PermissionsChecker {

    public PermissionsChecker(Context context) {
        super(context);
    }
}
