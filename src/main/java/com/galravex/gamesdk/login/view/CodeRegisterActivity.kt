/*
 * Phone-and-code registration. tv_get_code calls sendSms2 on the button itself with the typed
 * number, and tv_register passes the number and code to the presenter's gotoRegister.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.ICodeRegisterContract
import com.galravex.gamesdk.login.presenter.CodeRegisterPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.sendSms2
import com.galravex.gamesdk.utils.setOnFastClickListener

/**
 * Registers with a phone number and the code sent to it. The presenter closes every screen on
 * success.
 */
class CodeRegisterActivity : BaseActivity(), ICodeRegisterContract.IView {

    private val presenter = CodeRegisterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_code_register"))
        val etPhone: EditText = findViewById(ProxyUtils.getControl("et_phone"))
        val etCode: EditText = findViewById(ProxyUtils.getControl("et_code"))
        val tvGetCode: TextView = findViewById(ProxyUtils.getControl("tv_get_code"))
        tvGetCode.setOnFastClickListener {
            // The number is read at tap time, so edits made after onCreate are the ones sent.
            tvGetCode.sendSms2(etPhone.text.toString())
        }
        findViewById<View>(ProxyUtils.getControl("tv_register")).setOnFastClickListener {
            presenter.gotoRegister(etPhone.text.toString(), etCode.text.toString())
        }
        // Attached after the listeners are set; the presenter keeps this screen as its view.
        presenter.attachView(this)
    }
}
