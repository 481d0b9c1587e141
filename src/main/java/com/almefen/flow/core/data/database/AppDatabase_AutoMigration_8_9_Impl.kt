package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration8to9

/**
 * The schema of versions 8 and 9 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_8_9_Impl : Migration(8, 9) {
  private val callback: AutoMigrationSpec = Migration8to9()

  override fun migrate(connection: SQLiteConnection) {
    // The post-migrate hook of the spec is the only work in this step. If it throws, the step to
    // version 9 fails.
    callback.onPostMigrate(connection)
  }
}
