/*
 * Carries out LanguageDao on the languages table, where code is the key and each row holds a name,
 * a flag and an active flag. Each read prepares a SELECT, maps rows to LanguageEntity by column
 * name, and closes the statement in finally; reads run read-only with no transaction. getByCodes
 * is the only query whose SQL is built on each call, with one placeholder per code. Upserts go
 * through a shared adapter that inserts or updates by code, and clearAll deletes every row inside
 * a write transaction.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.LanguageEntity
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class LanguageDao_Impl(
  __db: RoomDatabase,
) : LanguageDao {
  private val __db: RoomDatabase

  /**
   * The adapter inserts first and falls back to the UPDATE when the code already has a row, so
   * name, flag and active are overwritten in place.
   */
  private val __upsertAdapterOfLanguageEntity: EntityUpsertAdapter<LanguageEntity> =
      EntityUpsertAdapter<LanguageEntity>(object : EntityInsertAdapter<LanguageEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `languages` (`code`,`name`,`flag`,`active`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LanguageEntity) {
          statement.bindText(1, entity.code)
          statement.bindText(2, entity.name)
          statement.bindText(3, entity.flag)
          // active is stored as 1 or 0, because SQLite has no Boolean column type.
          val _tmp: Int = if (entity.active) 1 else 0
          statement.bindLong(4, _tmp.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<LanguageEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `languages` SET `code` = ?,`name` = ?,`flag` = ?,`active` = ? WHERE `code` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: LanguageEntity) {
          statement.bindText(1, entity.code)
          statement.bindText(2, entity.name)
          statement.bindText(3, entity.flag)
          val _tmp: Int = if (entity.active) 1 else 0
          statement.bindLong(4, _tmp.toLong())
          // The fifth placeholder is the WHERE code. The row is found by the entity's own code, so
          // an upsert cannot rename a language.
          statement.bindText(5, entity.code)
        }
      })

  init {
    this.__db = __db
  }

  public override suspend fun getAll(): List<LanguageEntity> {
    val _sql: String = "SELECT * FROM languages"
    // Every row is read on a read-only connection with no transaction; an empty table gives an
    // empty list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<LanguageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LanguageEntity
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          // Any nonzero stored value reads as active; only 0 reads as inactive.
          _tmpActive = _tmp != 0
          _item =
              LanguageEntity(_tmpCode,_tmpName,_tmpFlag,_tmpActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCode(code: String): LanguageEntity? {
    val _sql: String = "SELECT * FROM languages WHERE code = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, code)
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: LanguageEntity?
        if (_stmt.step()) {
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          _result =
              LanguageEntity(_tmpCode,_tmpName,_tmpFlag,_tmpActive)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCodes(codes: List<String>): List<LanguageEntity> {
    // The SQL text depends on codes.size, so it is built here for each call before the connection
    // is taken.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM languages WHERE code IN (")
    val _inputSize: Int = codes.size
    // Appends one placeholder per code, separated by commas: for the codes "en" and "de" the SQL
    // becomes SELECT * FROM languages WHERE code IN (?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Codes are bound in list order from index 1, so placeholder n gets codes[n-1]. A code
        // that appears twice still matches its row only once, because IN tests membership.
        for (_item: String in codes) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<LanguageEntity> = mutableListOf()
        // The query has no ORDER BY, so the result does not have to follow the order of codes.
        while (_stmt.step()) {
          val _item: LanguageEntity
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          _item =
              LanguageEntity(_tmpCode,_tmpName,_tmpFlag,_tmpActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun upsert(language: LanguageEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfLanguageEntity.upsert(_connection, language)
  }

  /**
   * The whole list is written in one transaction, so an exception on any language rolls back the
   * batch.
   */
  public override suspend fun upsertAll(languages: List<LanguageEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfLanguageEntity.upsert(_connection, languages)
  }

  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM languages"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The statement has no WHERE clause, so every language row is removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Columns map to String or a 0/1 Boolean, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
