/*
 * Moves a version 16 database to 17 by adding a seen_release_notes text column to local_config.
 */
package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_16_17_Impl : Migration(16, 17) {
  override fun migrate(connection: SQLiteConnection) {
    // Existing rows get an empty string.
    connection.execSQL("ALTER TABLE `local_config` ADD COLUMN `seen_release_notes` TEXT NOT NULL DEFAULT ''")
  }
}
