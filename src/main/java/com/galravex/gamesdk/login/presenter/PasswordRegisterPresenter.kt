/*
 * Registers a user with an account name and password. gotoRegister stores the credentials in two
 * fields, builds the request map and passes it to a RegisterModel. initAfterView installs the
 * model's callback, so it has to run before any result can be delivered. On success, the callback
 * records an analytics event. If both stored credentials are non-empty, it also saves them locally
 * and notifies the ad and tracking integrations. It then closes all activities. On failure it only
 * shows the server message.
 */
package com.galravex.gamesdk.login.presenter

import android.util.Log
import com.qq.gdt.action.ActionUtils
import com.umeng.analytics.MobclickAgent
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.buggly.ThirdLogReport
import com.galravex.gamesdk.login.LoginConstants
import com.galravex.gamesdk.login.SavePasswordLoginAccount
import com.galravex.gamesdk.login.bean.LoginBean
import com.galravex.gamesdk.login.interfaces.IPasswordRegisterContract
import com.galravex.gamesdk.login.model.RegisterModel
import com.galravex.gamesdk.network.HttpConstant
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.AccountSp
import com.galravex.gamesdk.utils.CollectUtils
import com.galravex.gamesdk.utils.DouYingConfig
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.KuaiShouConfig
import com.galravex.gamesdk.utils.ToastUtils
import com.galravex.gamesdk.utils.ZXSKConfig

/**
 * Describe: Presenter 通用注册
 */
class PasswordRegisterPresenter : BaseMvpPresenter<IPasswordRegisterContract.IView>(),
    IPasswordRegisterContract.IPresenter {

    /**
     * One model per presenter, shared by initAfterView, which sets its callback, and gotoRegister,
     * which sends through it.
     */
    private val mRegisterModel = RegisterModel()
    /**
     * Written by gotoRegister and read later by the success callback. A second registration sent
     * before the first reply arrives overwrites both fields.
     */
    private var mAccount :String? = null
    private var mPassword:String? = null
    override fun initAfterView() {
        mRegisterModel.setCallback(object : RegisterModel.ICallback {
            // The umeng event fires before the credential checks, so it is recorded even when
            // nothing is saved below.
            override fun registerSuccess(data: ResponseBean<LoginBean>) {
                //umeng 注册事件埋点
                MobclickAgent.onEvent(GameSDkConstant.getContext(), "__register", mutableMapOf("userid" to data.data.uid))
                Log.d("youmeng", "__register")

                // Saving and all third-party reporting need both fields to be non-null and
                // non-empty. If either check fails, only the analytics event and the activity
                // clearing happen.
                if( !mAccount.isNullOrEmpty() ){
                    if(!mPassword.isNullOrEmpty()){
                        ToastUtils.show("注册成功")
                        //注册成功后将账号密码存入sp
                        AccountSp.saveAccountInfo(mAccount, mPassword)
                        //已登录平台的的账号密码存起来
                        SavePasswordLoginAccount.saveAccount(mAccount!!, mPassword!!)
                        //广点通配置
                        ActionUtils.onRegister("pwd", true)
                        //抖音配置
                        DouYingConfig.instance().onRegister("PassWord",true)
                        //快手配置
                        KuaiShouConfig.instance().onRegister()
                        //第三方上报日志 账号注册
                        ThirdLogReport.register("register","广点通", "注册", "54", "")
                        ThirdLogReport.register("register","巨量", "注册", "55", "")
                        ThirdLogReport.register("register","快手", "注册", "56", "")

                        // Activation data is collected only when SDK_IS_BAG equals the string "1".
                        // Any other value, including an empty one, skips it.
                        if (HttpConstant.SDK_IS_BAG == "1") {
                            //采集 激活
                            val map: MutableMap<String, Any> = mutableMapOf()
                            // Epoch milliseconds at the moment the reply is handled, converted to
                            // a string.
                            map["register_time"] = System.currentTimeMillis().toString() //注册时间
                            map["account_id"] = data.data.uid.toString() //账号ID
                            map["series"] = "sdk_reg"
                            CollectUtils.initActivate(map)
                        }

                        //ZXSK配置
                        ZXSKConfig.instance().onRegister(data.data.uid, mAccount)
                        Log.d("ZXSKConfig", "registerSuccess: ")

                    }
                }

                // Runs on every success, whether or not the credentials were saved, and closes
                // every activity that BaseActivity tracks.
                BaseActivity.clearAllActivity()
            }

            // On failure nothing is saved and no activity is closed. The user only sees the
            // message the server returned.
            override fun registerDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    override fun gotoRegister(account: String, password: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["username"] = account
        map["password"] = password
        // Tells the server which kind of registration this is, since the model receives a plain
        // map.
        map["type"] = LoginConstants.REGISTER_TYPE_PASSWORD
        mAccount = account
        mPassword = password
        mRegisterModel.sendRegister(map)
    }



}
