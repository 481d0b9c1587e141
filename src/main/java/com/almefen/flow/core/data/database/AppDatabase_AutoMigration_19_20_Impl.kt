/*
 * Moves a version 19 database to 20 by creating the dictionary_entries table, keyed by a text id
 * and holding a user_id per row.
 */
package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_19_20_Impl : Migration(19, 20) {
  override fun migrate(connection: SQLiteConnection) {
    // Because of IF NOT EXISTS, this step runs without error when the table is already present.
    // is_enabled and both timestamps are stored as INTEGER.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `dictionary_entries` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `term` TEXT NOT NULL, `misspelling` TEXT, `is_enabled` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
  }
}
