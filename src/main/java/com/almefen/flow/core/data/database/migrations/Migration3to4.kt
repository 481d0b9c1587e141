package com.almefen.flow.core.data.database.migrations

import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the automatic migration from version 3 to 4. The version 3 schema is not kept in
 * the project, so no renamed or deleted table or column is declared here and nothing runs after the
 * step.
 */
class Migration3to4 : AutoMigrationSpec
