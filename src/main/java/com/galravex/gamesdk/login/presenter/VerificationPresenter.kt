/*
 * Verifies a phone code. gotoVerification packs the phone, code and uid into a map and hands it to
 * a VerificationModel. The callback that initAfterView installs reports the outcome: on success it
 * tells the view changeSuccess, and on failure it shows the server message. initAfterView must run
 * first so the callback is in place.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.interfaces.VerificationContract
import com.galravex.gamesdk.login.model.VerificationModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.ToastUtils

/**
 * Describe: Presenter 验证码验证
 */
class VerificationPresenter : BaseMvpPresenter<VerificationContract.IView>(),
    VerificationContract.IPresenter {

    private var mVerificationModel = VerificationModel()
    override fun initAfterView() {
        mVerificationModel.setCallback(
            object : VerificationModel.ICallback {
                override fun verSuccess() {
                    view.changeSuccess()
                }

                // The view is not notified on failure, so it stays as it was apart from the toast.
                override fun verDefeat(data: ResponseBean<*>) {
                    ToastUtils.show(data.msg)
                }

            }
        )
    }

    override fun gotoVerification(phone: String, code: String, uid: String) {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["phone"] = phone
        map["code"] = code
        map["uid"] = uid
        mVerificationModel.sendChangeRequest(map)
    }


}
