package com.galravex.gamesdk.ui.changepassword

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.IChangePhoneContract
import com.galravex.gamesdk.login.presenter.ChangePassWordPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.toast

/**
 * The start of a forgotten password: the account name is sent, and once the server knows it the
 * phone verification screen opens (the presenter has stored the account's uid by then).
 */
class ChangePassWordActivity : BaseActivity(), IChangePhoneContract.IView {

    private val presenter = ChangePassWordPresenter()
    private lateinit var etAccount: EditText
    private lateinit var tvNext: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_change_password"))
        etAccount = findViewById(ProxyUtils.getControl("et_account"))
        tvNext = findViewById(ProxyUtils.getControl("tv_next"))
        tvNext.setOnFastClickListener {
            val username = etAccount.text.toString()
            if (username.isEmpty()) {
                toast(getString(ProxyUtils.getString("please_input_account")))
                return@setOnFastClickListener
            }
            presenter.gotoChange(username)
        }
        presenter.attachView(this)
    }

    override fun changeSuccess() {
        startActivity(Intent(this, ChangePasswordVerificationPhone::class.java))
    }
}
