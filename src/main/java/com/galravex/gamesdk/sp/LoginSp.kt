/*
 * Keeps the login state in the sp_login preferences. saveLoginInfo writes the reply fields, with
 * the chat service list as JSON, then sets token through its setter. That setter also puts the
 * X-Token header on the HTTP client once one exists. Getters give an empty string for missing
 * values, and clearLogin wipes every key and the client's token.
 */
package com.galravex.gamesdk.sp

import android.content.Context
import android.content.SharedPreferences

import com.galravex.gamesdk.login.bean.ServiceBean
import com.galravex.gamesdk.network.base.common.HttpRequestManager
import com.galravex.gamesdk.network.base.utils.JsonUtils
import com.galravex.gamesdk.utils.GameSDkConstant

/**
 *缓存登录信息; the token also rides on every request as the X-Token header.
 */
object LoginSp {

    private const val SP_LOGIN = "sp_login"

    private const val UID = "uid"

    private const val TOKEN = "token"

    private const val USER_NAME = "userName"

    private const val MOBILE = "mobile"

    private const val AGE_STATUS = "ageStatus"

    private const val OPEN_CHAT_SERVICE = "open_chat_service"

    private const val CHAT_SERVICE = "chat_service"

    private fun getSP(): SharedPreferences {
        return GameSDkConstant.getContext().getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE)
    }

    fun saveLoginInfo(
        uid: String?,
        token: String?,
        userName: String?,
        mobile: String?,
        ageStatus: Int?,
        open_chat_service: Int?,
        chat_service: List<ServiceBean>?
    ) {
        // commit writes synchronously, so a read right after returns the new values.
        getSP().edit().apply {
            putString(UID, uid)
            putString(USER_NAME, userName)
            putString(MOBILE, mobile)
            putInt(AGE_STATUS, ageStatus ?: 0)
            putInt(OPEN_CHAT_SERVICE, open_chat_service ?: 0)
            // A null list is written as the JSON text null, not removed.
            putString(CHAT_SERVICE, JsonUtils.ObjectToJson(chat_service))
        }.commit()
        // Set after the commit through the token setter, so the header gets the same value; null
        // becomes an empty string.
        this.token = token ?: ""
    }

    fun clearLogin() {
        getSP().edit().clear().commit()
        HttpRequestManager.clearToken()
    }

    /**
     * Storing null removes a key, so a missing token yields the empty default and the getter's !!
     * holds.
     */
    var token: String
        get() = getSP().getString(TOKEN, "")!!
        set(value) {
            getSP().edit().putString(TOKEN, value).commit()
            // Before GameSDkConstant.init there is no client yet; init reads the stored token.
            if (HttpRequestManager.getHttpInterceptor() != null) {
                HttpRequestManager.addHeaders(mapOf("X-Token" to value))
            }
        }

    /**
     * A null uid from setUid or saveLoginInfo removes the key, so this reads as an empty string.
     */
    val uid: String
        get() = getSP().getString(UID, "")!!

    fun setUid(uid: String?) {
        getSP().edit().putString(UID, uid).commit()
    }

    fun getphone(): String {
        return getSP().getString(MOBILE, "")!!
    }

    fun setPhone(phone: String?) {
        getSP().edit().putString(MOBILE, phone).commit()
    }

    fun getUserName(): String {
        return getSP().getString(USER_NAME, "")!!
    }
}
