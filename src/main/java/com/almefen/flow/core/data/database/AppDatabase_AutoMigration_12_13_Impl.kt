package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration12to13

/**
 * The schema of versions 12 and 13 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_12_13_Impl : Migration(12, 13) {
  /**
   * The spec's onPostMigrate still runs at this step, though no table changes.
   */
  private val callback: AutoMigrationSpec = Migration12to13()

  override fun migrate(connection: SQLiteConnection) {
    callback.onPostMigrate(connection)
  }
}
