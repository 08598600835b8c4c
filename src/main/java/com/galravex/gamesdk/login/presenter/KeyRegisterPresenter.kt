/*
 * Registers a username and password account and saves the credentials on success before closing
 * all activities. initBeforeView caches the account and password from the view's bundle, which the
 * view reads back through getAccount and getPassword. The same method attaches the registration
 * callback, so it is in place before initAfterView.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.SavePasswordLoginAccount
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.interfaces.IKeyRegisterContract
import com.galravex.gamesdk.login.model.RegisterModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.utils.ToastUtils

class KeyRegisterPresenter : BaseMvpPresenter<IKeyRegisterContract.IView>(),
    IKeyRegisterContract.IPresneter {

    private var mAccount: String? = null
    private var mPassword: String? = null


    private val mRegisterModel = RegisterModel()


    override fun initBeforeView() {
        val bundle = view.getData()
        if (bundle != null) {
            // getString with a default gives an empty string for a missing key, while a null
            // bundle leaves both fields null.
            mAccount = bundle.getString("account", "")
            mPassword = bundle.getString("password", "")
        }
        mRegisterModel.setCallback(object : RegisterModel.ICallback {
            override fun registerSuccess(data: ResponseBean<LoginBean>) {
                // The pair saved here is the one cached from the bundle, not the arguments to
                // gotoRegister. If gotoRegister is sent different values, the bundle values are
                // still what gets stored, and an empty or null value skips saving altogether.
                if (!mAccount.isNullOrEmpty() && !mPassword.isNullOrEmpty()) {
                    //保存注册成功后的账号密码
                    AccountSp.saveAccountInfo(mAccount, mPassword)
                    SavePasswordLoginAccount.saveAccount(mAccount!!, mPassword!!)
                }
                BaseActivity.clearAllActivity()
            }

            override fun registerDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    override fun getAccount(): String? {
        return mAccount
    }

    override fun getPassword(): String? {
        return mPassword
    }

    /**
     * The account is sent under the key "username".
     */
    override fun gotoRegister(account: String, password: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = account
        map["password"] = password
        mRegisterModel.sendRegister(map)
    }
}
