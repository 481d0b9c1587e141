package com.almefen.flow.core.data.database

import androidx.room.RoomDatabaseConstructor

/**
 * Creates the Room implementation of [AppDatabase] without reflection, as [AppDatabase]'s
 * `@ConstructedBy` asks.
 */
object AppDatabaseConstructor : RoomDatabaseConstructor<AppDatabase> {
    /**
     * Each call returns a new instance; Room calls this when building the database.
     */
    override fun initialize(): AppDatabase = AppDatabase_Impl()
}
