package com.almefen.flow.core.data.database.migrations

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the automatic migration from version 11 to 12. The version 11 schema is not kept in
 * the project, so no renamed or deleted table or column is declared here and nothing runs after the
 * step.
 */
class Migration11to12 : AutoMigrationSpec
