/*
 * Room database, version 3, holding saved password-login accounts and pay records. getInstance
 * builds one instance lazily with the SDK's context, so GameSDkConstant must hold a context before
 * the first call.
 */
package com.galravex.gamesdk.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase

import com.galravex.gamesdk.db.dao.PasswordLoginAccountDao
import com.galravex.gamesdk.db.dao.PayDao
import com.galravex.gamesdk.db.entity.PasswordLoginAccountEntity
import com.galravex.gamesdk.db.entity.PayEntity
import com.galravex.gamesdk.utils.GameSDkConstant

@Database(entities = [PasswordLoginAccountEntity::class, PayEntity::class], version = 3, exportSchema = false)
abstract class DBManager : RoomDatabase() {

    abstract fun passwordLoginAccountDao(): PasswordLoginAccountDao

    abstract fun payDao(): PayDao

    companion object {
        private const val DB_NAME = "gamesdk.db"

        @Volatile
        private var instance: DBManager? = null

        /**
         * Built once on the SDK's context. The SDK queries on the main thread.
         */
        @JvmStatic
        fun getInstance(): DBManager {
            // The volatile read skips locking once the database is built.
            return instance ?: synchronized(this) {
                // The second check inside synchronized stops two threads from each building a
                // database; Migration_2_3 upgrades version 2 files.
                instance ?: Room.databaseBuilder(GameSDkConstant.getContext(), DBManager::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .addMigrations(Migration_2_3())
                    .build()
                    .also { instance = it }
            }
        }
    }
}
