/*
 * Password login. The typed account and password, plus the device ID or an empty string, go to
 * gotoLogin, and loginSuccess finishes only this screen. Quick register asks the presenter for an
 * account, and getAccountSuccess opens KeyRegisterActivity with it as extras.
 * showAccountDropDownList rebuilds the saved-account list, whose rows fill both fields.
 */
package com.galravex.gamesdk.login.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.buggly.DeviceInfo
import com.galravex.gamesdk.login.interfaces.IPasswordLoginContract
import com.galravex.gamesdk.login.presenter.PasswordLoginPresenter
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.setOnFastClickListener

/**
 * Account and password login, the screen a game opens first. Saved accounts can be picked from a
 * drop-down list; "quick register" asks the server for a fresh account.
 */
class PasswordLoginActivity : BaseActivity(), IPasswordLoginContract.IView {

    private val presenter = PasswordLoginPresenter()
    /**
     * These are set in onCreate before any listener or presenter callback can read them.
     */
    private lateinit var etAccount: EditText
    private lateinit var etPassword: EditText
    private lateinit var tvAccountDrop: TextView
    private lateinit var llAccountList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProxyUtils.getLayout("activity_password_login"))
        etAccount = findViewById(ProxyUtils.getControl("et_account"))
        etPassword = findViewById(ProxyUtils.getControl("et_password"))
        tvAccountDrop = findViewById(ProxyUtils.getControl("tv_account_drop"))
        llAccountList = findViewById(ProxyUtils.getControl("ll_account_list"))
        tvAccountDrop.setOnFastClickListener {
            // Flips the list between shown and gone; picking a row hides it as well.
            llAccountList.visibility = if (llAccountList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        findViewById<View>(ProxyUtils.getControl("tv_login")).setOnFastClickListener {
            // A null device ID is sent as an empty string.
            presenter.gotoLogin(etAccount.text.toString(), etPassword.text.toString(),
                DeviceInfo.instance(this).optDeviceID() ?: "")
        }
        findViewById<View>(ProxyUtils.getControl("tv_quick_register")).setOnFastClickListener {
            presenter.keyRegister()
        }
        findViewById<View>(ProxyUtils.getControl("tv_password_register")).setOnFastClickListener {
            startActivity(Intent(this, PasswordRegisterActivity::class.java))
        }
        findViewById<View>(ProxyUtils.getControl("tv_code_login")).setOnFastClickListener {
            startActivity(Intent(this, CodeLoginActivity::class.java))
        }
        // Attached last, once every field the presenter's callbacks touch is bound.
        presenter.attachView(this)
    }

    override fun showAccountDropDownList(isShow: Boolean) {
        // isShow only shows or hides the drop arrow; the list is rebuilt from getLoginAccount
        // either way.
        tvAccountDrop.visibility = if (isShow) View.VISIBLE else View.GONE
        // Cleared first so that repeated calls do not stack duplicate rows.
        llAccountList.removeAllViews()
        for (entity in presenter.getLoginAccount()) {
            val item = TextView(this)
            item.text = entity.account
            // 16 pixels above and below each row; setPadding takes raw pixels, not dp.
            item.setPadding(0, 16, 0, 16)
            // A plain listener without the fast-click guard, so a quick pick is not dropped.
            item.setOnClickListener {
                etAccount.setText(entity.account)
                etPassword.setText(entity.password)
                llAccountList.visibility = View.GONE
            }
            llAccountList.addView(item)
        }
    }

    override fun loginSuccess() {
        // Finishes only this screen, unlike the code login screen, which clears every screen.
        finish()
    }

    override fun getAccountSuccess(account: String, password: String) {
        startActivity(Intent(this, KeyRegisterActivity::class.java)
            .putExtra("account", account)
            .putExtra("password", password))
    }

    override fun getAccountDefeat() {
        // The presenter has already shown the server's message.
    }
}
