package com.galravex.gamesdk.network;

/**
 * Settings that a game sets before GameSDkConstant.init. BASE_URL has no default host and must
 * end in "/". An empty collectUrl, Ali or boxFindRealTest sends those requests to BASE_URL.
 */
public class HttpConstant {
    public static String BASE_URL;
    public static String collectUrl = "";
    public static String Ali = "";
    public static String boxFindRealTest = "";

    public static String SDK_APPID = "";
    public static String SDK_CHANNEL_ID = "";
    public static String SDK_PACK_NAME = "";
    public static String SDK_IS_BAG = "0";

    /** Written by AidSdk once the device-identifier SDK reports an OAID. */
    public static String OAID = "";

    // The log service's addresses, read by the four log reports.
    public static String BUG_REPORT_URL = "https://996-juhe-log.cn-hangzhou.log.aliyuncs.com/logstores/996-gm-sdk-error/track";
    public static String HTTP_ERROR_URL = "https://game-sdk.cn-hangzhou.log.aliyuncs.com/logstores/http-error/track";
    public static String LOG_REPORT_URL = "https://game-sdk.cn-hangzhou.log.aliyuncs.com/logstores/game-sdk-log/track";
    public static String THIRD_LOG_URL = "https://game-sdk.cn-hangzhou.log.aliyuncs.com/logstores/guanggao/track";
}
