/*
 * Carries out each UserDao query against the RoomDatabase given to the constructor. A read
 * prepares its SQL on a connection, binds the one key, steps once, maps the thirteen users columns
 * into a UserEntity and closes the statement in a finally block. getById and getByAuthId do this
 * as one-shot reads through performSuspending, and observeByAuthId repeats the same mapping inside
 * createFlow. Writes run through performSuspending inside a transaction, and upsert hands the
 * entity to an adapter that pairs an INSERT with an UPDATE keyed on id. clearTranscriptionHistory
 * works on transcription_sessions, not users.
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
import com.almefen.flow.core.data.database.entity.UserEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
/**
 * Keeps only the database handle and the upsert adapter as fields. Every method prepares, uses and
 * closes its own statement, so no statement outlives a call.
 */
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * Set once in init and passed to every performSuspending and createFlow call, which supply the
   * connection each query runs on.
   */
  private val __db: RoomDatabase

  /**
   * The adapter tries the INSERT first. When that fails on a primary-key or unique conflict, it
   * runs the UPDATE below on the row with the same id. Both halves must bind the same thirteen
   * columns.
   */
  private val __upsertAdapterOfUserEntity: EntityUpsertAdapter<UserEntity> =
      EntityUpsertAdapter<UserEntity>(object : EntityInsertAdapter<UserEntity>() {
        // The order of this column list fixes the bind positions 1 to 13 used by the binder below.
        protected override fun createQuery(): String =
            "INSERT INTO `users` (`id`,`auth_id`,`email`,`full_name`,`avatar_url`,`created_at`,`updated_at`,`languages`,`auto_detect`,`interaction_sounds`,`privacy_mode`,`translation_target_language`,`meeting_recording_limit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders are 1-based and follow the INSERT column list. id, authId and email are
        // bound directly because the entity holds them as non-null Strings.
        protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.authId)
          statement.bindText(3, entity.email)
          // When nullable text is absent it is bound with bindNull, so the column holds SQL NULL,
          // which the readers detect with isNull. avatarUrl, languages and
          // translationTargetLanguage follow the same pattern.
          val _tmpFullName: String? = entity.fullName
          if (_tmpFullName == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpFullName)
          }
          val _tmpAvatarUrl: String? = entity.avatarUrl
          if (_tmpAvatarUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpAvatarUrl)
          }
          // createdAt and updatedAt go in as the entity's strings with no parsing or formatting,
          // so whatever text the entity carries is what the table stores.
          statement.bindText(6, entity.createdAt)
          statement.bindText(7, entity.updatedAt)
          val _tmpLanguages: String? = entity.languages
          if (_tmpLanguages == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpLanguages)
          }
          // Each Boolean is stored as 1 or 0 and widened to Long for bindLong. For example,
          // privacyMode = true binds 1 at position 11.
          val _tmp: Int = if (entity.autoDetect) 1 else 0
          statement.bindLong(9, _tmp.toLong())
          val _tmp_1: Int = if (entity.interactionSounds) 1 else 0
          statement.bindLong(10, _tmp_1.toLong())
          val _tmp_2: Int = if (entity.privacyMode) 1 else 0
          statement.bindLong(11, _tmp_2.toLong())
          val _tmpTranslationTargetLanguage: String? = entity.translationTargetLanguage
          if (_tmpTranslationTargetLanguage == null) {
            statement.bindNull(12)
          } else {
            statement.bindText(12, _tmpTranslationTargetLanguage)
          }
          // meetingRecordingLimit is an Int widened to Long, so every Int value, negative ones
          // included, is stored exactly.
          statement.bindLong(13, entity.meetingRecordingLimit.toLong())
        }
      }, object : EntityDeleteOrUpdateAdapter<UserEntity>() {
        // The UPDATE has 14 placeholders: 13 in SET, in the same column order as the INSERT, then
        // the id for WHERE.
        protected override fun createQuery(): String =
            "UPDATE `users` SET `id` = ?,`auth_id` = ?,`email` = ?,`full_name` = ?,`avatar_url` = ?,`created_at` = ?,`updated_at` = ?,`languages` = ?,`auto_detect` = ?,`interaction_sounds` = ?,`privacy_mode` = ?,`translation_target_language` = ?,`meeting_recording_limit` = ? WHERE `id` = ?"

        // Binds positions 1 to 13 exactly as the insert binder does. A column added to one binder
        // needs the same index in the other, or the SET values shift.
        protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.authId)
          statement.bindText(3, entity.email)
          val _tmpFullName: String? = entity.fullName
          if (_tmpFullName == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpFullName)
          }
          val _tmpAvatarUrl: String? = entity.avatarUrl
          if (_tmpAvatarUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpAvatarUrl)
          }
          statement.bindText(6, entity.createdAt)
          statement.bindText(7, entity.updatedAt)
          val _tmpLanguages: String? = entity.languages
          if (_tmpLanguages == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpLanguages)
          }
          val _tmp: Int = if (entity.autoDetect) 1 else 0
          statement.bindLong(9, _tmp.toLong())
          val _tmp_1: Int = if (entity.interactionSounds) 1 else 0
          statement.bindLong(10, _tmp_1.toLong())
          val _tmp_2: Int = if (entity.privacyMode) 1 else 0
          statement.bindLong(11, _tmp_2.toLong())
          val _tmpTranslationTargetLanguage: String? = entity.translationTargetLanguage
          if (_tmpTranslationTargetLanguage == null) {
            statement.bindNull(12)
          } else {
            statement.bindText(12, _tmpTranslationTargetLanguage)
          }
          statement.bindLong(13, entity.meetingRecordingLimit.toLong())
          // Position 14 fills WHERE id = ?, so the row is matched by id. SET rewrites id with the
          // same value, leaving it unchanged.
          statement.bindText(14, entity.id)
        }
      })

  init {
    this.__db = __db
  }

  public override suspend fun getById(id: String): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE id = ? LIMIT 1"
    // Passing true, false asks for a read-only use of a connection without a transaction. The
    // block's value, the entity or null, becomes the method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are looked up by name in the SELECT * result, and getColumnIndexOrThrow throws
        // when one is missing. A renamed or dropped users column therefore fails here rather than
        // reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuthId: Int = getColumnIndexOrThrow(_stmt, "auth_id")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatar_url")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfAutoDetect: Int = getColumnIndexOrThrow(_stmt, "auto_detect")
        val _columnIndexOfInteractionSounds: Int = getColumnIndexOrThrow(_stmt, "interaction_sounds")
        val _columnIndexOfPrivacyMode: Int = getColumnIndexOrThrow(_stmt, "privacy_mode")
        val _columnIndexOfTranslationTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "translation_target_language")
        val _columnIndexOfMeetingRecordingLimit: Int = getColumnIndexOrThrow(_stmt, "meeting_recording_limit")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuthId: String
          _tmpAuthId = _stmt.getText(_columnIndexOfAuthId)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          val _tmpLanguages: String?
          if (_stmt.isNull(_columnIndexOfLanguages)) {
            _tmpLanguages = null
          } else {
            _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          }
          val _tmpAutoDetect: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAutoDetect).toInt()
          // Any nonzero stored value counts as true: 1, 2 and -1 all read back as true, and only 0
          // gives false.
          _tmpAutoDetect = _tmp != 0
          val _tmpInteractionSounds: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfInteractionSounds).toInt()
          _tmpInteractionSounds = _tmp_1 != 0
          val _tmpPrivacyMode: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPrivacyMode).toInt()
          _tmpPrivacyMode = _tmp_2 != 0
          val _tmpTranslationTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationTargetLanguage)) {
            _tmpTranslationTargetLanguage = null
          } else {
            _tmpTranslationTargetLanguage = _stmt.getText(_columnIndexOfTranslationTargetLanguage)
          }
          val _tmpMeetingRecordingLimit: Int
          // Read as a 64-bit Long and narrowed with toInt, which keeps the low 32 bits. Values
          // written by upsert came from an Int, so they read back unchanged.
          _tmpMeetingRecordingLimit = _stmt.getLong(_columnIndexOfMeetingRecordingLimit).toInt()
          // Arguments go in by position, not by name. Several are Strings, so reordering
          // UserEntity's parameters would swap values here without a type error.
          _result =
              UserEntity(_tmpId,_tmpAuthId,_tmpEmail,_tmpFullName,_tmpAvatarUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpLanguages,_tmpAutoDetect,_tmpInteractionSounds,_tmpPrivacyMode,_tmpTranslationTargetLanguage,_tmpMeetingRecordingLimit)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even if binding, a column lookup or a read
        // throws, and the exception still reaches the caller.
        _stmt.close()
      }
    }
  }

  /**
   * Same steps and mapping as getById, but keyed on auth_id. With LIMIT 1 and no ORDER BY, the row
   * returned is not fixed if several rows share an auth_id.
   */
  public override suspend fun getByAuthId(authId: String): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE auth_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, authId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuthId: Int = getColumnIndexOrThrow(_stmt, "auth_id")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatar_url")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfAutoDetect: Int = getColumnIndexOrThrow(_stmt, "auto_detect")
        val _columnIndexOfInteractionSounds: Int = getColumnIndexOrThrow(_stmt, "interaction_sounds")
        val _columnIndexOfPrivacyMode: Int = getColumnIndexOrThrow(_stmt, "privacy_mode")
        val _columnIndexOfTranslationTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "translation_target_language")
        val _columnIndexOfMeetingRecordingLimit: Int = getColumnIndexOrThrow(_stmt, "meeting_recording_limit")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuthId: String
          _tmpAuthId = _stmt.getText(_columnIndexOfAuthId)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          val _tmpLanguages: String?
          if (_stmt.isNull(_columnIndexOfLanguages)) {
            _tmpLanguages = null
          } else {
            _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          }
          val _tmpAutoDetect: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAutoDetect).toInt()
          _tmpAutoDetect = _tmp != 0
          val _tmpInteractionSounds: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfInteractionSounds).toInt()
          _tmpInteractionSounds = _tmp_1 != 0
          val _tmpPrivacyMode: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPrivacyMode).toInt()
          _tmpPrivacyMode = _tmp_2 != 0
          val _tmpTranslationTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationTargetLanguage)) {
            _tmpTranslationTargetLanguage = null
          } else {
            _tmpTranslationTargetLanguage = _stmt.getText(_columnIndexOfTranslationTargetLanguage)
          }
          val _tmpMeetingRecordingLimit: Int
          _tmpMeetingRecordingLimit = _stmt.getLong(_columnIndexOfMeetingRecordingLimit).toInt()
          _result =
              UserEntity(_tmpId,_tmpAuthId,_tmpEmail,_tmpFullName,_tmpAvatarUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpLanguages,_tmpAutoDetect,_tmpInteractionSounds,_tmpPrivacyMode,_tmpTranslationTargetLanguage,_tmpMeetingRecordingLimit)
        } else {
          _result = null
        }
        // Returned from the block after the finally has closed the statement, so performSuspending
        // hands it back as getByAuthId's result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeByAuthId(authId: String): Flow<UserEntity?> {
    val _sql: String = "SELECT * FROM users WHERE auth_id = ? LIMIT 1"
    // Passing false keeps each run outside a transaction. The table list names only users, so
    // writes to other tables, such as clearTranscriptionHistory's delete, do not re-run this
    // block.
    return createFlow(__db, false, arrayOf("users")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // authId is captured by the lambda and bound again on every run, because each run prepares
        // a fresh statement.
        _stmt.bindText(_argIndex, authId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuthId: Int = getColumnIndexOrThrow(_stmt, "auth_id")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "full_name")
        val _columnIndexOfAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "avatar_url")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfLanguages: Int = getColumnIndexOrThrow(_stmt, "languages")
        val _columnIndexOfAutoDetect: Int = getColumnIndexOrThrow(_stmt, "auto_detect")
        val _columnIndexOfInteractionSounds: Int = getColumnIndexOrThrow(_stmt, "interaction_sounds")
        val _columnIndexOfPrivacyMode: Int = getColumnIndexOrThrow(_stmt, "privacy_mode")
        val _columnIndexOfTranslationTargetLanguage: Int = getColumnIndexOrThrow(_stmt, "translation_target_language")
        val _columnIndexOfMeetingRecordingLimit: Int = getColumnIndexOrThrow(_stmt, "meeting_recording_limit")
        val _result: UserEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuthId: String
          _tmpAuthId = _stmt.getText(_columnIndexOfAuthId)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpAvatarUrl: String?
          if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
            _tmpAvatarUrl = null
          } else {
            _tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          val _tmpLanguages: String?
          if (_stmt.isNull(_columnIndexOfLanguages)) {
            _tmpLanguages = null
          } else {
            _tmpLanguages = _stmt.getText(_columnIndexOfLanguages)
          }
          val _tmpAutoDetect: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfAutoDetect).toInt()
          _tmpAutoDetect = _tmp != 0
          val _tmpInteractionSounds: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfInteractionSounds).toInt()
          _tmpInteractionSounds = _tmp_1 != 0
          val _tmpPrivacyMode: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfPrivacyMode).toInt()
          _tmpPrivacyMode = _tmp_2 != 0
          val _tmpTranslationTargetLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationTargetLanguage)) {
            _tmpTranslationTargetLanguage = null
          } else {
            _tmpTranslationTargetLanguage = _stmt.getText(_columnIndexOfTranslationTargetLanguage)
          }
          val _tmpMeetingRecordingLimit: Int
          _tmpMeetingRecordingLimit = _stmt.getLong(_columnIndexOfMeetingRecordingLimit).toInt()
          _result =
              UserEntity(_tmpId,_tmpAuthId,_tmpEmail,_tmpFullName,_tmpAvatarUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpLanguages,_tmpAutoDetect,_tmpInteractionSounds,_tmpPrivacyMode,_tmpTranslationTargetLanguage,_tmpMeetingRecordingLimit)
        } else {
          _result = null
        }
        // Each run's value, the entity or null, becomes one emission of the flow.
        _result
      } finally {
        // The block runs again on each change and every run prepares its own statement, so closing
        // here runs once per emission.
        _stmt.close()
      }
    }
  }

  /**
   * Passing false, true runs the adapter as a write inside a transaction, so the insert attempt
   * and any fallback update happen together.
   */
  public override suspend fun upsert(user: UserEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfUserEntity.upsert(_connection, user)
  }

  /**
   * Removes every row with this auth_id, not only the first, and finishes without error when none
   * match.
   */
  public override suspend fun deleteByAuthId(authId: String): Unit {
    val _sql: String = "DELETE FROM users WHERE auth_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, authId)
        // step() executes the DELETE and its return value is ignored, so callers get no count of
        // removed rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Has no WHERE clause and empties users for every account. transcription_sessions and
   * transcription_stats are left as they are.
   */
  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM users"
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
   * Sits on UserDao but deletes every row of transcription_sessions in its own transaction. It
   * leaves users untouched, so observeByAuthId does not re-run because of it.
   */
  public override suspend fun clearTranscriptionHistory(): Unit {
    val _sql: String = "DELETE FROM transcription_sessions"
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
     * Empty because each column is bound and read as text, a 64-bit integer or a Boolean stored as
     * 0 or 1, with no type converter involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
