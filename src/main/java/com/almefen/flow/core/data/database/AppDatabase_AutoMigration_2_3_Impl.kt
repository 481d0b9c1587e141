package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration2to3

/**
 * The schema of versions 2 and 3 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
  private val callback: AutoMigrationSpec = Migration2to3()

  override fun migrate(connection: SQLiteConnection) {
    // The spec's onPostMigrate still runs at this step, though no table changes.
    callback.onPostMigrate(connection)
  }
}
