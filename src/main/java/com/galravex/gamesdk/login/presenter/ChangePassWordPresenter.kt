package com.galravex.gamesdk.login.presenter

import android.util.Log
import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.bean.ChangePhoneBean
import com.galravex.gamesdk.login.interfaces.IChangePhoneContract
import com.galravex.gamesdk.login.model.ChangePassWordModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ToastUtils

class ChangePassWordPresenter : BaseMvpPresenter<IChangePhoneContract.IView>(),
    IChangePhoneContract.IPresenter {


    private var mChangePhone: ChangePassWordModel = ChangePassWordModel()


    override fun initAfterView() {
        mChangePhone.setCallback(object : ChangePassWordModel.ICallback {
            override fun changeSuccess(data: ResponseBean<ChangePhoneBean>) {
                view.changeSuccess()

                Log.e("ChangePassWordPresenter", "" + data.data.uid)
                data.data.uid?.let { LoginSp.setUid(it) }

            }

            override fun changeDefeat(data: ResponseBean<*>) {
                Log.d("TAG", "${data.data}")
                val toString = "${data.data}"
                Log.d("StringExtra", toString)
                ToastUtils.show(data.msg)
                GameSDkConstant.callbackChangeError(data.code, toString)
            }
        })
    }

    override fun gotoChange(username: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = username
        mChangePhone.sendChangeRequest(map)
    }
}
