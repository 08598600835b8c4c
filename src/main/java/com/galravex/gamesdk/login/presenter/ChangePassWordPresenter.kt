/*
 * Submits a username to a change request and handles the reply through the callback set in
 * initAfterView. On success the view is told, and the uid from the response body replaces the one
 * stored in LoginSp. On failure the server message is toasted, and the error code plus the
 * response data as text are forwarded through GameSDkConstant.callbackChangeError.
 */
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


    private var mChangePassWordModel: ChangePassWordModel = ChangePassWordModel()


    override fun initAfterView() {
        mChangePassWordModel.setCallback(object : ChangePassWordModel.ICallback {
            override fun changeSuccess(data: ResponseBean<ChangePhoneBean>) {
                view.changeSuccess()

                Log.e("ChangePassWordPresenter", "" + data.data.uid)
                // A null uid in the response leaves the stored uid untouched.
                data.data.uid?.let { LoginSp.setUid(it) }

            }

            override fun changeDefeat(data: ResponseBean<*>) {
                Log.d("TAG", "${data.data}")
                // String interpolation turns a null data into the text "null", so
                // callbackChangeError gets a non-null string in every case.
                val dataText = "${data.data}"
                Log.d("StringExtra", dataText)
                ToastUtils.show(data.msg)
                GameSDkConstant.callbackChangeError(data.code, dataText)
            }
        })
    }

    /**
     * Only the username goes into the request; no uid or token is added here.
     */
    override fun gotoChange(username: String) {
        val map = mutableMapOf<String, Any>()
        map["username"] = username
        mChangePassWordModel.sendChangeRequest(map)
    }
}
