/*
 * Room migration from version 2 to 3 that adds a NOT NULL id column to payentity, so existing rows
 * get 0.
 */
package com.galravex.gamesdk.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_2_3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE payentity ADD COLUMN id INTEGER NOT NULL DEFAULT 0");
    }
}
