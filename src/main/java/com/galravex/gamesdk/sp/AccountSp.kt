/*
 * Keeps the account name and a SHA-256 hex digest of the password in a private SharedPreferences
 * file. Each call looks up the preferences again through the SDK's stored context, so it must be
 * initialized first.
 */
package com.galravex.gamesdk.sp

import android.content.Context
import android.content.SharedPreferences

import com.galravex.gamesdk.utils.GameSDkConstant
import java.security.MessageDigest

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

    /**
     * Each call returns a new editor, so all puts for one save must go through a single instance
     * before commit.
     */
    private fun getEditor(): SharedPreferences.Editor {
        return getSP().edit()
    }

    /**
     * 存储账号 密码: the password only as its SHA-256 (hex), never in clear text
     */
    fun saveAccountInfo(account: String?, password: String?) {
        // apply returns this same editor, so the commit below writes both keys together,
        // synchronously.
        getEditor().apply {
            putString(ACCOUNT, account)
            putString(PASSWORD, password?.let { digest(it) })
        }.commit()
    }

    /**
     * The text is hashed as UTF-8 bytes, and each byte becomes two hex digits, byte -1 giving
     * "ff", so the result is always 64 characters.
     */
    private fun digest(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }


    fun getAccount(): String {
        return getSP().getString(ACCOUNT, "")!!
    }

    /** The stored password's SHA-256 (hex), not the password. */
    fun getPassword(): String {
        // To check a password, hash the candidate with the same SHA-256 hex scheme and compare it
        // to this value.
        return getSP().getString(PASSWORD, "")!!
    }

}
