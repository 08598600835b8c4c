/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaces. On a crash it turns the throwable and its cause chain into text and posts it as JSON
 * with a few device fields. The upload runs on OkHttp's own thread while the crashing thread waits
 * two seconds, then passes the crash on to the earlier handler unless an answered upload already
 * did. The static isCrashReport flag is shared by the upload callback and the crashing thread, so
 * once any response has arrived, later crashes are handed on without another upload.
 */
package com.galravex.gamesdk.buggly;

import com.galravex.gamesdk.network.HttpConstant;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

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

public class BugReport implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was the default when init ran; crashes are handed on to it once reporting is
     * done.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private String crashTip = "应用开小差了，稍后重启！";
    private DeviceInfo deviceInfo;
    private static String clientInfo;
    private String url = HttpConstant.BUG_REPORT_URL;
    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");

    private static BugReport bugReport;

    /**
     * Set by the first answered upload. After that, postExceptionInfo hands crashes straight on
     * and uncaughtException skips its own hand-off.
     */
    private static boolean isCrashReport;

    /**
     * Creates the one shared instance on first use.
     */
    private static BugReport getInstance() {
        if (bugReport == null) {
            bugReport = new BugReport();
        }
        return bugReport;
    }

    /**
     * Must run before any crash is to be reported; until then the earlier default handler stays in
     * place.
     */
    public static void register(Context context) {
        BugReport.getInstance().init(context);
    }

    /**
     * The current default must be read before this instance replaces it, or the chain to the
     * earlier handler would be lost.
     */
    private void init(Context context) {
        mContext = context;
        //获取系统默认的异常处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        //获取设备信息
        deviceInfo = DeviceInfo.instance(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so every real crash takes the
        // else branch.
        if (!handleException(ex, thread) && mDefaultHandler != null) {
            //如果不处理，且系统默认的异常处理器不为空，则交予系统处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // The upload is asynchronous. This thread sleeps 2 seconds to give the request time
            // before the crash is handed to the previous handler, unless an answered upload (this
            // one or an earlier one) has handed it on already.
            try {
                //等待两秒，给上报留出时间
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Still false if the upload failed or no response came within the two seconds, so this
            // thread hands the crash on itself; if a response came first, its callback already
            // did.
            if (!isCrashReport) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    /**
     * 处理异常的具体逻辑，返回true为手动处理该异常，否则系统自动处理
     */
    private boolean handleException(Throwable ex, Thread thread) {
        if (ex == null) {
            //异常信息为空
            return false;
        }
        ex.printStackTrace();
        //收集异常信息
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        //逐级写入 cause 的异常栈
        Throwable causeThrowable = ex.getCause();
        // Each cause's trace is printed after the main one, so the text carries every level of the
        // chain.
        while (causeThrowable != null) {
            causeThrowable.printStackTrace(printWriter);
            causeThrowable = causeThrowable.getCause();
        }
        String exceptionInfo = stringWriter.toString();
        printWriter.close();
        //上传错误信息至服务器
        postExceptionInfo(exceptionInfo,thread, ex);
        // Returns true whether or not the upload will succeed, so the caller always waits and
        // decides the hand-off.
        return true;
    }

    private void postExceptionInfo(String data, Thread thread,Throwable throwable) {
        // An earlier crash's upload was already answered: skip the upload and pass this one on at
        // once.
        if (isCrashReport){
            mDefaultHandler.uncaughtException(thread, throwable);
            return;
        }
        OkHttpClient client = new OkHttpClient();

        JSONObject jsonObject = new JSONObject();
        try {
            // If any put throws, the trace is printed and the partly filled object is still sent.
            jsonObject.put("__topic__","topic");
            jsonObject.put("__source__","source");
            JSONArray jsonArray = new JSONArray();
            //1.内容
            JSONObject contentObj = new JSONObject();
            // The key is sent with its trailing '=' exactly as written.
            contentObj.put("exceptionInfo=",data);
            contentObj.put("androidId",deviceInfo.getId());
            contentObj.put("gamePackageName",deviceInfo.getPackageName());
            contentObj.put("appType","Android");
            contentObj.put("version",deviceInfo.getDeviceAndroidVersion());
            jsonArray.put(contentObj);
            //2.放入日志列表
            jsonObject.put("__logs__",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Headers.Builder builder = new Headers.Builder();
        //3.APIVersion
        builder.add("x-log-apiversion","0.6.0");
        //4.bodysize 需求不确定
        builder.add("x-log-bodyrawsize","1234");
        Request request = new Request.Builder()
                .headers(builder.build())
                .url(url)
                .post(RequestBody.create(jsonObject.toString(),JSON))
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once; the callbacks run on OkHttp's dispatcher thread, not the
        // crashing one.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing is handed on here; the crashing thread does that after its sleep.
                Log.e("测试",e+"");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("日志上报：",response.body().string());

                // Any response counts, whatever its status. The flag is set before the hand-off so
                // the crashing thread, on waking, does not pass the crash on a second time.
                isCrashReport = true;

                mDefaultHandler.uncaughtException(thread, throwable);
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
