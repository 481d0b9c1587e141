/*
 * Carries out PromptTemplateDao on the prompt_templates table, where id is the key. Each row holds
 * a context, a name, an optional description, a system prompt, an is_active flag, and created_at
 * and updated_at stored as text. All three reads map rows the same way: columns are found by name,
 * description becomes null when NULL, is_active is turned from an integer into a Boolean, and the
 * statement is closed in finally. Reads run read-only with no transaction, while upserts and
 * clearAll run inside a write transaction. Both upserts share one adapter that inserts and falls
 * back to an update by id.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.PromptTemplateEntity
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class PromptTemplateDao_Impl(
  __db: RoomDatabase,
) : PromptTemplateDao {
  private val __db: RoomDatabase

  /**
   * The adapter inserts first; on a uniqueness conflict on id it runs the UPDATE, which replaces
   * every column of the existing template.
   */
  private val __upsertAdapterOfPromptTemplateEntity: EntityUpsertAdapter<PromptTemplateEntity> =
      EntityUpsertAdapter<PromptTemplateEntity>(object : EntityInsertAdapter<PromptTemplateEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `prompt_templates` (`id`,`context`,`name`,`description`,`system_prompt`,`is_active`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: PromptTemplateEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.context)
          statement.bindText(3, entity.name)
          // Because description is nullable, a null value is bound as SQL NULL instead of being
          // passed to bindText.
          val _tmpDescription: String? = entity.description
          if (_tmpDescription == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpDescription)
          }
          statement.bindText(5, entity.systemPrompt)
          // is_active is written only as 1 or 0, which is the value getActiveByContext looks for.
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(6, _tmp.toLong())
          // created_at and updated_at are bound as text, unlike the Long time columns of the other
          // tables, so the string is stored exactly as the entity holds it.
          statement.bindText(7, entity.createdAt)
          statement.bindText(8, entity.updatedAt)
        }
      }, object : EntityDeleteOrUpdateAdapter<PromptTemplateEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `prompt_templates` SET `id` = ?,`context` = ?,`name` = ?,`description` = ?,`system_prompt` = ?,`is_active` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: PromptTemplateEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.context)
          statement.bindText(3, entity.name)
          val _tmpDescription: String? = entity.description
          if (_tmpDescription == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpDescription)
          }
          statement.bindText(5, entity.systemPrompt)
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(6, _tmp.toLong())
          statement.bindText(7, entity.createdAt)
          statement.bindText(8, entity.updatedAt)
          // The ninth placeholder is the WHERE id; indexes 1 to 8 repeat the INSERT order.
          statement.bindText(9, entity.id)
        }
      })

  init {
    this.__db = __db
  }

  public override suspend fun getById(id: String): PromptTemplateEntity? {
    val _sql: String = "SELECT * FROM prompt_templates WHERE id = ? LIMIT 1"
    // A single lookup by id, on a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Indexes are resolved by column name, so the mapping does not depend on the order of
        // columns in SELECT *.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSystemPrompt: Int = getColumnIndexOrThrow(_stmt, "system_prompt")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: PromptTemplateEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpContext: String
          _tmpContext = _stmt.getText(_columnIndexOfContext)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSystemPrompt: String
          _tmpSystemPrompt = _stmt.getText(_columnIndexOfSystemPrompt)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          // Any nonzero value maps to true; only 0 maps to false.
          _tmpIsActive = _tmp != 0
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          _result =
              PromptTemplateEntity(_tmpId,_tmpContext,_tmpName,_tmpDescription,_tmpSystemPrompt,_tmpIsActive,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveByContext(context: String): PromptTemplateEntity? {
    // The query compares is_active with the literal 1, so a row stored as 2 reads as active in
    // getById but is not found here. If a context has several active rows, the query has no ORDER
    // BY to fix which one comes back.
    val _sql: String = "SELECT * FROM prompt_templates WHERE context = ? AND is_active = 1 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The context string is bound as text at placeholder 1 and must match exactly, with no
        // pattern matching.
        _stmt.bindText(_argIndex, context)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSystemPrompt: Int = getColumnIndexOrThrow(_stmt, "system_prompt")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: PromptTemplateEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpContext: String
          _tmpContext = _stmt.getText(_columnIndexOfContext)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSystemPrompt: String
          _tmpSystemPrompt = _stmt.getText(_columnIndexOfSystemPrompt)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          _result =
              PromptTemplateEntity(_tmpId,_tmpContext,_tmpName,_tmpDescription,_tmpSystemPrompt,_tmpIsActive,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<PromptTemplateEntity> {
    val _sql: String = "SELECT * FROM prompt_templates"
    // All templates are read on a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfSystemPrompt: Int = getColumnIndexOrThrow(_stmt, "system_prompt")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "is_active")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<PromptTemplateEntity> = mutableListOf()
        // Rows are collected in the order SQLite returns them; an empty table gives an empty list.
        while (_stmt.step()) {
          val _item: PromptTemplateEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpContext: String
          _tmpContext = _stmt.getText(_columnIndexOfContext)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          val _tmpSystemPrompt: String
          _tmpSystemPrompt = _stmt.getText(_columnIndexOfSystemPrompt)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          _item =
              PromptTemplateEntity(_tmpId,_tmpContext,_tmpName,_tmpDescription,_tmpSystemPrompt,_tmpIsActive,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The insert and any fallback update run in one write transaction.
   */
  public override suspend fun upsert(template: PromptTemplateEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfPromptTemplateEntity.upsert(_connection, template)
  }

  /**
   * The whole list is upserted in one transaction, so an exception on any template rolls back the
   * earlier ones.
   */
  public override suspend fun upsertAll(templates: List<PromptTemplateEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfPromptTemplateEntity.upsert(_connection, templates)
  }

  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM prompt_templates"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The statement has no WHERE clause, so every template of every context is deleted.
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
