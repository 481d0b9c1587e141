/*
 * Runs each TranscriptionStatsDao query on the RoomDatabase passed in. A read prepares the SELECT,
 * binds the user id, maps the first row's five columns into a TranscriptionStatsEntity and closes
 * the statement in a finally block. The one-shot read goes through performSuspending, and the
 * observed read goes through createFlow on transcription_stats. Writes run through
 * performSuspending in a transaction, and upsert hands the entity to an adapter that pairs an
 * INSERT with an UPDATE keyed on id.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.TranscriptionStatsEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class TranscriptionStatsDao_Impl(
  __db: RoomDatabase,
) : TranscriptionStatsDao {
  private val __db: RoomDatabase

  /**
   * Tries the INSERT first and, on a primary-key or unique conflict, runs the UPDATE on the row
   * with the same id. Both binders must therefore list the five columns in the same order.
   */
  private val __upsertAdapterOfTranscriptionStatsEntity: EntityUpsertAdapter<TranscriptionStatsEntity> =
      EntityUpsertAdapter<TranscriptionStatsEntity>(object : EntityInsertAdapter<TranscriptionStatsEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `transcription_stats` (`id`,`user_id`,`wpm`,`time_saved`,`words`) VALUES (?,?,?,?,?)"

        // Positions are 1-based. words is an Int widened to Long, so any Int value is stored
        // exactly.
        protected override fun bind(statement: SQLiteStatement, entity: TranscriptionStatsEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.userId)
          statement.bindDouble(3, entity.wpm)
          statement.bindLong(4, entity.timeSaved)
          statement.bindLong(5, entity.words.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<TranscriptionStatsEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `transcription_stats` SET `id` = ?,`user_id` = ?,`wpm` = ?,`time_saved` = ?,`words` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: TranscriptionStatsEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.userId)
          statement.bindDouble(3, entity.wpm)
          statement.bindLong(4, entity.timeSaved)
          statement.bindLong(5, entity.words.toLong())
          // Position 6 fills WHERE id = ?, so the row is found by id, and SET rewrites id with the
          // same value.
          statement.bindText(6, entity.id)
        }
      })

  init {
    this.__db = __db
  }

  public override suspend fun getByUserId(userId: String): TranscriptionStatsEntity? {
    val _sql: String = "SELECT * FROM transcription_stats WHERE user_id = ? LIMIT 1"
    // Passing true, false makes this a read-only use of a connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Columns are looked up by name in the SELECT * result. getColumnIndexOrThrow throws if a
        // column is missing, so a renamed column fails here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfWpm: Int = getColumnIndexOrThrow(_stmt, "wpm")
        val _columnIndexOfTimeSaved: Int = getColumnIndexOrThrow(_stmt, "time_saved")
        val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmt, "words")
        val _result: TranscriptionStatsEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpWpm: Double
          _tmpWpm = _stmt.getDouble(_columnIndexOfWpm)
          val _tmpTimeSaved: Long
          _tmpTimeSaved = _stmt.getLong(_columnIndexOfTimeSaved)
          val _tmpWords: Int
          // toInt keeps the low 32 bits, so values written through upsert, which come from an Int,
          // read back unchanged.
          _tmpWords = _stmt.getLong(_columnIndexOfWords).toInt()
          _result =
              TranscriptionStatsEntity(_tmpId,_tmpUserId,_tmpWpm,_tmpTimeSaved,_tmpWords)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByUserId(userId: String): Flow<TranscriptionStatsEntity?> {
    val _sql: String = "SELECT * FROM transcription_stats WHERE user_id = ? LIMIT 1"
    // The table list names transcription_stats, so the block re-runs after writes to that table.
    // Each result, an entity or null, is emitted.
    return createFlow(__db, false, arrayOf("transcription_stats")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfWpm: Int = getColumnIndexOrThrow(_stmt, "wpm")
        val _columnIndexOfTimeSaved: Int = getColumnIndexOrThrow(_stmt, "time_saved")
        val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmt, "words")
        val _result: TranscriptionStatsEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpWpm: Double
          _tmpWpm = _stmt.getDouble(_columnIndexOfWpm)
          val _tmpTimeSaved: Long
          _tmpTimeSaved = _stmt.getLong(_columnIndexOfTimeSaved)
          val _tmpWords: Int
          _tmpWords = _stmt.getLong(_columnIndexOfWords).toInt()
          _result =
              TranscriptionStatsEntity(_tmpId,_tmpUserId,_tmpWpm,_tmpTimeSaved,_tmpWords)
        } else {
          _result = null
        }
        _result
      } finally {
        // Each re-run prepares its own statement, so the statement is closed at the end of every
        // run.
        _stmt.close()
      }
    }
  }

  /**
   * Passing false, true makes this a write inside a transaction that covers the insert attempt and
   * any fallback update.
   */
  public override suspend fun upsert(stats: TranscriptionStatsEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfTranscriptionStatsEntity.upsert(_connection, stats)
  }

  public override suspend fun deleteByUserId(userId: String): Unit {
    val _sql: String = "DELETE FROM transcription_stats WHERE user_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Removes every row with this user_id. Zero matches is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM transcription_stats"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // There is no WHERE clause, so rows for every user are removed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is text, a Double or an integer bound directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
