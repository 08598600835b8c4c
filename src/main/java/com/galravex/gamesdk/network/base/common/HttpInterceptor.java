/*
 * Adds one shared set of headers to every request that passes through the OkHttp client, and picks
 * a cache policy from the device's connectivity. When no network is active, it forces the cached
 * response and shows a centered toast. Otherwise it skips the cache. The header map is held by
 * reference, so changes made through addHeaders, or to the map that getHeaders returns, reach
 * every later request.
 */
package com.galravex.gamesdk.network.base.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.galravex.gamesdk.utils.GameSDkConstant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {
    /**
     * Never null after construction; when a map is passed in, the caller's own map object is
     * stored, not a copy.
     */
    private Map<String, String> mHeaders;

    public HttpInterceptor(Map<String,String> headerParamsMap){
        if (headerParamsMap == null){
            mHeaders = new HashMap<>();
        }else {
            mHeaders = headerParamsMap;
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        if (mHeaders != null){
            //add headers
            for (Map.Entry<String, String> headerParamsEntry : mHeaders.entrySet()) {
                // header() replaces any header of the same name already on the request, so these
                // shared values override per-call @HeaderMap values.
                builder.header(headerParamsEntry.getKey(), headerParamsEntry.getValue());
            }

            if (!isNetworkConnected()) {
                // With FORCE_CACHE, OkHttp answers only from its cache; when nothing is stored, it
                // returns a 504 instead of using the network.
                builder = builder.cacheControl(CacheControl.FORCE_CACHE);
                showToast(GameSDkConstant.getContext(),"网络异常");
            }else {
                builder = builder.cacheControl(CacheControl.FORCE_NETWORK);
            }

            originalRequest = builder.build();
        }else {
            originalRequest = builder.build();
        }
        return chain.proceed(originalRequest);
    }

    boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) GameSDkConstant.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 添加动态Headers
     *
     * @param headers headers
     */
    public void addHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    private static Toast toast;

    public static  void showToast(Context mContext, String mText) {
        // Called on OkHttp's thread, which has no looper to run the toast: it is shown on the main
        // thread, and the request goes on at once.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The toast is built once, with the first context and text; later calls show that same
            // instance again.
            if (toast == null) {
                toast = Toast.makeText(mContext, mText, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
