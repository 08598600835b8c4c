package com.galravex.gamesdk.sp

import android.content.Context
import android.content.SharedPreferences

import com.galravex.gamesdk.utils.GameSDkConstant

/**
 *缓存账号信息
 */
object AccountSp {

    private const val SP_ACCOUNT = "sp_account"

    private const val ACCOUNT = "account"

    private const val PASSWORD = "password"

    private fun getSP(): SharedPreferences {
        return GameSDkConstant.getContext().getSharedPreferences(SP_ACCOUNT, Context.MODE_PRIVATE)
    }

    private fun getEditor(): SharedPreferences.Editor {
        return getSP().edit()
    }

    /**
     * 存储账号 密码
     */
    fun saveAccountInfo(account: String?, password: String?) {
        getEditor().apply {
            putString(ACCOUNT, account)
            putString(PASSWORD, password)
        }.commit()
    }


    fun getAccount(): String {
        return getSP().getString(ACCOUNT, "")!!
    }

    fun getPassword(): String {
        return getSP().getString(PASSWORD, "")!!
    }

}
