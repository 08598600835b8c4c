package com.galravex.gamesdk.network;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.galravex.gamesdk.network.base.common.HttpRequest;
import com.galravex.gamesdk.network.base.utils.JsonUtils;
import com.galravex.gamesdk.network.bean.ResponseBean;

/**
 * A request whose reply body is parsed through setTypeReference(). Reply code 200 reaches
 * onRequestSuccess; any other code, an unreadable body, an HTTP error status or a transport
 * failure reaches onRequestDefeat with a ResponseBean whose msg says why.
 */
public abstract class BaseHttpRequest<T> extends HttpRequest {

    private Callback mCallback;

    protected abstract TypeReference setTypeReference();

    public Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResponseSuccess(int code, String response) {
        if (mCallback == null) {
            return;
        }
        if (code != 200) {
            mCallback.onRequestDefeat(new ResponseBean<>(code, "HTTP " + code));
            return;
        }
        ResponseBean<?> bean;
        try {
            bean = (ResponseBean<?>) JsonUtils.JsonToObject(response, setTypeReference());
        } catch (Exception e) {
            mCallback.onRequestDefeat(new ResponseBean<>(code, "无法解析的回复: " + e.getMessage()));
            return;
        }
        if (bean == null) {
            mCallback.onRequestDefeat(new ResponseBean<>(code, "空的回复"));
        } else if (bean.getCode() == 200) {
            mCallback.onRequestSuccess(bean);
        } else {
            mCallback.onRequestDefeat(bean);
        }
    }

    @Override
    protected void onResponseDefeat() {
        if (mCallback != null) {
            mCallback.onRequestDefeat(new ResponseBean<>(-1, "网络请求失败"));
        }
    }

    public abstract static class Callback<T> {
        public Callback() {
        }

        /**
         * Callers may name their context; the replies arrive on the main thread either way.
         */
        public Callback(Context context) {
        }

        public abstract void onRequestSuccess(T data);

        public abstract void onRequestDefeat(ResponseBean<?> data);
    }
}
