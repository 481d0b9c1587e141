package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The schema of versions 4 and 5 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
  /**
   * Empty body: the file is left unchanged and only the version moves to 5.
   */
  override fun migrate(connection: SQLiteConnection) {
  }
}
