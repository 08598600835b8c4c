/*
 * Phone-and-code login. tv_get_code calls sendSms2 on the button itself with the typed number, and
 * tv_login hands the number and code to the presenter. On success, loginSuccess finishes every
 * screen registered in ActivityCollector.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.ICodeLoginContract
import com.galravex.gamesdk.login.presenter.CodeLoginPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.sendSms2
import com.galravex.gamesdk.utils.setOnFastClickListener

/**
 * Logs in with a phone number and the code sent to it.
 */
class CodeLoginActivity : BaseActivity(), ICodeLoginContract.IView {

    private val presenter = CodeLoginPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_code_login"))
        val etPhone: EditText = findViewById(ProxyUtils.getControl("et_phone"))
        val etCode: EditText = findViewById(ProxyUtils.getControl("et_code"))
        val tvGetCode: TextView = findViewById(ProxyUtils.getControl("tv_get_code"))
        tvGetCode.setOnFastClickListener {
            // The code is requested through the button's own sendSms2, not through the presenter.
            tvGetCode.sendSms2(etPhone.text.toString())
        }
        findViewById<View>(ProxyUtils.getControl("tv_login")).setOnFastClickListener {
            presenter.gotoLogin(etPhone.text.toString(), etCode.text.toString())
        }
        // Attached once the views and listeners exist; the taps read the fields only when they
        // happen.
        presenter.attachView(this)
    }

    // Like a registration, a login closes the whole login flow, the password screen below too.
    override fun loginSuccess() {
        BaseActivity.clearAllActivity()
    }
}
