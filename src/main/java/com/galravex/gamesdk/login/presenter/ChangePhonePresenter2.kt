/*
 * Changes the phone bound to the account by sending the old number, the new number and a
 * verification code. On success it tells the view, closes both change-phone screens through their
 * static instance references, and stores a phone number in LoginSp. On failure it only toasts the
 * server message.
 */
package com.galravex.gamesdk.login.presenter

import android.content.Context
import com.galravex.gamesdk.base.mvp.BaseMvpPresenter
import com.galravex.gamesdk.login.interfaces.IChangePhoneContract2
import com.galravex.gamesdk.login.model.ChangePhoneModel2
import com.galravex.gamesdk.network.bean.ResponseBean
import com.galravex.gamesdk.sp.LoginSp
import com.galravex.gamesdk.ui.forgetpssword.ChangePhoneActivity
import com.galravex.gamesdk.ui.forgetpssword.ChangephoneVerifitionActivity
import com.galravex.gamesdk.utils.GameSDkConstant
import com.galravex.gamesdk.utils.ToastUtils

class ChangePhonePresenter2 : BaseMvpPresenter<IChangePhoneContract2.IView>(),
    IChangePhoneContract2.IPresenter {


    private var mChangePhone: ChangePhoneModel2 = ChangePhoneModel2()


    override fun initAfterView() {
        mChangePhone.setCallback(object : ChangePhoneModel2.ICallback {
            override fun changeSuccess() {
                view.changeSuccess()

                // The number stored in LoginSp comes from the private "changephone" preferences,
                // not from the server reply. Whatever was last written under "phone" there is what
                // gets saved, and a missing key saves an empty string.
                val sp =
                    GameSDkConstant.getContext().getSharedPreferences("changephone", Context.MODE_PRIVATE)
                val phone = sp.getString("phone", "")

                // The ?. operator skips either activity whose instance is null, so a screen that
                // is already gone is not an error.
                ChangephoneVerifitionActivity.instance?.finish()
                ChangePhoneActivity.instance?.finish()
                LoginSp.setPhone(phone)

            }

            override fun changeDefeat(data: ResponseBean<*>) {
                ToastUtils.show(data.msg)
            }
        })
    }

    override fun gotoChange(old_phone: String, new_phone: String, code: String) {
        val map = mutableMapOf<String, Any>()
        map["old_phone"] = old_phone
        map["new_phone"] = new_phone
        map["code"] = code
        mChangePhone.sendChangeRequest(map)
    }
}
