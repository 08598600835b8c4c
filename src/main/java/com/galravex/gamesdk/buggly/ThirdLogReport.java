/*
 * Uploads a log record built from five caller-supplied strings plus fixed SDK identifiers from
 * HttpConstant and a timestamp. Unlike the other reporters, it needs no Context and sends no
 * device details. register is the only entry point: each call builds the JSON body and enqueues
 * one asynchronous POST, and any exception thrown on the way is swallowed. The reply or failure is
 * only logged.
 */
package com.galravex.gamesdk.buggly;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galravex.gamesdk.network.HttpConstant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLogReport {
    private Context mContext;
    private String crashTip = "应用开小差了，稍后重启！";
    private String url = HttpConstant.THIRD_LOG_URL;
    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    private static ThirdLogReport thirdLogReport;

    private static ThirdLogReport getInstance() {
        if (thirdLogReport == null) {
            thirdLogReport = new ThirdLogReport();
        }
        return thirdLogReport;
    }

    /**
     * Every call sends a new record immediately; className is sent as "module" and line as
     * "lines".
     */
    public static void register(final String content,final String type, final String className,
                                final String line,final String userId) {
        try {
            ThirdLogReport.getInstance().init(content,type,className,line,userId);
        }catch (Exception e){

        }
    }

    private void init(String content,String type, String className,String line,String userId) {
        try{
            postLogInfo(content,type,className,line,userId);
        }catch (Exception e){

        }
    }

    private void postLogInfo(String content,String type,String className,String line,String userId) {
        // A new client is built for each record.
        OkHttpClient client = new OkHttpClient();

        JSONObject jsonObject = new JSONObject();
        try {
            //时间格式：2018-11-26 17:11:30
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            jsonObject.put("__topic__", "topic");
            jsonObject.put("__source__", "source");
            JSONArray jsonArray = new JSONArray();
            //1.内容
            JSONObject contentObj = new JSONObject();
            //传入字段
            contentObj.put("content", content);
            contentObj.put("appType", "Android");
            //传入字段
            contentObj.put("lines", line);
            contentObj.put("module", className);
            contentObj.put("thirdType",type);
            // Channel, package and app identifiers come from HttpConstant, so every record carries
            // the same values.
            contentObj.put("channelId", HttpConstant.SDK_CHANNEL_ID);
            contentObj.put("packName", HttpConstant.SDK_PACK_NAME);
            contentObj.put("appId", HttpConstant.SDK_APPID);
            // Local time in the device's default time zone, to the second.
            contentObj.put("time", ""+sd.format(new Date()));
            //传入字段
            contentObj.put("userid", userId);
            jsonArray.put(contentObj);
            //2.放入日志列表
            jsonObject.put("__logs__", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Headers.Builder builder = new Headers.Builder();
        //3.APIVersion
        builder.add("x-log-apiversion", "0.6.0");
        //4.bodysize 需求不确定
        builder.add("x-log-bodyrawsize", "1234");
        Request request = new Request.Builder()
                .headers(builder.build())
                .url(url)
                .post(RequestBody.create(jsonObject.toString(), JSON))
                .build();

        Call call = client.newCall(request);
        // The callbacks run on OkHttp's thread and only log; nothing reaches the caller.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("测试", e + "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("日志上报：", response.body().string());
            }
        });
    }

    /**
     * 显示异常信息的Toast，在子线程不能进行Toast的显示，因为Toast的显示需要正常的开启
     */
    private void showTip() {
        Toast.makeText(mContext, crashTip, Toast.LENGTH_LONG).show();
    }
}
