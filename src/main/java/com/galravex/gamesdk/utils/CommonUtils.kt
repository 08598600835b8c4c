/*
 * Small UI helpers: a click listener that drops rapid repeat taps, toast shortcuts routed to
 * ToastUtils, epoch-millisecond formatting, and an SMS-code sender that runs a TextView through a
 * 60-second resend countdown once the server accepts.
 */
package com.galravex.gamesdk.utils

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.ui.changephone.SendSmsRequest
import java.text.SimpleDateFormat

/**
 * Time of the last accepted click, shared by every view using setOnFastClickListener, so a tap on
 * one view also blocks taps on others for 500 ms.
 */
private var fastCurrentTime = 0L
fun View.setOnFastClickListener(block: () -> Unit) =
        setOnClickListener {
    // A tap runs block only if more than 500 ms passed since the last accepted one, so taps at
    // 1000 and 1400 ms run block once.
    if (System.currentTimeMillis() - fastCurrentTime > 500) {
        fastCurrentTime = System.currentTimeMillis()
        block()
    }
}

fun Context.toast(msg: String) = showToast(this, msg)

fun Activity.toast(msg: String) = showToast(this, msg)

private fun showToast(context: Context, msg: String) {
    ToastUtils.show(msg)
}

/**
 * Formats this epoch-millisecond value with the given SimpleDateFormat pattern, using the default
 * locale and time zone.
 */
fun Long.transTime(string: String): String = SimpleDateFormat(string).format(this)

/**
 * Sends phone as uid; with a null receiver the request is still sent but no text is updated.
 */
fun TextView?.sendSms(phone: String = "") {
    SendSmsRequest().apply {
        setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                ToastUtils.show(ProxyUtils.getString("code_send_success"))
                // Counts down 60 s in 1 s ticks, keeping the view disabled until onFinish
                // re-enables it.
                object : CountDownTimer(60000L, 1000L) {
                    override fun onFinish() {
                        this@sendSms?.let { tv ->
                            if (tv.context != null) {
                                tv.setTextColor(tv.context.resources.getColor(ProxyUtils.getColor("color_717070")))
                            }
                            tv.isEnabled = true
                            tv.text = tv.context.getString(ProxyUtils.getString("get_code"))
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        this@sendSms?.let { tv ->
                            tv.context?.let {
                                tv.setTextColor(tv.context.resources.getColor(ProxyUtils.getColor("color_717070")))
                            }
                            tv.isEnabled = false
                            // Shows whole seconds left, truncated, so 59400 ms remaining displays
                            // 59.
                            tv.text = tv.context.getString(ProxyUtils.getString("second"), (millisUntilFinished / 1000).toString())
                        }
                    }
                }.start()
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                // Shows the server message, or an empty string when the response or its msg is
                // null.
                this@sendSms?.context?.toast(data?.msg ?: "")
            }
        })

    }.sendGetRequest(mutableMapOf<String, Any>("uid" to phone))
}
