/*
 * Turns a parameter map into a single log line. None of the text it builds is handed back to the
 * caller.
 */
package com.galravex.gamesdk.network.base.utils;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringUitls {
    //按先值后键的顺序拼接map并打印日志，返回空串
    public static String mapTransferString(Map<String, String> parameterMap) {
        String parameterString = "";
        try {
            StringBuffer sb = new StringBuffer();
            // The map must be a LinkedHashMap. Any other type fails this cast, the Throwable catch
            // absorbs the exception and nothing is logged. Insertion order fixes the output, so
            // {a=1, b=2} logs "12ab".
            LinkedHashMap<String, String> linkedMap = (LinkedHashMap<String, String>) parameterMap;
            Iterator<String> iter = linkedMap.keySet().iterator();//获取键的集合的迭代器
            for (String val : linkedMap.values()) {
                sb.append(val);
            }
            while (iter.hasNext()) {
                sb.append(iter.next());
            }
            Log.i("maptoString", "mapTransferString: "+sb.toString());
        } catch (Throwable e) {
        }
        return parameterString;
    }
}
