/*
 * Account-name registration. tv_register passes the typed account and password to the presenter's
 * gotoRegister, and tv_code_register opens CodeRegisterActivity on top of this screen.
 */
package com.galravex.gamesdk.login.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IPasswordRegisterContract
import com.galravex.gamesdk.login.presenter.PasswordRegisterPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener

/**
 * Registers a chosen account name and password. The presenter closes every screen on success;
 * a link leads to registration by phone and code.
 */
class PasswordRegisterActivity : BaseActivity(), IPasswordRegisterContract.IView {

    private val presenter = PasswordRegisterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_password_register"))
        val etAccount: EditText = findViewById(ProxyUtils.getControl("et_account"))
        val etPassword: EditText = findViewById(ProxyUtils.getControl("et_password"))
        findViewById<View>(ProxyUtils.getControl("tv_register")).setOnFastClickListener {
            // No check here; empty fields reach the presenter as empty strings.
            presenter.gotoRegister(etAccount.text.toString(), etPassword.text.toString())
        }
        findViewById<View>(ProxyUtils.getControl("tv_code_register")).setOnFastClickListener {
            // This screen stays below, registered in ActivityCollector, until a success clears
            // every screen.
            startActivity(Intent(this, CodeRegisterActivity::class.java))
        }
        // Attached after the listeners exist; taps read the fields only when they happen.
        presenter.attachView(this)
    }
}
