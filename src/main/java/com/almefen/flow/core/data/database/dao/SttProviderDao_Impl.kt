/*
 * Implements SttProviderDao on a RoomDatabase for the four speech-to-text tables: providers,
 * features, provider-language links and provider-feature links. Each read borrows a connection
 * through performSuspending, prepares its SQL, maps every row by column name into an entity and
 * closes the statement in a finally block. Writes go through four EntityUpsertAdapter fields, one
 * per table, each pairing an INSERT with an UPDATE matched on that table's key columns, and run
 * inside a write transaction. Each clear method runs one DELETE over a whole table. The only
 * shared state is the database handle and the adapters, built once at construction and used by
 * every call.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.SttFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderEntity
import com.almefen.flow.core.data.database.entity.SttProviderFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderLanguageEntity
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
/**
 * Takes the database whose connections every method borrows; nothing is cached, so each call reads
 * or writes the tables afresh.
 */
public class SttProviderDao_Impl(
  __db: RoomDatabase,
) : SttProviderDao {
  /**
   * Assigned in init from the constructor parameter of the same name; inside init the bare name
   * means the parameter, which is why the assignment uses this.__db.
   */
  private val __db: RoomDatabase

  /**
   * Upsert for stt_providers: the adapter tries the INSERT first and, when it fails on a key
   * conflict, runs the UPDATE instead, so an existing provider row is changed in place rather than
   * deleted and re-added.
   */
  private val __upsertAdapterOfSttProviderEntity: EntityUpsertAdapter<SttProviderEntity> =
      EntityUpsertAdapter<SttProviderEntity>(object : EntityInsertAdapter<SttProviderEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `stt_providers` (`key`,`name`,`active`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SttProviderEntity) {
          statement.bindText(1, entity.key)
          statement.bindText(2, entity.name)
          // active is stored as an integer: true binds 1, false binds 0.
          val _tmp: Int = if (entity.active) 1 else 0
          statement.bindLong(3, _tmp.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<SttProviderEntity>() {
        // The SET list also writes key, but the WHERE binds the same entity key, so the key column
        // never actually changes; rows are matched only by key.
        protected override fun createQuery(): String =
            "UPDATE `stt_providers` SET `key` = ?,`name` = ?,`active` = ? WHERE `key` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: SttProviderEntity) {
          statement.bindText(1, entity.key)
          statement.bindText(2, entity.name)
          val _tmp: Int = if (entity.active) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          // Parameter 4 feeds the WHERE clause and must stay the same key as parameter 1, or the
          // update would target a different row from the one the insert collided with.
          statement.bindText(4, entity.key)
        }
      })

  /**
   * Same insert-then-update scheme for stt_features, matched on key, with active stored as 0 or 1.
   */
  private val __upsertAdapterOfSttFeatureEntity: EntityUpsertAdapter<SttFeatureEntity> =
      EntityUpsertAdapter<SttFeatureEntity>(object : EntityInsertAdapter<SttFeatureEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `stt_features` (`key`,`name`,`active`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SttFeatureEntity) {
          statement.bindText(1, entity.key)
          statement.bindText(2, entity.name)
          val _tmp: Int = if (entity.active) 1 else 0
          statement.bindLong(3, _tmp.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<SttFeatureEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `stt_features` SET `key` = ?,`name` = ?,`active` = ? WHERE `key` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: SttFeatureEntity) {
          statement.bindText(1, entity.key)
          statement.bindText(2, entity.name)
          val _tmp: Int = if (entity.active) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          statement.bindText(4, entity.key)
        }
      })

  /**
   * Link rows are matched on the pair (provider_key, language_code): upserting an existing pair
   * with a new priority updates that row, while a new language code for the same provider adds a
   * row.
   */
  private val __upsertAdapterOfSttProviderLanguageEntity: EntityUpsertAdapter<SttProviderLanguageEntity> =
      EntityUpsertAdapter<SttProviderLanguageEntity>(object : EntityInsertAdapter<SttProviderLanguageEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `stt_provider_languages` (`provider_key`,`language_code`,`priority`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SttProviderLanguageEntity) {
          statement.bindText(1, entity.providerKey)
          statement.bindText(2, entity.languageCode)
          statement.bindLong(3, entity.priority.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<SttProviderLanguageEntity>() {
        // Parameters 4 and 5 repeat the pair bound at 1 and 2, so on update only priority
        // effectively changes.
        protected override fun createQuery(): String =
            "UPDATE `stt_provider_languages` SET `provider_key` = ?,`language_code` = ?,`priority` = ? WHERE `provider_key` = ? AND `language_code` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: SttProviderLanguageEntity) {
          statement.bindText(1, entity.providerKey)
          statement.bindText(2, entity.languageCode)
          statement.bindLong(3, entity.priority.toLong())
          statement.bindText(4, entity.providerKey)
          statement.bindText(5, entity.languageCode)
        }
      })

  /**
   * Same scheme for provider-feature links, matched on the pair (provider_key, feature_key).
   */
  private val __upsertAdapterOfSttProviderFeatureEntity: EntityUpsertAdapter<SttProviderFeatureEntity> =
      EntityUpsertAdapter<SttProviderFeatureEntity>(object : EntityInsertAdapter<SttProviderFeatureEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `stt_provider_features` (`provider_key`,`feature_key`,`priority`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: SttProviderFeatureEntity) {
          statement.bindText(1, entity.providerKey)
          statement.bindText(2, entity.featureKey)
          statement.bindLong(3, entity.priority.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<SttProviderFeatureEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `stt_provider_features` SET `provider_key` = ?,`feature_key` = ?,`priority` = ? WHERE `provider_key` = ? AND `feature_key` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: SttProviderFeatureEntity) {
          statement.bindText(1, entity.providerKey)
          statement.bindText(2, entity.featureKey)
          statement.bindLong(3, entity.priority.toLong())
          statement.bindText(4, entity.providerKey)
          statement.bindText(5, entity.featureKey)
        }
      })

  init {
    this.__db = __db
  }

  /**
   * Returns every provider, active or not, in whatever order SQLite yields, since the query has no
   * ORDER BY; an empty table gives an empty list.
   */
  public override suspend fun getProviders(): List<SttProviderEntity> {
    val _sql: String = "SELECT * FROM stt_providers"
    // The flags ask for a read-only connection and no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
        // throws if a column is missing from the result set.
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<SttProviderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SttProviderEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpActive: Boolean
          val _tmp: Int
          // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and a stray 2
          // would also give true.
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          _item =
              SttProviderEntity(_tmpKey,_tmpName,_tmpActive)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  /**
   * Mirrors getProviders for stt_features: all rows, inactive ones included, unordered.
   */
  public override suspend fun getFeatures(): List<SttFeatureEntity> {
    val _sql: String = "SELECT * FROM stt_features"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfActive: Int = getColumnIndexOrThrow(_stmt, "active")
        val _result: MutableList<SttFeatureEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SttFeatureEntity
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfActive).toInt()
          _tmpActive = _tmp != 0
          _item =
              SttFeatureEntity(_tmpKey,_tmpName,_tmpActive)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every provider-language link with no filter on the provider's active flag, unlike
   * getSupportedLanguageCodes.
   */
  public override suspend fun getProviderLanguages(): List<SttProviderLanguageEntity> {
    val _sql: String = "SELECT * FROM stt_provider_languages"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProviderKey: Int = getColumnIndexOrThrow(_stmt, "provider_key")
        val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "language_code")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _result: MutableList<SttProviderLanguageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SttProviderLanguageEntity
          val _tmpProviderKey: String
          _tmpProviderKey = _stmt.getText(_columnIndexOfProviderKey)
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
          val _tmpPriority: Int
          // priority is read as a 64-bit integer and narrowed with toInt().
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          _item =
              SttProviderLanguageEntity(_tmpProviderKey,_tmpLanguageCode,_tmpPriority)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same pattern as getProviderLanguages, for provider-feature links, unordered and unfiltered.
   */
  public override suspend fun getProviderFeatures(): List<SttProviderFeatureEntity> {
    val _sql: String = "SELECT * FROM stt_provider_features"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProviderKey: Int = getColumnIndexOrThrow(_stmt, "provider_key")
        val _columnIndexOfFeatureKey: Int = getColumnIndexOrThrow(_stmt, "feature_key")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _result: MutableList<SttProviderFeatureEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SttProviderFeatureEntity
          val _tmpProviderKey: String
          _tmpProviderKey = _stmt.getText(_columnIndexOfProviderKey)
          val _tmpFeatureKey: String
          _tmpFeatureKey = _stmt.getText(_columnIndexOfFeatureKey)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_columnIndexOfPriority).toInt()
          _item =
              SttProviderFeatureEntity(_tmpProviderKey,_tmpFeatureKey,_tmpPriority)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * DISTINCT collapses codes shared by several active providers, and the INNER JOIN drops links
   * whose provider row is missing; e.g. active A and B both linking "en" plus inactive C linking
   * "fr" yields just ["en"].
   */
  public override suspend fun getSupportedLanguageCodes(): List<String> {
    val _sql: String = "SELECT DISTINCT spl.language_code FROM stt_provider_languages spl INNER JOIN stt_providers p ON p.`key` = spl.provider_key WHERE p.active = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The result has a single column, so it is read by position 0 rather than by name.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs in a write transaction; the adapter handles the list elements one after another, so an
   * exception on any of them rolls back the whole batch, and an empty list writes nothing.
   */
  public override suspend fun upsertProviders(providers: List<SttProviderEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfSttProviderEntity.upsert(_connection, providers)
  }

  /**
   * Same transactional batch upsert for features.
   */
  public override suspend fun upsertFeatures(features: List<SttFeatureEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfSttFeatureEntity.upsert(_connection, features)
  }

  /**
   * A foreign-key failure is not a key conflict, so the adapter does not fall back to the UPDATE;
   * the exception propagates and the transaction rolls the batch back.
   */
  public override suspend fun upsertProviderLanguages(providerLanguages: List<SttProviderLanguageEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfSttProviderLanguageEntity.upsert(_connection, providerLanguages)
  }

  /**
   * Same transactional batch upsert for provider-feature links.
   */
  public override suspend fun upsertProviderFeatures(providerFeatures: List<SttProviderFeatureEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfSttProviderFeatureEntity.upsert(_connection, providerFeatures)
  }

  /**
   * A DELETE yields no rows, so a single step runs it to completion; it runs inside a write
   * transaction.
   */
  public override suspend fun clearProviders(): Unit {
    val _sql: String = "DELETE FROM stt_providers"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same single-step DELETE, over every feature row.
   */
  public override suspend fun clearFeatures(): Unit {
    val _sql: String = "DELETE FROM stt_features"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all provider-language links but leaves the providers themselves in place.
   */
  public override suspend fun clearProviderLanguages(): Unit {
    val _sql: String = "DELETE FROM stt_provider_languages"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes all provider-feature links but leaves providers and features in place.
   */
  public override suspend fun clearProviderFeatures(): Unit {
    val _sql: String = "DELETE FROM stt_provider_features"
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
     * Empty because every column binds directly as text or integer, with booleans handled inline
     * as 0 or 1.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
