/*
 * Shows a form that binds a security question and answer to the stored account, checked by an SMS
 * code sent to the phone number held in LoginSp. initView looks views up by resource name through
 * ProxyUtils and must run before initListener, because the listeners use those lateinit fields.
 * Submitting checks the three inputs and posts them through BindQuestionRequest together with the
 * stored username and phone. On success the screen closes; on failure the server's message is
 * shown as a toast.
 */
package com.galravex.gamesdk.ui.bindquestion

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.network.BaseHttpRequest
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.sendSms
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.toast

class BindQuestionActivity : BaseActivity() {

    private lateinit var tvPhone: TextView
    private lateinit var editCode: EditText
    private lateinit var editQuestion: EditText
    private lateinit var editAnswer: EditText
    private lateinit var tvSubmit: TextView
    private lateinit var tvGetcode: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is found by name at runtime through ProxyUtils. It must be set before
        // initView, because findViewById only searches the current content view.
        setContentView(ProxyUtils.getLayout("activity_bind_requestion"))
        initView()
        initListener()

    }

    private fun initView() {
        tvPhone = findViewById(ProxyUtils.getControl("tv_phone"))
        editCode = findViewById(ProxyUtils.getControl("et_code"))
        editQuestion = findViewById(ProxyUtils.getControl("et_question"))
        editAnswer = findViewById(ProxyUtils.getControl("et_answer"))
        tvSubmit = findViewById(ProxyUtils.getControl("tv_submit"))
        tvGetcode = findViewById(ProxyUtils.getControl("tv_getcode"))
        ivBack = findViewById(ProxyUtils.getControl("iv_back"))
        tvTitle = findViewById(ProxyUtils.getControl("tv_title"))
        // The title is a fixed string set in code, not a string resource.
        tvTitle.text = "绑定密保问题"


        // The code button later reads the number back from this view, so the SMS goes to the
        // number stored in LoginSp.
        tvPhone.text = LoginSp.getphone()
    }


    private fun initListener() {
        ivBack.setOnFastClickListener {
            finish()
        }
        tvGetcode.setOnFastClickListener {

            // The number comes from the TextView's text, which initView filled from LoginSp.
            tvGetcode.sendSms(tvPhone.text.toString())
        }

        tvSubmit.setOnFastClickListener {

            sendSubmit()
        }


    }


    private fun sendSubmit() {


        val code = editCode.text.toString()
        val question = editQuestion.text.toString()
        val answer = editAnswer.text.toString()
        // Checks run in the order question, answer, code. Only the first empty field gets a toast,
        // and the method returns before any request is built. Input made only of spaces passes,
        // since only isEmpty is tested.
        if (question.isEmpty()) {
            toast(
                getString(ProxyUtils.getString("please_input_question"))
            )
            return
        }

        if (answer.isEmpty()) {
            toast(
                getString(ProxyUtils.getString("please_input_answer"))
            )
            return
        }

        if (code.isEmpty()) {
            toast(
                getString(ProxyUtils.getString("please_phone_code"))
            )
            return
        }

        val request = BindQuestionRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {

                // The screen closes only when the parsed body is non-null. A null body on success
                // leaves it open and shows nothing.
                data?.let {
                    finish()
                }


            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {

                // A null failure body produces no toast, so the user sees no feedback.
                data?.let {
                    toast(
                        it.msg
                    )
                }

            }

        })
        // Username and phone are taken from LoginSp, not the form, so the phone sent matches the
        // one displayed.
        val params = mutableMapOf<String, Any>(
            "username" to LoginSp.getUserName(),
            "question" to question,
            "answer" to answer,
            "phone" to LoginSp.getphone(),
            "code" to code
        )

        request.sendPostRequest(params)


    }
}
