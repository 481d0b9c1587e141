package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The schema of versions 7 and 8 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
  /**
   * Empty body: the file is left unchanged and only the version moves to 8.
   */
  override fun migrate(connection: SQLiteConnection) {
  }
}
