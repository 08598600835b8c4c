/*
 * Sets a new password after phone verification. gotoSetPassword sends phone and newpassword to
 * SetPasswordModel. The model's callback is installed when attachView runs initAfterView; it tells
 * the view on success, or toasts the server's msg on failure.
 */
package com.galravex.gamesdk.login.presenter

import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.interfaces.ISetPasswordContract
import com.galravex.gamesdk.login.model.SetPasswordModel
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.utils.ToastUtils

/**
 * Describe: Presenter 设置新密码（手机验证通过之后）
 */
class SetPasswordPresenter : BaseMvpPresenter<ISetPasswordContract.IView>(),
    ISetPasswordContract.IPresenter {

    private val mSetPassword = SetPasswordModel()

    override fun initAfterView() {
        mSetPassword.setCallback(object : SetPasswordModel.ICallback {
            override fun setSuccess() {
                view.setSuccess()
            }

            override fun setDefeat(data: ResponseBean<*>) {
                // The server's msg is shown as it is; the view is not told of the failure.
                ToastUtils.show(data.msg)
            }
        })
    }

    /**
     * The keys phone and newpassword are the request's parameter names.
     */
    override fun gotoSetPassword(phone: String, newpassword: String) {
        val map = mutableMapOf<String, Any>()
        map["phone"] = phone
        map["newpassword"] = newpassword
        mSetPassword.sendSetPasswordRequest(map)
    }
}
