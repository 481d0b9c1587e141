package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration6to7

/**
 * The schema of versions 6 and 7 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
  private val callback: AutoMigrationSpec = Migration6to7()

  override fun migrate(connection: SQLiteConnection) {
    // The post-migrate hook of the spec is the only work in this step. If it throws, the step to
    // version 7 fails.
    callback.onPostMigrate(connection)
  }
}
