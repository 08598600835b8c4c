/*
 * Runs an Alipay PayTask payV2 call off the main thread and reports the outcome through a
 * Callback. The worker thread posts the raw result map to mHandler and finishes the activity. The
 * handler runs on the thread that built this manager, wraps the map in PayResult and calls
 * onPaySuccess or onPayDefeat.
 */
package com.galravex.gamesdk.ui.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.galravex.gamesdk.ui.pay.bean.PayResult;

import java.util.Map;

public class AlipayManager {

    private final int SDK_PAY_FLAG = 1;

    private final String RESULT_CODE_PAY_SUCCESS = "9000";
    private final String RESULT_CODE_PAY_CANCEL = "6001";

    private Callback mCallback;

    public void pay(final Activity activity, final String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
            // The activity passed in is finished from the worker thread as soon as the result has
            // been posted.
            activity.finish();
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AlipayManager. An
     * instance must therefore be created on a thread that has a Looper, normally the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, RESULT_CODE_PAY_SUCCESS)) {
                        if (mCallback != null) {
                            mCallback.onPaySuccess();
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onPayDefeat();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onPaySuccess();

        void onPayDefeat();
    }

}
