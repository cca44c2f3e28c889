/*
 * Static helper that encodes a string's UTF-8 bytes as Base64 with the URL-safe alphabet, no line
 * breaks and no padding.
 */
package com.geetest.gt3unbindsdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 编码发往验证服务 ajax 接口的采集参数（mi、m、light）。
 * 服务方的私有编码方式不得而知，这里按 UTF-8 取字节后做 URL 安全、无换行、无填充的 Base64，
 * 结果可以原样放进 JSON 和 URL。null 得到 null。
 */
public class ParamEncoder {

    private ParamEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是可用，这里不会走到
            bytes = value.getBytes();
        }
        // Example: "ab" is bytes 61 62, which encode to "YWI" because the trailing padding is
        // dropped.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
