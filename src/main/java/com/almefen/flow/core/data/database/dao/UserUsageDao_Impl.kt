/*
 * Implements the usage DAO on a RoomDatabase. Reads bind the user id, look up column indexes by
 * name, and map at most one row into a UserUsageEntity, or return null when no row matches. Writes
 * run on a writable connection inside a transaction. Upsert goes through an adapter that inserts,
 * or, on a uniqueness conflict, updates the row keyed by user_id. The observed read re-runs
 * whenever the user_usage table changes, and each statement is closed in a finally block.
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
import com.almefen.flow.core.data.database.entity.UserUsageEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class UserUsageDao_Impl(
  __db: RoomDatabase,
) : UserUsageDao {
  private val __db: RoomDatabase

  /**
   * Covers five columns: the id plus two pairs of quota and used counts. The upsert tries the
   * INSERT first and runs the UPDATE only when the insert hits a uniqueness conflict.
   */
  private val __upsertAdapterOfUserUsageEntity: EntityUpsertAdapter<UserUsageEntity> =
      EntityUpsertAdapter<UserUsageEntity>(object : EntityInsertAdapter<UserUsageEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `user_usage` (`user_id`,`monthly_word_quota`,`monthly_words_used`,`reward_word_quota`,`reward_words_used`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: UserUsageEntity) {
          statement.bindText(1, entity.userId)
          // The counts are Kotlin Ints widened to Long, because bindLong takes a Long. The
          // widening is lossless.
          statement.bindLong(2, entity.monthlyWordQuota.toLong())
          statement.bindLong(3, entity.monthlyWordsUsed.toLong())
          statement.bindLong(4, entity.rewardWordQuota.toLong())
          statement.bindLong(5, entity.rewardWordsUsed.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<UserUsageEntity>() {
        // Binds six parameters. The sixth feeds WHERE user_id and repeats the value at position 1,
        // so the key stays unchanged.
        protected override fun createQuery(): String =
            "UPDATE `user_usage` SET `user_id` = ?,`monthly_word_quota` = ?,`monthly_words_used` = ?,`reward_word_quota` = ?,`reward_words_used` = ? WHERE `user_id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: UserUsageEntity) {
          statement.bindText(1, entity.userId)
          statement.bindLong(2, entity.monthlyWordQuota.toLong())
          statement.bindLong(3, entity.monthlyWordsUsed.toLong())
          statement.bindLong(4, entity.rewardWordQuota.toLong())
          statement.bindLong(5, entity.rewardWordsUsed.toLong())
          statement.bindText(6, entity.userId)
        }
      })

  init {
    this.__db = __db
  }

  /**
   * Uses a read-only connection with no transaction (true, false) and returns null when the user
   * has no usage row.
   */
  public override suspend fun getByUserId(userId: String): UserUsageEntity? {
    val _sql: String = "SELECT * FROM user_usage WHERE user_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Indexes are resolved by name before stepping. A missing column throws instead of mapping
        // the wrong field.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfMonthlyWordQuota: Int = getColumnIndexOrThrow(_stmt, "monthly_word_quota")
        val _columnIndexOfMonthlyWordsUsed: Int = getColumnIndexOrThrow(_stmt, "monthly_words_used")
        val _columnIndexOfRewardWordQuota: Int = getColumnIndexOrThrow(_stmt, "reward_word_quota")
        val _columnIndexOfRewardWordsUsed: Int = getColumnIndexOrThrow(_stmt, "reward_words_used")
        val _result: UserUsageEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpMonthlyWordQuota: Int
          // toInt() narrows the stored Long back to Int by keeping its low 32 bits. Values written
          // through this DAO always fit, because they started as Int.
          _tmpMonthlyWordQuota = _stmt.getLong(_columnIndexOfMonthlyWordQuota).toInt()
          val _tmpMonthlyWordsUsed: Int
          _tmpMonthlyWordsUsed = _stmt.getLong(_columnIndexOfMonthlyWordsUsed).toInt()
          val _tmpRewardWordQuota: Int
          _tmpRewardWordQuota = _stmt.getLong(_columnIndexOfRewardWordQuota).toInt()
          val _tmpRewardWordsUsed: Int
          _tmpRewardWordsUsed = _stmt.getLong(_columnIndexOfRewardWordsUsed).toInt()
          // Constructor arguments are positional and follow the same column order as the INSERT.
          _result =
              UserUsageEntity(_tmpUserId,_tmpMonthlyWordQuota,_tmpMonthlyWordsUsed,_tmpRewardWordQuota,_tmpRewardWordsUsed)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a cold Flow that runs the query when collected and again after any write to
   * user_usage, including writes to other users' rows. It emits null while the user has no row.
   */
  public override fun observeByUserId(userId: String): Flow<UserUsageEntity?> {
    val _sql: String = "SELECT * FROM user_usage WHERE user_id = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("user_usage")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfMonthlyWordQuota: Int = getColumnIndexOrThrow(_stmt, "monthly_word_quota")
        val _columnIndexOfMonthlyWordsUsed: Int = getColumnIndexOrThrow(_stmt, "monthly_words_used")
        val _columnIndexOfRewardWordQuota: Int = getColumnIndexOrThrow(_stmt, "reward_word_quota")
        val _columnIndexOfRewardWordsUsed: Int = getColumnIndexOrThrow(_stmt, "reward_words_used")
        val _result: UserUsageEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpMonthlyWordQuota: Int
          _tmpMonthlyWordQuota = _stmt.getLong(_columnIndexOfMonthlyWordQuota).toInt()
          val _tmpMonthlyWordsUsed: Int
          _tmpMonthlyWordsUsed = _stmt.getLong(_columnIndexOfMonthlyWordsUsed).toInt()
          val _tmpRewardWordQuota: Int
          _tmpRewardWordQuota = _stmt.getLong(_columnIndexOfRewardWordQuota).toInt()
          val _tmpRewardWordsUsed: Int
          _tmpRewardWordsUsed = _stmt.getLong(_columnIndexOfRewardWordsUsed).toInt()
          _result =
              UserUsageEntity(_tmpUserId,_tmpMonthlyWordQuota,_tmpMonthlyWordsUsed,_tmpRewardWordQuota,_tmpRewardWordsUsed)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, so the insert attempt and any fallback
   * update commit together.
   */
  public override suspend fun upsert(usage: UserUsageEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfUserUsageEntity.upsert(_connection, usage)
  }

  /**
   * Deleting a user who has no usage row affects nothing and raises no error.
   */
  public override suspend fun deleteByUserId(userId: String): Unit {
    val _sql: String = "DELETE FROM user_usage WHERE user_id = ?"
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
   * Removes the usage rows of every user in one writable transaction.
   */
  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM user_usage"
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
     * Empty because every field is a String or an Int that binds and reads directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
