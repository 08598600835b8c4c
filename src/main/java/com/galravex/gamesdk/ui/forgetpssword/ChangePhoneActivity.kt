package com.galravex.gamesdk.ui.forgetpssword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.galravex.gamesdk.base.BaseActivity
import com.galravex.gamesdk.utils.ProxyUtils
import com.galravex.gamesdk.utils.isPhone
import com.galravex.gamesdk.utils.setOnFastClickListener
import com.galravex.gamesdk.utils.toast

/**
 * The first step of changing the bound phone: the new number is kept in the "changephone"
 * preferences (ChangephoneVerifitionActivity and the change's model read it there), then the code
 * screen opens. Both screens are closed together once the change succeeds, through `instance`.
 */
class ChangePhoneActivity : BaseActivity() {

    companion object {
        var instance: ChangePhoneActivity? = null
    }

    private lateinit var etNewPhone: EditText
    private lateinit var tvNext: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(ProxyUtils.getLayout("activity_change_phone"))
        etNewPhone = findViewById(ProxyUtils.getControl("et_new_phone"))
        tvNext = findViewById(ProxyUtils.getControl("tv_next"))
        tvNext.setOnFastClickListener {
            val newPhone = etNewPhone.text.toString()
            if (!newPhone.isPhone()) {
                toast(getString(ProxyUtils.getString("please_input_phone_number")))
                return@setOnFastClickListener
            }
            getSharedPreferences("changephone", Context.MODE_PRIVATE).edit().putString("phone", newPhone).commit()
            startActivity(Intent(this, ChangephoneVerifitionActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
    }
}
