/*
 * Encodes and decodes URL form values as UTF-8. Either method returns an empty string if the
 * charset is reported unsupported.
 */
package com.galravex.gamesdk.utils;

import com.ipaynow.plugin.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncodeUtils {

    public static String urlDecode(String str) {
        String result = "";
        try {
            // Decoding turns "+" into a space and %XX into bytes, so "a+b%26c" becomes "a b&c".
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("URL解码失败");
        }
        return result;
    }

    public static String urlEncode(String str) {
        String result = "";
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("URL编码失败");
        }
        return result;
    }
}
