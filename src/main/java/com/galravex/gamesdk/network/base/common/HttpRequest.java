/*
 * Base class for one endpoint: a subclass supplies the path, an optional base URL and optional
 * headers, and receives the reply through two abstract callbacks. The constructor gives each
 * instance its own HttpRequestManager and routes that manager's listener to onResponseSuccess and
 * onResponseDefeat. Each send method returns without a request or a callback when the path is
 * empty. It uses the header-carrying manager call whenever addRequestHeaders returned a map.
 */
package com.galravex.gamesdk.network.base.common;

import android.text.TextUtils;

import java.util.Map;

public abstract class HttpRequest {
    private final HttpRequestManager mHttpManager;
    private final String mUrl;
    private final Map<String, Object> mHeaders;

    /**
     * setBaseUrl(), setUrl() and addRequestHeaders() run inside this constructor, before a
     * subclass's own field initializers and constructor body, so their overrides must not read
     * subclass instance fields.
     */
    public HttpRequest() {
        mHttpManager = new HttpRequestManager();
        mHttpManager.setCallback(new HttpRequestManager.OnResponseListener() {
            @Override
            public void onResponse(int code, String response) {
                onResponseSuccess(code, response);
            }
            @Override
            public void onFailure() {
                onResponseDefeat();
            }
        });
        // A null or empty result leaves the manager on the shared default Retrofit. A non-empty
        // one applies to the next send only, because the manager clears it after building a
        // service.
        setBaseUrl(setBaseUrl());
        mUrl = setUrl();
        mHeaders = addRequestHeaders();
    }

    protected String setBaseUrl(){
        return null;
    }

    protected Map<String, Object> addRequestHeaders(){
        return null;
    }

    protected abstract String setUrl();

    public void setBaseUrl(String url) {
        mHttpManager.setBaseUrl(url);
    }

    public void sendGetRequest() {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendGetRequest(mUrl);
        }else {
            mHttpManager.sendGetRequestHeaders(mUrl,mHeaders);
        }
    }

    public void sendGetRequest(Map<String, Object> map) {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendGetRequest(mUrl, map);
        }else {
            mHttpManager.sendGetRequestHeaders(mUrl, map,mHeaders);
        }
    }

    public void sendPostRequest() {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendPostRequest(mUrl);
        }else {
            mHttpManager.sendPostRequestHeaders(mUrl,mHeaders);
        }
    }

    /**
     * A Map argument resolves to the Map overload below, as the more specific type, and is sent
     * form-encoded; any other object goes out as a JSON body.
     */
    public void sendPostRequest(Object object) {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendPostRequest(mUrl, object);
        }else {
            mHttpManager.sendPostRequestHeaders(mUrl,object,mHeaders);
        }
    }

    public void sendPostRequest(Map<String, Object> map) {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendPostRequest(mUrl, map);
        }else {
            mHttpManager.sendPostRequestHeaders(mUrl,map,mHeaders);
        }
    }

    public void sendPostRequest(Map<String, Object> map, int requestCode) {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendPostRequest(mUrl, map);
        }else {
            mHttpManager.sendPostRequestHeaders(mUrl,map,mHeaders);
        }
    }

    public void sendPostImageRequest(Map<String, Object> map) {
        if (TextUtils.isEmpty(mUrl)){
            return;
        }
        if (mHeaders == null){
            mHttpManager.sendPostImageRequest(mUrl, map);
        }else {
            mHttpManager.sendPostImageRequestHeaders(mUrl,map,mHeaders);
        }
    }

    /**
     * Receives every HTTP status, not only success codes, with the body or error body as text;
     * onResponseDefeat covers transport failures and replies that could not be read.
     */
    protected abstract void onResponseSuccess(int code, String response);
    protected abstract void onResponseDefeat();
}
