/*
 * Extension helpers for throttled clicks, phone-number checks, toasts through ToastUtils and date
 * formatting. sendSms2 validates a number, sends a SendSmsTwoRequest as a GET and, on success,
 * locks the calling TextView in a 60-second countdown.
 */
package com.galravex.gamesdk.utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.changephone.SendSmsTwoRequest
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * 公用工具类
 */

/**
 * 处理快速连续点击
 *
 */
fun View.setOnFastClickListener2(block: () -> Unit) {
    setOnClickListener {
        // fastCurrentTime is shared by every view using this listener, so any click within 500 ms
        // of the last accepted one is dropped. For example, a click accepted at 1000 means one at
        // 1500 is ignored and one at 1501 is accepted.
        if (System.currentTimeMillis() - fastCurrentTime > 500) {
            fastCurrentTime = System.currentTimeMillis()
            block()
        }
    }
}

/**
 * Starting at 0 lets the first click always pass.
 */
private var fastCurrentTime = 0L

/**
 * 判断是否是手机号
 */
fun String.isPhone(): Boolean {
    // Requires exactly 11 digits starting with 1, for example 12345678901; spaces or a country
    // prefix fail the match.
    val regex = "^(1[0-9])\\d{9}$"
    return Pattern.compile(regex).matcher(this).matches()
}

/**
 * 提示文字信息
 */
fun Context.toast2(msg: String) {
    showToast(this, msg)
}

/**
 * 提示文字信息
 */
fun Activity.toast2(msg: String) {
    showToast(this, msg)
}

private fun showToast(context: Context, msg: String) {
    ToastUtils.show(msg)
}


/**
 * yyyy-MM-dd HH:mm:ss
 * 格式化时间
 */
fun Long.transTime2(string: String): String {
    // Uses the default locale and time zone, and an invalid pattern throws
    // IllegalArgumentException.
    val sdf = SimpleDateFormat(string)
    return sdf.format(this)
}


/**
 * 发送验证码
 * 通用
 */
fun TextView?.sendSms2(phone: String = "") {
    // The empty default fails this check, so a call without a number only shows the prompt. With a
    // null receiver it returns without showing anything.
    if (!phone.isPhone()) {
        this?.let { view ->
            view.context?.toast2(view.context.getString(ProxyUtils.getString(view.context, "please_input_phone_number")))
        }
        return
    }
    val sendSmsRequest = SendSmsTwoRequest()
    sendSmsRequest.callback = object : BaseHttpRequest.Callback<ResponseBean<*>?>(this?.context) {
        override fun onRequestSuccess(data: ResponseBean<*>?) {
            ToastUtils.show(ProxyUtils.getString("code_send_success"))
            // Ticks every second for 60 s. With 42600 ms left the label shows 42, and the view
            // stays disabled until onFinish re-enables it.
            val countdownTimer = object : CountDownTimer(60 * 1000L, 1000) {
                override fun onFinish() {
                    this@sendSms2?.let {
                        if (it.context != null) {
                            it.setTextColor(it.context.resources.getColor(ProxyUtils.getColor("color_717070")))
                        }
                        it.isEnabled = true
                        it.text = it.context.getString(ProxyUtils.getString("get_code"))
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    this@sendSms2?.let {
                        it.context?.let { context ->
                            it.setTextColor(context.resources.getColor(ProxyUtils.getColor("color_717070")))
                        }
                        it.isEnabled = false
                        it.text = it.context.getString(ProxyUtils.getString("second"), (millisUntilFinished / 1000).toString())
                    }
                }
            }
            countdownTimer.start()
        }

        override fun onRequestDefeat(data: ResponseBean<*>?) {
            // Failure shows the server message, or an empty string when data or its msg is null.
            this@sendSms2?.context?.toast2(data?.msg ?: "")
        }
    }
    val param = mutableMapOf<String, Any>(
            "phone" to phone
    )
    sendSmsRequest.sendGetRequest(param)
}
