/*
 * Room DAO over payentity rows, which are looked up and deleted by orderId; findAll lists them
 * newest first by time.
 */
package com.galravex.gamesdk.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.galravex.gamesdk.db.entity.PayEntity

@Dao
interface PayDao {

    @Insert
    fun insert(vararg user: PayEntity)

    @Update
    fun updateAccount(vararg user: PayEntity)

    @Query("SELECT * FROM payentity order by time desc")
    fun findAll(): List<PayEntity>

    /**
     * Returns null when no row matches; if several rows share the orderId, only one is returned.
     */
    @Query("SELECT * FROM payentity where orderId=:order")
    fun findOne(order:String): PayEntity?

    @Query("delete from payentity where orderId=:order")
    fun deleteOne(order:String)

    /**
     * Removes every row in the table.
     */
    @Query("delete from payentity")
    fun deleteALL()
}
