package com.galravex.gamesdk.db.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.support.annotation.NonNull

/**
 * A pay record; the id column came with version 3 (Migration_2_3).
 */
@Entity(tableName = "payentity")
class PayEntity {
    @PrimaryKey
    @NonNull
    var orderId: String = ""
    var time: Long = 0
    @ColumnInfo(name = "id")
    var id: Int = 0
}
