/*
 * Remembers a password-login account in the local database. It reads all saved accounts, then
 * either inserts a new entity or updates the password and timestamp of the matching one. The time
 * it sets drives the newest-first order of findAll.
 */
package com.galravex.gamesdk.login

import android.text.TextUtils

import com.galravex.gamesdk.db.DBManager
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity

/**
 * 保存登录的账号和密码
 */
object SavePasswordLoginAccount { // 保存或更新账号密码
    fun saveAccount(account: String, password: String) {
        // An empty account is not saved, but the password is stored as given, even when empty.
        if (TextUtils.isEmpty(account)) return
        // 查看之前是否有登陆过相同的账号--有则更新-没有则新增
        val list: List<PasswordLoginAccountEntity> = DBManager.getInstance().passwordLoginAccountDao().findAll()
        var has = false
        for (j in list.indices) {
            // The match is case-sensitive, so "Abc" and "abc" are kept as separate rows.
            if (list[j].account.equals(account, ignoreCase = false)) { // 找到相同的账号了-更新数据
                has = true
                break
            }
        }
        if (!has) { // 新增
            val entity = PasswordLoginAccountEntity()
            entity.account = account
            entity.password = password
            entity.time = System.currentTimeMillis()
            DBManager.getInstance().passwordLoginAccountDao().insert(entity)
        } else { // 更新
            // This second scan finds the same entity again, and only the first match is updated.
            for (j in list.indices) {
                if (list[j].account.equals(account, ignoreCase = false)) { // 找到相同的账号了-更新数据
                    val entity = list[j]
                    entity.password = password
                    entity.time = System.currentTimeMillis()
                    DBManager.getInstance().passwordLoginAccountDao().updateAccount(entity)
                    break
                }
            }
        }
    }
}
