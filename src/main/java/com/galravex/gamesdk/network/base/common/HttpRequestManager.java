/*
 * Sends GET, form, JSON and multipart POST requests through Retrofit and hands the status and body
 * text to one listener per instance. init builds the static OkHttp client, the header interceptor
 * and the default Retrofit that every instance shares, so it must run before any send or any
 * static header change. Each send method gets a service from getService, where a one-shot base URL
 * set by setBaseUrl takes precedence over the default, then enqueues the call with mCallback.
 * Results arrive on the main thread. A send that finds no service or an empty path returns without
 * calling the listener.
 */
package com.galravex.gamesdk.network.base.common;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galravex.gamesdk.buggly.HttpErrorReport;
import com.galravex.gamesdk.network.base.utils.JsonUtils;
import com.galravex.gamesdk.utils.GameSDkConstant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRequestManager {

    /**
     * One listener per manager; every call enqueued by this instance reports to it, and while it
     * is null, results are dropped.
     */
    private OnResponseListener mResponseListener;
    private static OkHttpClient okHttpClient;
    /**
     * One-shot base URL: getService uses it for the next service and then sets it back to null.
     */
    private String mBaseUrl;
    private static Retrofit mRetrofit;
    //请求超时时间10s
    private static final int TIME_OUT = 10;
    private static HttpInterceptor mInterceptor;


    /**
     * Must run once before any request; addHeaders and clearToken dereference mInterceptor and
     * fail while it is still null. Calling it again replaces the static client and the default
     * Retrofit for later requests.
     */
    public static void init(String baseUrl,Map<String, String> headers){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Headers (the X-Token) and bodies go to the log only in a debuggable app, never in a release.
        httpLoggingInterceptor.setLevel((GameSDkConstant.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        mInterceptor = new HttpInterceptor(headers);

        // The header interceptor is added before the logger, so the logged request already carries
        // the shared headers and cache policy. Responses are cached in up to 10 MiB (10 * 1024 *
        // 1024 bytes) under okhttpcache in the app's external cache directory. Each of connect,
        // read and write gives up after 10 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(mInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .cache(new Cache(new File(GameSDkConstant.getContext().getExternalCacheDir(), "okhttpcache"), 10 * 1024 * 1024))
                .build();
        mRetrofit = createRetrofit(baseUrl);
    }

    public static HttpInterceptor getHttpInterceptor(){return mInterceptor;}

    public static void addHeaders(Map<String, String> headers) {
        mInterceptor.addHeaders(headers);
    }

    public static void clearToken(){
        // The interceptor holds this map by reference, so removing X-Token here drops it from
        // every later request until addHeaders puts it back.
        mInterceptor.getHeaders().remove("X-Token");
    }

    /**
     * baseUrl 为网络请求的基址,如果请求的url参数 baseUrl+url 则只需设置baseUrl
     *
     * @param baseUrl 服务器
     */
    private static Retrofit createRetrofit(final String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in a slash; each relative @Url path
        // is resolved against it, and an absolute @Url replaces it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * 单独为某些接口设置基址
     *
     * @param url 接口名
     */
    public void setBaseUrl(String url) {
        mBaseUrl = url;
    }

    public void sendGetRequest(String url) {
        IRetrofitService iRetrofitService = getService();
        // With no service or an empty path, the method returns before enqueuing, so the listener
        // never hears about this request.
        if ((iRetrofitService == null) || (TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executeGet(url);
        call.enqueue(mCallback);
    }

    public void sendGetRequestHeaders(String url,Map<String,Object> map) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null) || (TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executeGetHeaders(url,map);
        call.enqueue(mCallback);
    }

    public void sendGetRequest(String url, Map<String, Object> params) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null) || (TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executeGet(url, params);
        call.enqueue(mCallback);
    }

    public void sendGetRequestHeaders(String url, Map<String, Object> params,Map<String,Object> map) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null) || (TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executeGet(url, params , map);
        call.enqueue(mCallback);
    }

    public void sendPostRequest(String url) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executePost(url);
        call.enqueue(mCallback);
    }

    public void sendPostRequestHeaders(String url,Map<String,Object> map) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executePostHeaders(url,map);
        call.enqueue(mCallback);
    }

    public void sendPostRequest(String url, Object object){
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        // The object is serialized to JSON and sent as the raw body with an explicit UTF-8 content
        // type.
        String json = JsonUtils.ObjectToJson(object);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<ResponseBody> call = iRetrofitService.executePost(url,body);
        call.enqueue(mCallback);
    }

    public void sendPostRequestHeaders(String url, Object object, Map<String, Object> map){
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        String json = JsonUtils.ObjectToJson(object);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        Call<ResponseBody> call = iRetrofitService.executePost(url,body,map);
        call.enqueue(mCallback);
    }


    public void sendPostRequest(String url, Map<String, Object> map) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        // The Map goes out form-encoded through @FieldMap, unlike the Object overload above, which
        // sends JSON.
        Call<ResponseBody> call = iRetrofitService.executePost(url,map);
        call.enqueue(mCallback);
    }

    public void sendPostRequestHeaders(String url,Map<String,Object> mapBody, Map<String, Object> mapHeaders) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        Call<ResponseBody> call = iRetrofitService.executePost(url,mapBody,mapHeaders);
        call.enqueue(mCallback);
    }


    public void sendPostImageRequest(String url, Map<String, Object> map) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        Map<String, RequestBody> fileBody = new HashMap<>();
        RequestBody item;
        // Builds the multipart parts: String values become text/plain parts, File values become
        // image/png parts, and values of any other type are dropped. A null map throws here.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                item = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),(String) entry.getValue());
                fileBody.put(entry.getKey(),item );
            } else if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                item = RequestBody.create(MediaType.parse("image/png"), file);
                // Retrofit writes a @PartMap key into the part header as form-data; name="KEY", so
                // splicing in the quotes adds a filename. For example, key avatar with file a.png
                // gives form-data; name="avatar"; filename="a.png".
                fileBody.put(String.format("%s\"; filename=\"%s", entry.getKey(), file.getName()), item);
            }
        }
        Call<ResponseBody> call = iRetrofitService.executeFilePost(url, fileBody);
        call.enqueue(mCallback);
    }


    public void sendPostImageRequestHeaders(String url, Map<String, Object> mapBody,Map<String, Object> mapHeaders) {
        IRetrofitService iRetrofitService = getService();
        if ((iRetrofitService == null)||(TextUtils.isEmpty(url))) {
            return;
        }
        Map<String, RequestBody> fileBody = new HashMap<>();
        RequestBody item;
        for (Map.Entry<String, Object> entry : mapBody.entrySet()) {
            if (entry.getValue() instanceof String) {
                item = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),(String) entry.getValue());
                fileBody.put(entry.getKey(),item );
            } else if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                item = RequestBody.create(MediaType.parse("image/png"), file);
                fileBody.put(String.format("%s\"; filename=\"%s", entry.getKey(), file.getName()), item);
            }
        }
        Call<ResponseBody> call = iRetrofitService.executeFilePost(url, fileBody,mapHeaders);
        call.enqueue(mCallback);
    }

    private IRetrofitService getService() {
        // Null only when there is neither a one-shot base URL nor a default Retrofit from init;
        // callers then skip the request.
        if ((TextUtils.isEmpty(mBaseUrl))&&(mRetrofit == null)) {
            return null;
        }
        IRetrofitService service;
        if (TextUtils.isEmpty(mBaseUrl)) {
            service = mRetrofit.create(IRetrofitService.class);
        } else {
            // A one-shot base URL gets a fresh Retrofit on the shared client; clearing it makes
            // the next call fall back to the default.
            service = createRetrofit(mBaseUrl).create(IRetrofitService.class);
            mBaseUrl = null;
        }
        return service;
    }


    /**
     * Any HTTP status reaches onResponse. Status 200 passes the body text, and every other status
     * passes the error body text. Exceptions while reading (a 2xx other than 200 has no error
     * body), or thrown by the listener, are caught and printed, and the listener hears onFailure.
     */
    Callback<ResponseBody> mCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (mResponseListener != null) {
                    if(response.code()==200) {
                        // new String(bytes) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        mResponseListener.onResponse(response.code(),new String(response.body().bytes()));
                    }else {
                        mResponseListener.onResponse(response.code(),new String(response.errorBody().bytes()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mResponseListener != null) {
                    mResponseListener.onFailure();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (mResponseListener != null) {
                mResponseListener.onFailure();
            }
            // The listener is told first; then the throwable's string form goes to HttpErrorReport
            // with the app context.
            HttpErrorReport.register(GameSDkConstant.getContext(),t+"");
        }

    };

    /**
     * Retrofit delivers these callbacks on the main thread: createRetrofit hands it the main
     * looper as its callback executor.
     */
    public void setCallback(OnResponseListener listener) {
        this.mResponseListener = listener;
    }


    public interface OnResponseListener {
        /**
         * code is the HTTP status; json is the body text for status 200 and the error body text
         * for every other status.
         */
        void onResponse(int code,String json);

        void onFailure();
    }


}
