/*
 * Room DAO over the password_login_account table: it inserts and updates saved accounts, lists
 * them newest first by time, and deletes by account.
 */
package com.galravex.gamesdk.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity

@Dao
interface PasswordLoginAccountDao {

    @Insert
    fun insert(vararg user: PasswordLoginAccountEntity)

    @Update
    fun updateAccount(vararg user: PasswordLoginAccountEntity)

    @Query("SELECT * FROM password_login_account order by time desc")
    fun findAll(): List<PasswordLoginAccountEntity>

    /**
     * Returns the number of rows deleted, which is 0 when no row has that account.
     */
    @Query("delete from password_login_account where account=:account")
    fun deleteOne(account: String): Int
}
