package com.u2020.sdk.logging;

import com.u2020.sdk.logging.core.EventDispatcher;

import org.json.JSONObject;

/**
 * 数据上报类
 */
public final class ComberAgent {

    /**
     * Every method here forwards straight to EventDispatcher, and this class keeps no state of its
     * own.
     */
    public static void init(InitConfig config) {
        EventDispatcher.init(config);
    }

    public static void setMediaChannel(String mediaChannel) {
        EventDispatcher.setMediaChannel(mediaChannel);
    }

    /**
     * 获取站点ID
     */
    public static int getSiteId() {
        return EventDispatcher.getSiteId();
    }

    public static void setOaid(String oaid) {
        EventDispatcher.setOaid(oaid);
    }

    public static void registerOAIDObserver(OAIDObserver observer) {
        EventDispatcher.registerOAIDObserver(observer);
    }

    @Deprecated
    public static void unRegisterOAIDObserver() {
        // do nothing
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 权限的结果 示例{0,-1,0,...}
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // The permission arrays are passed on unchanged, so permissions and grantResults must stay
        // index-aligned.
        EventDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 自定义事件
     *
     * @param eventName 事件名称
     */
    public static void onAction(String eventName) {
        // The payload is forwarded as null, not as an empty JSONObject.
        ComberAgent.onAction(eventName, null);
    }

    /**
     * 自定义事件，可以携带事件参数
     *
     * @param eventName 事件名称
     * @param jsonData  事件数据
     */
    public static void onAction(String eventName, JSONObject jsonData) {
        EventDispatcher.onAction(eventName, jsonData);
    }

    /**
     * 自定义时长事件
     *
     * @param eventName 事件名称
     */
    public static void onIntervalAction(String eventName) {
        // As with onAction, a missing payload reaches EventDispatcher as null.
        ComberAgent.onIntervalAction(eventName, null);
    }


    /**
     * 自定义时长事件
     *
     * @param eventName 事件名称
     * @param jsonData  事件数据
     */
    public static void onIntervalAction(String eventName, JSONObject jsonData) {
        EventDispatcher.onIntervalAction(eventName, jsonData);
    }
}
