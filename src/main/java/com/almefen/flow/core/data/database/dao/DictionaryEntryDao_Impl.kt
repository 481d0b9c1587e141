/*
 * Carries out DictionaryEntryDao on the dictionary_entries table, where each row belongs to a
 * user_id and holds a term, an optional misspelling, an is_enabled flag and two Long time columns.
 * Reads run read-only with no transaction, and every write runs inside a write transaction. Rows
 * are mapped to DictionaryEntryEntity by column name: misspelling comes back as null when the
 * column is NULL, and is_enabled is turned from an integer into a Boolean. Whole-entity writes go
 * through one upsert adapter keyed on id, while updateEnabled and the deletes each run their own
 * statement.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.DictionaryEntryEntity
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class DictionaryEntryDao_Impl(
  __db: RoomDatabase,
) : DictionaryEntryDao {
  private val __db: RoomDatabase

  /**
   * Upserts by id: the adapter inserts first and, on a uniqueness conflict, falls back to the
   * UPDATE below, which rewrites every column of the existing row.
   */
  private val __upsertAdapterOfDictionaryEntryEntity: EntityUpsertAdapter<DictionaryEntryEntity> =
      EntityUpsertAdapter<DictionaryEntryEntity>(object : EntityInsertAdapter<DictionaryEntryEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `dictionary_entries` (`id`,`user_id`,`term`,`misspelling`,`is_enabled`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DictionaryEntryEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.userId)
          statement.bindText(3, entity.term)
          // Because misspelling is nullable, a null value is bound as SQL NULL instead of being
          // passed to bindText.
          val _tmpMisspelling: String? = entity.misspelling
          if (_tmpMisspelling == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpMisspelling)
          }
          // SQLite has no Boolean type, so true is stored as 1 and false as 0.
          val _tmp: Int = if (entity.isEnabled) 1 else 0
          statement.bindLong(5, _tmp.toLong())
          statement.bindLong(6, entity.createdAt)
          statement.bindLong(7, entity.updatedAt)
        }
      }, object : EntityDeleteOrUpdateAdapter<DictionaryEntryEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `dictionary_entries` SET `id` = ?,`user_id` = ?,`term` = ?,`misspelling` = ?,`is_enabled` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DictionaryEntryEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.userId)
          statement.bindText(3, entity.term)
          val _tmpMisspelling: String? = entity.misspelling
          if (_tmpMisspelling == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpMisspelling)
          }
          val _tmp: Int = if (entity.isEnabled) 1 else 0
          statement.bindLong(5, _tmp.toLong())
          statement.bindLong(6, entity.createdAt)
          statement.bindLong(7, entity.updatedAt)
          // Index 8 binds the WHERE id; indexes 1 to 7 follow the same order as the INSERT.
          statement.bindText(8, entity.id)
        }
      })

  init {
    this.__db = __db
  }

  public override suspend fun getByUserId(userId: String): List<DictionaryEntryEntity> {
    val _sql: String = "SELECT * FROM dictionary_entries WHERE user_id = ?"
    // Only the rows of this user are read, on a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Indexes are resolved by column name once, before the loop, and reused for every row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfTerm: Int = getColumnIndexOrThrow(_stmt, "term")
        val _columnIndexOfMisspelling: Int = getColumnIndexOrThrow(_stmt, "misspelling")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "is_enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<DictionaryEntryEntity> = mutableListOf()
        // A user with no entries gives an empty list.
        while (_stmt.step()) {
          val _item: DictionaryEntryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpTerm: String
          _tmpTerm = _stmt.getText(_columnIndexOfTerm)
          val _tmpMisspelling: String?
          if (_stmt.isNull(_columnIndexOfMisspelling)) {
            _tmpMisspelling = null
          } else {
            _tmpMisspelling = _stmt.getText(_columnIndexOfMisspelling)
          }
          val _tmpIsEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          // Any nonzero value reads as true: a stored 1 or 2 maps to enabled, and only 0 maps to
          // disabled.
          _tmpIsEnabled = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item =
              DictionaryEntryEntity(_tmpId,_tmpUserId,_tmpTerm,_tmpMisspelling,_tmpIsEnabled,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun upsert(entry: DictionaryEntryEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfDictionaryEntryEntity.upsert(_connection, entry)
  }

  /**
   * All entries are upserted in one transaction, so an exception on any entry undoes the whole
   * batch.
   */
  public override suspend fun upsertAll(entries: List<DictionaryEntryEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfDictionaryEntryEntity.upsert(_connection, entries)
  }

  public override suspend fun deleteById(id: String): Unit {
    val _sql: String = "DELETE FROM dictionary_entries WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only is_enabled changes; updated_at keeps its stored value, and an unknown id updates no row.
   */
  public override suspend fun updateEnabled(id: String, isEnabled: Boolean): Unit {
    val _sql: String = "UPDATE dictionary_entries SET is_enabled = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (isEnabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // Placeholders are numbered in SQL order, so the flag is bound at 1 and the id at 2.
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every entry of one user in a single statement; rows of other users stay.
   */
  public override suspend fun deleteByUserId(userId: String): Unit {
    val _sql: String = "DELETE FROM dictionary_entries WHERE user_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The statement has no WHERE clause, so the entries of all users are deleted.
   */
  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM dictionary_entries"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Columns map to String, Long or a 0/1 Boolean, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
