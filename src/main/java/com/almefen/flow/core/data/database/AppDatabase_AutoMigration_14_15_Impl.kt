package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration14to15

/**
 * The schema of versions 14 and 15 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
  /**
   * The spec's onPostMigrate still runs at this step, though no table changes.
   */
  private val callback: AutoMigrationSpec = Migration14to15()

  override fun migrate(connection: SQLiteConnection) {
    callback.onPostMigrate(connection)
  }
}
