/*
 * Sends one error string to the HTTP-error endpoint as a JSON log record, alongside device id,
 * package, Android version, network type, model and a timestamp. register is the only entry point.
 * Each call stores the Context, fetches the shared DeviceInfo and starts one asynchronous upload,
 * swallowing any exception thrown while building or enqueuing it. The reply or failure is only
 * logged; nothing is retried or returned to the caller.
 */
package com.galravex.gamesdk.buggly;

import com.galravex.gamesdk.network.HttpConstant;
import android.content.Context;
import android.util.Log;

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

public class HttpErrorReport {
    private static final String TAG = "HttpErrorReport";
    /**
     * Replaced on every register call; postExceptionInfo reads it for the network type.
     */
    private Context mContext;
    private DeviceInfo deviceInfo;
    private String url = HttpConstant.HTTP_ERROR_URL;
    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    private static HttpErrorReport httpErrorReport;

    private static HttpErrorReport getInstance() {
        if (httpErrorReport == null) {
            httpErrorReport = new HttpErrorReport();
        }
        return httpErrorReport;
    }

    /**
     * Uploads at once on every call; the caller never sees an exception from building or enqueuing
     * the request.
     */
    public static void register(Context context, String errorString) {
        try {
            HttpErrorReport.getInstance().init(context, errorString);
        }catch (Exception e){

        }
    }

    private void init(Context context,String errorString) {
        mContext = context;
        try{
            //获取设备信息
            deviceInfo = DeviceInfo.instance(context);
            postExceptionInfo(errorString);
        }catch (Exception e){

        }
    }

    private void postExceptionInfo(String data) {
        // A new client is built for each report.
        OkHttpClient client = new OkHttpClient();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("__topic__", "topic");
            jsonObject.put("__source__", "source");
            JSONArray jsonArray = new JSONArray();
            //1.内容
            JSONObject contentObj = new JSONObject();
            //时间格式：2018-11-26 17:11:30
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            contentObj.put("androidId", deviceInfo.getId());
            contentObj.put("gamePackageName", deviceInfo.getPackageName());
            contentObj.put("appType", "Android");
            contentObj.put("version", deviceInfo.getDeviceAndroidVersion());
            // The number -1, 0 or 1 from getNetWorkInfo, sent as text.
            contentObj.put("NetWorkType", ""+DeviceInfo.getNetWorkInfo(mContext));
            contentObj.put("phoneType", ""+DeviceInfo.getSystemModel());
            // Local time in the device's default time zone, to the second, from a formatter built
            // per call.
            contentObj.put("time", ""+sd.format(new Date()));
            // Concatenation turns a null error into the text "null" instead of dropping the key.
            contentObj.put("error", ""+data);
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
        // enqueue returns at once; the callbacks run on OkHttp's thread and only log, so a failed
        // upload is not retried.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e + "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, response.body().string());
            }
        });
    }
}
