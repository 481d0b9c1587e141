package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration3to4

/**
 * The schema of versions 3 and 4 is not kept in the project, so this step changes no table;
 * the step to version 16 creates the tables an older file lacks.
 */
internal class AppDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
  private val callback: AutoMigrationSpec = Migration3to4()

  override fun migrate(connection: SQLiteConnection) {
    // The post-migrate hook of the spec is the only work in this step. If it throws, the step to
    // version 4 fails.
    callback.onPostMigrate(connection)
  }
}
