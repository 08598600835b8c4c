/*
 * Binds a phone number. tv_get_code asks the presenter to send a code to the typed number, and
 * tv_bind sends the number with the code. The presenter then calls bindSuccess, which closes only
 * this screen.
 */
package com.galravex.gamesdk.login.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IBindPhoneContract
import com.galravex.gamesdk.login.presenter.BindPhonePresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener

/**
 * Binds a phone number to the logged-in account (opened by Alert.alertBindPhone).
 */
class BindPhoneActivity : BaseActivity(), IBindPhoneContract.IView {

    private val presenter = BindPhonePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_bind_phone"))
        val etPhone: EditText = findViewById(ProxyUtils.getControl("et_phone"))
        val etCode: EditText = findViewById(ProxyUtils.getControl("et_code"))
        // The fast-click guard drops a second tap that comes too soon, so a double tap sends one
        // request.
        findViewById<View>(ProxyUtils.getControl("tv_get_code")).setOnFastClickListener {
            presenter.sendCode(etPhone.text.toString())
        }
        findViewById<View>(ProxyUtils.getControl("tv_bind")).setOnFastClickListener {
            presenter.gotoBind(etPhone.text.toString(), etCode.text.toString())
        }
        // Attached after the listeners are set; the fields are read at tap time, not here.
        presenter.attachView(this)
    }

    override fun bindSuccess() {
        finish()
    }
}
