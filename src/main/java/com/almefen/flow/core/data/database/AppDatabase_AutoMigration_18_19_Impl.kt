/*
 * Moves a version 18 database to 19 by adding app_display_language to local_config.
 */
package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_18_19_Impl : Migration(18, 19) {
  override fun migrate(connection: SQLiteConnection) {
    // The column accepts NULL, and existing rows start as NULL.
    connection.execSQL("ALTER TABLE `local_config` ADD COLUMN `app_display_language` TEXT DEFAULT NULL")
  }
}
