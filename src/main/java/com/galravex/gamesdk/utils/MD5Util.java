package com.galravex.gamesdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MD5Util {

    /**
     * Decodes a token sent by the 996 box: Base64 of the token's UTF-8 text.
     */
    public static String decodeValue(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
