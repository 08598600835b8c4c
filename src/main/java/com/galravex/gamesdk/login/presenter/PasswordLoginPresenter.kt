/*
 * Backs the password login screen. Before the view is built, it loads every saved account from the
 * local database into mLoginAccountList, which later decides whether the view shows an account
 * drop-down. gotoLogin caches the credentials it sends, so the success callback can persist them
 * before telling the view. keyRegister asks KeyRegisterModel for a generated account and password
 * and hands them to the view, or toasts and notifies the view on failure.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity
import com.galravex.gamesdk.login.SavePasswordLoginAccount
import com.galravex.gamesdk.login.interfaces.IPasswordLoginContract
import com.galravex.gamesdk.login.model.KeyRegisterModel
import com.galravex.gamesdk.login.model.LoginModel
import com.galravex.gamesdk.login.bean.TouristAccountBean
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.utils.ToastUtils

class PasswordLoginPresenter : BaseMvpPresenter<IPasswordLoginContract.IView>(),
    IPasswordLoginContract.IPresenter {

    private val mLoginModel: LoginModel = LoginModel()
    private val mKeyRegisterModel: KeyRegisterModel = KeyRegisterModel()

    /**
     * Filled once in initBeforeView. getLoginAccount returns this same mutable list, so a caller's
     * changes to it show up here too.
     */
    private val mLoginAccountList = mutableListOf<PasswordLoginAccountEntity>()

    /**
     * Set by gotoLogin before the request goes out and read in loginSuccess. A second gotoLogin
     * before the first reply overwrites them, so the pair saved is the last one sent.
     */
    private var mAccount: String? = null
    private var mPassword: String? = null
    private var device_id: String? = null;

    override fun initBeforeView() {
        //        查询本地保存的账号和密码
        val data = DBManager.getInstance().passwordLoginAccountDao().findAll()
        if (data.isNotEmpty()) {
            mLoginAccountList.addAll(data)
        }
    }

    override fun initAfterView() {
        //        如果有数据, 显示账号下拉列表
        if (mLoginAccountList.size > 0) {
            view.showAccountDropDownList(true)
        } else {
            view.showAccountDropDownList(false)
        }
        mLoginModel.setCallback(object : LoginModel.ICallback {
            override fun loginSuccess() {
                // Both stores are written before view.loginSuccess. Empty or null credentials skip
                // saving but still report success to the view.
                if (!mAccount.isNullOrEmpty() && !mPassword.isNullOrEmpty()) {
                    //保存登录成功后的账号密码
                    AccountSp.saveAccountInfo(mAccount, mPassword)
                    SavePasswordLoginAccount.saveAccount(mAccount!!, mPassword!!)
                }
                view.loginSuccess()
            }

            override fun loginDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
        mKeyRegisterModel.setCallback(object : KeyRegisterModel.ICallback {
            override fun getAccountSuccess(data: ResponseBean<TouristAccountBean>) {
                // The generated account and password go straight to the view and are not cached in
                // mAccount or mPassword. They are saved only if gotoLogin is later called with
                // them and succeeds.
                view.getAccountSuccess(data.data.account, data.data.password)
            }

            override fun getAccountDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
                view.getAccountDefeat()
            }
        })
    }

    /**
     * The device id is sent with the credentials and also kept in device_id.
     */
    override fun gotoLogin(account: String, password: String, device_Id: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = account
        map["password"] = password
        map["device_id"] = device_Id
//        保存账号信息
        mAccount = account
        mPassword = password
        device_id = device_Id
        mLoginModel.sendLoginRequest(map)
    }

    override fun keyRegister() {
        mKeyRegisterModel.getAccountRequest()
    }

    override fun getLoginAccount(): MutableList<PasswordLoginAccountEntity> {
        return mLoginAccountList
    }
}
