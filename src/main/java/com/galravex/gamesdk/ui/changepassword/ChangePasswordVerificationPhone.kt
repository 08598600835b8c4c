/*
 * Checks the phone code, then sets the new password, as two requests chained through the view
 * callbacks. Submit sends the phone, the code and LoginSp.uid to the verification presenter, whose
 * changeSuccess sends the phone and the new password to the set-password presenter, whose
 * setSuccess closes the screen. Both presenters share this activity as their view, and each
 * callback belongs to a different contract.
 */
package com.galravex.gamesdk.ui.changepassword

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.login.interfaces.ISetPasswordContract
import com.galravex.gamesdk.login.interfaces.VerificationContract
import com.galravex.gamesdk.login.presenter.SetPasswordPresenter
import com.galravex.gamesdk.login.presenter.VerificationPresenter
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.sendSms2
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.toast

/**
 * A new password through the phone: the code sent to the phone is checked first, and only then is
 * the new password set. A bound phone is filled in.
 */
class ChangePasswordVerificationPhone : BaseActivity(), VerificationContract.IView,
    ISetPasswordContract.IView {

    private val verificationPresenter = VerificationPresenter()
    private val setPasswordPresenter = SetPasswordPresenter()
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private lateinit var etNewPassword: EditText
    private lateinit var tvGetCode: TextView
    private lateinit var tvSubmit: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_change_password_verification"))
        etPhone = findViewById(ProxyUtils.getControl("et_phone"))
        etCode = findViewById(ProxyUtils.getControl("et_code"))
        etNewPassword = findViewById(ProxyUtils.getControl("et_new_password"))
        tvGetCode = findViewById(ProxyUtils.getControl("tv_get_code"))
        tvSubmit = findViewById(ProxyUtils.getControl("tv_submit"))
        // The prefill happens once, in onCreate; with an empty stored phone the field is left for
        // the user to type.
        val boundPhone = LoginSp.getphone()
        if (boundPhone.isNotEmpty()) {
            etPhone.setText(boundPhone)
        }
        tvGetCode.setOnFastClickListener {
            tvGetCode.sendSms2(etPhone.text.toString())
        }
        tvSubmit.setOnFastClickListener {
            // Both checks stop the click before any request, so no request starts without a code
            // and a new password.
            if (etCode.text.isEmpty()) {
                toast(getString(ProxyUtils.getString("please_phone_code")))
                return@setOnFastClickListener
            }
            if (etNewPassword.text.isEmpty()) {
                toast(getString(ProxyUtils.getString("please_input_new_password")))
                return@setOnFastClickListener
            }
            // The uid is read when the button is clicked, not in onCreate.
            verificationPresenter.gotoVerification(etPhone.text.toString(), etCode.text.toString(), LoginSp.uid)
        }
        verificationPresenter.attachView(this)
        setPasswordPresenter.attachView(this)
    }

    /**
     * The code was right: now the new password is set.
     */
    override fun changeSuccess() {
        // The fields are read again here, so the phone and password sent are whatever the fields
        // hold when verification answers.
        setPasswordPresenter.gotoSetPassword(etPhone.text.toString(), etNewPassword.text.toString())
    }

    override fun setSuccess() {
        // Only this activity closes; whatever started it stays on the back stack.
        finish()
    }
}
