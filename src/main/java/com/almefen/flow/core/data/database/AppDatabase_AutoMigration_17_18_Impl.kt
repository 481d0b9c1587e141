/*
 * Moves a version 17 database to 18 by adding a non-null shortcuts text column to local_config.
 */
package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_17_18_Impl : Migration(17, 18) {
  override fun migrate(connection: SQLiteConnection) {
    // Existing rows receive an empty string.
    connection.execSQL("ALTER TABLE `local_config` ADD COLUMN `shortcuts` TEXT NOT NULL DEFAULT ''")
  }
}
