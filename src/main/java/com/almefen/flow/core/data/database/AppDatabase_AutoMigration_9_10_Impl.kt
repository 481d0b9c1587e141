package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The schema of versions 9 and 10 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_9_10_Impl : Migration(9, 10) {
  /**
   * Empty body: the file is left unchanged and only the version moves to 10.
   */
  override fun migrate(connection: SQLiteConnection) {
  }
}
