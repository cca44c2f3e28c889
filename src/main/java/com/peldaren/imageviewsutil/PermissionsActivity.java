package com.peldaren.imageviewsutil;

/**
 * 图片控件库里的权限申请页入口，与 app 的 {@link app.menu.activity.PermissionsActivity} 是同一个：
 * 继承来的静态 startActivityForResult(activity, requestCode, permissions...) 打开的就是 app 的那个页面，
 * 所以不需要单独注册。
 */
public class PermissionsActivity extends app.menu.activity.PermissionsActivity {
}
