/*
 * Carries out AnalyticsConfigDao on the analytics_config table through the RoomDatabase passed in.
 * Every method runs inside performSuspending: reads use a read-only connection with no
 * transaction, and writes run inside a write transaction. A read prepares its SELECT, binds the
 * key, maps each row to AnalyticsConfigEntity by column name, and closes the statement in finally.
 * Both upserts share one adapter that pairs an INSERT with an UPDATE keyed on config_key.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.AnalyticsConfigEntity
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class AnalyticsConfigDao_Impl(
  __db: RoomDatabase,
) : AnalyticsConfigDao {
  private val __db: RoomDatabase

  /**
   * The adapter inserts first; if the insert fails on a uniqueness conflict, it runs the UPDATE
   * instead, so an existing config_key keeps a single row that now holds the new value and time.
   */
  private val __upsertAdapterOfAnalyticsConfigEntity: EntityUpsertAdapter<AnalyticsConfigEntity> =
      EntityUpsertAdapter<AnalyticsConfigEntity>(object : EntityInsertAdapter<AnalyticsConfigEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `analytics_config` (`config_key`,`config_value`,`updated_at`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: AnalyticsConfigEntity) {
          // Bind indexes are 1-based and follow the column order in the INSERT text.
          statement.bindText(1, entity.configKey)
          statement.bindText(2, entity.configValue)
          statement.bindLong(3, entity.updatedAt)
        }
      }, object : EntityDeleteOrUpdateAdapter<AnalyticsConfigEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `analytics_config` SET `config_key` = ?,`config_value` = ?,`updated_at` = ? WHERE `config_key` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: AnalyticsConfigEntity) {
          statement.bindText(1, entity.configKey)
          statement.bindText(2, entity.configValue)
          statement.bindLong(3, entity.updatedAt)
          // The fourth placeholder is the WHERE key. SET also writes config_key back with the same
          // value, so an upsert can never move a row to another key.
          statement.bindText(4, entity.configKey)
        }
      })

  init {
    this.__db = __db
  }

  public override suspend fun getByKey(key: String): AnalyticsConfigEntity? {
    val _sql: String = "SELECT * FROM analytics_config WHERE config_key = ? LIMIT 1"
    // Here true, false means a read-only connection and no transaction, because a single SELECT
    // needs none.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        // Column positions are looked up by name, so SELECT * works whatever order the table's
        // columns are in; a missing column throws instead of reading the wrong slot.
        val _columnIndexOfConfigKey: Int = getColumnIndexOrThrow(_stmt, "config_key")
        val _columnIndexOfConfigValue: Int = getColumnIndexOrThrow(_stmt, "config_value")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: AnalyticsConfigEntity?
        if (_stmt.step()) {
          val _tmpConfigKey: String
          _tmpConfigKey = _stmt.getText(_columnIndexOfConfigKey)
          val _tmpConfigValue: String
          _tmpConfigValue = _stmt.getText(_columnIndexOfConfigValue)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              AnalyticsConfigEntity(_tmpConfigKey,_tmpConfigValue,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding or mapping throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<AnalyticsConfigEntity> {
    val _sql: String = "SELECT * FROM analytics_config"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfConfigKey: Int = getColumnIndexOrThrow(_stmt, "config_key")
        val _columnIndexOfConfigValue: Int = getColumnIndexOrThrow(_stmt, "config_value")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<AnalyticsConfigEntity> = mutableListOf()
        // Each step() moves to the next row; an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: AnalyticsConfigEntity
          val _tmpConfigKey: String
          _tmpConfigKey = _stmt.getText(_columnIndexOfConfigKey)
          val _tmpConfigValue: String
          _tmpConfigValue = _stmt.getText(_columnIndexOfConfigValue)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              AnalyticsConfigEntity(_tmpConfigKey,_tmpConfigValue,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Here false, true means a write connection inside a transaction, so the insert and any fallback
   * update commit together.
   */
  public override suspend fun upsert(config: AnalyticsConfigEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfAnalyticsConfigEntity.upsert(_connection, config)
  }

  /**
   * The whole list is upserted in one transaction, so an exception on any entry rolls back the
   * earlier ones; an empty list writes nothing.
   */
  public override suspend fun upsertAll(configs: List<AnalyticsConfigEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfAnalyticsConfigEntity.upsert(_connection, configs)
  }

  public override suspend fun deleteByKey(key: String): Unit {
    val _sql: String = "DELETE FROM analytics_config WHERE config_key = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, key)
        // A key with no row deletes nothing and does not throw.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM analytics_config"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The statement has no WHERE clause, so every row is removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column maps straight to String or Long, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
