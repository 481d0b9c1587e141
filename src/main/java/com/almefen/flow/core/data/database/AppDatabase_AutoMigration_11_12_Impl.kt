package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration11to12

/**
 * The schema of versions 11 and 12 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_11_12_Impl : Migration(11, 12) {
  /**
   * The spec's onPostMigrate still runs at this step, though no table changes.
   */
  private val callback: AutoMigrationSpec = Migration11to12()

  override fun migrate(connection: SQLiteConnection) {
    callback.onPostMigrate(connection)
  }
}
