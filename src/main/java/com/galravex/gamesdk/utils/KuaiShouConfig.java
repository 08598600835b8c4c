package com.galravex.gamesdk.utils;

import android.util.Log;

import com.kuaishou.stub.KsReport;

/**
 * 快手: lazily created single instance, like BaiDuConfig. Each report method hands its event to
 * the Kuaishou report call and writes a debug line.
 */
public class KuaiShouConfig {

    private final static String TAG = "KuaiShouConfig";
    private static KuaiShouConfig kuaiShouConfig;

    public static KuaiShouConfig instance() {

        if (kuaiShouConfig == null) {

            kuaiShouConfig = new KuaiShouConfig();
        }
        return kuaiShouConfig;
    }

    private KuaiShouConfig() {

    }

    /**
     注册上报
     */
    public void onRegister() {

        KsReport.onRegister();
        Log.d(TAG, "快手上报注册");
    }
}
