package com.galravex.gamesdk.db.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * An account that logged in with its password, offered again on the login screen.
 */
@Entity(tableName = "password_login_account")
class PasswordLoginAccountEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var account: String? = null
    var password: String? = null
    var time: Long = 0
}
