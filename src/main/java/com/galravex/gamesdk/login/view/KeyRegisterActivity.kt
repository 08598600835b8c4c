/*
 * Quick-register screen. It attaches the presenter, then reads getAccount and getPassword and
 * fills the two labels from format strings. A tap on tv_register passes those same shown values to
 * gotoRegister.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IKeyRegisterContract
import com.galravex.gamesdk.login.presenter.KeyRegisterPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener

/**
 * Shows the account and password the server offered ("account"/"password" extras) and registers
 * them. The presenter closes every screen on success.
 */
class KeyRegisterActivity : BaseActivity(), IKeyRegisterContract.IView {

    private val presenter = KeyRegisterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_key_register"))
        val tvAccount: TextView = findViewById(ProxyUtils.getControl("tv_account"))
        val tvPassword: TextView = findViewById(ProxyUtils.getControl("tv_password"))
        // Attached before the getAccount and getPassword calls below, unlike the other screens,
        // which attach last.
        presenter.attachView(this)
        // A missing value is shown and registered as an empty string rather than null.
        val account = presenter.getAccount() ?: ""
        val password = presenter.getPassword() ?: ""
        tvAccount.text = getString(ProxyUtils.getString("key_register_account"), account)
        tvPassword.text = getString(ProxyUtils.getString("key_register_password"), password)
        findViewById<View>(ProxyUtils.getControl("tv_register")).setOnFastClickListener {
            presenter.gotoRegister(account, password)
        }
    }

    /**
     * With no extras an empty Bundle is returned, so callers never get null.
     */
    override fun getData(): Bundle = intent.extras ?: Bundle()
}
