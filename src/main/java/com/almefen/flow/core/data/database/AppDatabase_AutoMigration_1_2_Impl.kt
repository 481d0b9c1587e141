package com.almefen.flow.core.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The schema of versions 1 and 2 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
  /**
   * Nothing runs here; the file still counts as version 2 after this step.
   */
  override fun migrate(connection: SQLiteConnection) {
  }
}
