/*
 * Reads the new number once in onCreate and uses that same value for the code request and for the
 * submit. Submit sends LoginSp's stored phone as the old number, with the new number and the code,
 * to ChangePhonePresenter2, which calls back changeSuccess. The static instance is set in onCreate
 * and cleared in onDestroy only while it still points to this screen.
 */
package com.galravex.gamesdk.ui.forgetpssword

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IChangePhoneContract2
import com.galravex.gamesdk.login.presenter.ChangePhonePresenter2
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.sendSms2
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.toast

/**
 * The second step of changing the bound phone: a code goes to the new number (read from the
 * "changephone" preferences), and the old number, the new one and the code are sent. On success
 * the presenter closes this screen and ChangePhoneActivity through their `instance`.
 */
class ChangephoneVerifitionActivity : BaseActivity(), IChangePhoneContract2.IView {

    companion object {
        /**
         * A newer copy of this screen replaces the reference, which is why onDestroy compares
         * before clearing it.
         */
        var instance: ChangephoneVerifitionActivity? = null
    }

    private val presenter = ChangePhonePresenter2()
    private lateinit var tvNewPhone: TextView
    private lateinit var etCode: EditText
    private lateinit var tvGetCode: TextView
    private lateinit var tvSubmit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(ProxyUtils.getLayout("activity_change_phone_verification"))
        tvNewPhone = findViewById(ProxyUtils.getControl("tv_new_phone"))
        etCode = findViewById(ProxyUtils.getControl("et_code"))
        tvGetCode = findViewById(ProxyUtils.getControl("tv_get_code"))
        tvSubmit = findViewById(ProxyUtils.getControl("tv_submit"))
        // A missing key yields the given default, so the !! does not throw for it.
        val newPhone = getSharedPreferences("changephone", Context.MODE_PRIVATE).getString("phone", "")!!
        tvNewPhone.text = newPhone
        tvGetCode.setOnFastClickListener {
            tvGetCode.sendSms2(newPhone)
        }
        tvSubmit.setOnFastClickListener {
            val code = etCode.text.toString()
            if (code.isEmpty()) {
                toast(getString(ProxyUtils.getString("please_phone_code")))
                return@setOnFastClickListener
            }
            // LoginSp.getphone() is read as the old number when the button is clicked.
            presenter.gotoChange(LoginSp.getphone(), newPhone, code)
        }
        presenter.attachView(this)
    }

    override fun changeSuccess() {
        toast(getString(ProxyUtils.getString("change_phone_success")))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this identity check, an older screen destroyed after a newer one was created
        // would clear the newer reference.
        if (instance === this) {
            instance = null
        }
    }
}
