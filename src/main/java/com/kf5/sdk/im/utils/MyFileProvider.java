/*
 * Subclasses the support library FileProvider without adding behaviour.
 */
package com.kf5.sdk.im.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
