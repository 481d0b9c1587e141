/*
 * Implements LocalConfigDao on a RoomDatabase, keeping configuration rows in local_config keyed by
 * user_id. Writes go through one upsert adapter that pairs an INSERT with an UPDATE matched on
 * user_id. getConfig, deleteByUserId and clearAll each prepare their own statement and close it in
 * a finally block. Every call runs through performSuspending on the shared __db: reads use a
 * read-only connection and writes run inside a transaction. Booleans are stored as 0/1 integers
 * and nullable strings as SQL NULL, and getConfig reverses both mappings when it rebuilds the
 * entity.
 */
package com.almefen.flow.core.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.almefen.flow.core.data.database.entity.LocalConfigEntity
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "UNUSED_ANONYMOUS_PARAMETER"
)
public class LocalConfigDao_Impl(
  __db: RoomDatabase,
) : LocalConfigDao {
  /**
   * The database whose connections run every statement in this class; it is assigned once in the
   * init block from the constructor argument.
   */
  private val __db: RoomDatabase

  /**
   * Upsert adapter that first runs the INSERT below and, if that fails on a unique-key conflict,
   * runs the UPDATE instead. A second upsert for an existing user_id therefore overwrites all
   * columns rather than throwing.
   */
  private val __upsertAdapterOfLocalConfigEntity: EntityUpsertAdapter<LocalConfigEntity>
    =
      EntityUpsertAdapter<LocalConfigEntity>(object : EntityInsertAdapter<LocalConfigEntity>() {
        // The order of the column list sets placeholder positions 1 to 17 used by bind, so adding
        // or reordering a column means changing both together.
        protected override fun createQuery(): String =
            "INSERT INTO `local_config` (`user_id`,`selected_mic`,`theme`,`toggleHotkeys`,`holdHotkeys`,`skippedVersion`,`enable_translation`,`ai_enhancement`,`smart_format`,`keyterms`,`shortcuts`,`bubble_enabled`,`onboarded`,`live_transcription`,`has_seen_initial_subscription_screen`,`seen_release_notes`,`app_display_language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Binds each entity field to its placeholder. Nullable strings (selectedMic, theme, both
        // hotkey fields, skippedVersion, appDisplayLanguage) become SQL NULL when null; the others
        // are bound directly.
        protected override fun bind(statement: SQLiteStatement, entity: LocalConfigEntity) {
          statement.bindText(1, entity.userId)
          val _tmpSelectedMic: String? = entity.selectedMic
          if (_tmpSelectedMic == null) {
            statement.bindNull(2)
          } else {
            statement.bindText(2, _tmpSelectedMic)
          }
          val _tmpTheme: String? = entity.theme
          if (_tmpTheme == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmpTheme)
          }
          val _tmpToggleHotkeys: String? = entity.toggleHotkeys
          if (_tmpToggleHotkeys == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpToggleHotkeys)
          }
          val _tmpHoldHotkeys: String? = entity.holdHotkeys
          if (_tmpHoldHotkeys == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpHoldHotkeys)
          }
          val _tmpSkippedVersion: String? = entity.skippedVersion
          if (_tmpSkippedVersion == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmpSkippedVersion)
          }
          // Booleans are stored as integers, true as 1 and false as 0; for example,
          // enableTranslation = true binds 1 at position 7.
          val _tmp: Int = if (entity.enableTranslation) 1 else 0
          statement.bindLong(7, _tmp.toLong())
          val _tmp_1: Int = if (entity.aiEnhancement) 1 else 0
          statement.bindLong(8, _tmp_1.toLong())
          val _tmp_2: Int = if (entity.smartFormat) 1 else 0
          statement.bindLong(9, _tmp_2.toLong())
          // keyterms and shortcuts are non-null strings, so they are bound without a null branch.
          statement.bindText(10, entity.keyterms)
          statement.bindText(11, entity.shortcuts)
          val _tmp_3: Int = if (entity.bubbleEnabled) 1 else 0
          statement.bindLong(12, _tmp_3.toLong())
          val _tmp_4: Int = if (entity.onboarded) 1 else 0
          statement.bindLong(13, _tmp_4.toLong())
          val _tmp_5: Int = if (entity.liveTranscription) 1 else 0
          statement.bindLong(14, _tmp_5.toLong())
          val _tmp_6: Int = if (entity.hasSeenInitialSubscriptionScreen) 1 else 0
          statement.bindLong(15, _tmp_6.toLong())
          statement.bindText(16, entity.seenReleaseNotes)
          val _tmpAppDisplayLanguage: String? = entity.appDisplayLanguage
          if (_tmpAppDisplayLanguage == null) {
            statement.bindNull(17)
          } else {
            statement.bindText(17, _tmpAppDisplayLanguage)
          }
        }
      }, object : EntityDeleteOrUpdateAdapter<LocalConfigEntity>() {
        // Overwrites every column of the row whose user_id equals the entity's. user_id is set to
        // the same value it is matched on, so the key itself never changes.
        protected override fun createQuery(): String =
            "UPDATE `local_config` SET `user_id` = ?,`selected_mic` = ?,`theme` = ?,`toggleHotkeys` = ?,`holdHotkeys` = ?,`skippedVersion` = ?,`enable_translation` = ?,`ai_enhancement` = ?,`smart_format` = ?,`keyterms` = ?,`shortcuts` = ?,`bubble_enabled` = ?,`onboarded` = ?,`live_transcription` = ?,`has_seen_initial_subscription_screen` = ?,`seen_release_notes` = ?,`app_display_language` = ? WHERE `user_id` = ?"

        // Uses the same bindings as the insert for positions 1 to 17, plus the WHERE key at
        // position 18.
        protected override fun bind(statement: SQLiteStatement, entity: LocalConfigEntity) {
          statement.bindText(1, entity.userId)
          val _tmpSelectedMic: String? = entity.selectedMic
          if (_tmpSelectedMic == null) {
            statement.bindNull(2)
          } else {
            statement.bindText(2, _tmpSelectedMic)
          }
          val _tmpTheme: String? = entity.theme
          if (_tmpTheme == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmpTheme)
          }
          val _tmpToggleHotkeys: String? = entity.toggleHotkeys
          if (_tmpToggleHotkeys == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpToggleHotkeys)
          }
          val _tmpHoldHotkeys: String? = entity.holdHotkeys
          if (_tmpHoldHotkeys == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpHoldHotkeys)
          }
          val _tmpSkippedVersion: String? = entity.skippedVersion
          if (_tmpSkippedVersion == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmpSkippedVersion)
          }
          val _tmp: Int = if (entity.enableTranslation) 1 else 0
          statement.bindLong(7, _tmp.toLong())
          val _tmp_1: Int = if (entity.aiEnhancement) 1 else 0
          statement.bindLong(8, _tmp_1.toLong())
          val _tmp_2: Int = if (entity.smartFormat) 1 else 0
          statement.bindLong(9, _tmp_2.toLong())
          statement.bindText(10, entity.keyterms)
          statement.bindText(11, entity.shortcuts)
          val _tmp_3: Int = if (entity.bubbleEnabled) 1 else 0
          statement.bindLong(12, _tmp_3.toLong())
          val _tmp_4: Int = if (entity.onboarded) 1 else 0
          statement.bindLong(13, _tmp_4.toLong())
          val _tmp_5: Int = if (entity.liveTranscription) 1 else 0
          statement.bindLong(14, _tmp_5.toLong())
          val _tmp_6: Int = if (entity.hasSeenInitialSubscriptionScreen) 1 else 0
          statement.bindLong(15, _tmp_6.toLong())
          statement.bindText(16, entity.seenReleaseNotes)
          val _tmpAppDisplayLanguage: String? = entity.appDisplayLanguage
          if (_tmpAppDisplayLanguage == null) {
            statement.bindNull(17)
          } else {
            statement.bindText(17, _tmpAppDisplayLanguage)
          }
          // Position 18 is the WHERE user_id value and repeats position 1, so the update targets
          // the row with the same user_id.
          statement.bindText(18, entity.userId)
        }
      })

  init {
    this.__db = __db
  }

  /**
   * Runs the adapter on a writable connection inside a transaction, so the insert attempt and any
   * fallback update commit or fail together.
   */
  public override suspend fun upsert(config: LocalConfigEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfLocalConfigEntity.upsert(_connection, config)
  }

  /**
   * Returns the user's config, or null when no row has that user_id; LIMIT 1 plus a single step
   * means at most one matching row is read.
   */
  public override suspend fun getConfig(userId: String): LocalConfigEntity? {
    val _sql: String = "SELECT * FROM local_config WHERE user_id = ? LIMIT 1"
    // Runs on a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Column indexes are looked up by name on the prepared statement, so a column missing from
        // the result throws here, before any row is stepped.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfSelectedMic: Int = getColumnIndexOrThrow(_stmt, "selected_mic")
        val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
        val _columnIndexOfToggleHotkeys: Int = getColumnIndexOrThrow(_stmt, "toggleHotkeys")
        val _columnIndexOfHoldHotkeys: Int = getColumnIndexOrThrow(_stmt, "holdHotkeys")
        val _columnIndexOfSkippedVersion: Int = getColumnIndexOrThrow(_stmt, "skippedVersion")
        val _columnIndexOfEnableTranslation: Int = getColumnIndexOrThrow(_stmt, "enable_translation")
        val _columnIndexOfAiEnhancement: Int = getColumnIndexOrThrow(_stmt, "ai_enhancement")
        val _columnIndexOfSmartFormat: Int = getColumnIndexOrThrow(_stmt, "smart_format")
        val _columnIndexOfKeyterms: Int = getColumnIndexOrThrow(_stmt, "keyterms")
        val _columnIndexOfShortcuts: Int = getColumnIndexOrThrow(_stmt, "shortcuts")
        val _columnIndexOfBubbleEnabled: Int = getColumnIndexOrThrow(_stmt, "bubble_enabled")
        val _columnIndexOfOnboarded: Int = getColumnIndexOrThrow(_stmt, "onboarded")
        val _columnIndexOfLiveTranscription: Int = getColumnIndexOrThrow(_stmt, "live_transcription")
        val _columnIndexOfHasSeenInitialSubscriptionScreen: Int =
            getColumnIndexOrThrow(_stmt, "has_seen_initial_subscription_screen")
        val _columnIndexOfSeenReleaseNotes: Int = getColumnIndexOrThrow(_stmt, "seen_release_notes")
        val _columnIndexOfAppDisplayLanguage: Int = getColumnIndexOrThrow(_stmt,
            "app_display_language")
        val _result: LocalConfigEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          // user_id is read without a null check because the entity field is non-null.
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpSelectedMic: String?
          if (_stmt.isNull(_columnIndexOfSelectedMic)) {
            _tmpSelectedMic = null
          } else {
            _tmpSelectedMic = _stmt.getText(_columnIndexOfSelectedMic)
          }
          val _tmpTheme: String?
          if (_stmt.isNull(_columnIndexOfTheme)) {
            _tmpTheme = null
          } else {
            _tmpTheme = _stmt.getText(_columnIndexOfTheme)
          }
          val _tmpToggleHotkeys: String?
          if (_stmt.isNull(_columnIndexOfToggleHotkeys)) {
            _tmpToggleHotkeys = null
          } else {
            _tmpToggleHotkeys = _stmt.getText(_columnIndexOfToggleHotkeys)
          }
          val _tmpHoldHotkeys: String?
          if (_stmt.isNull(_columnIndexOfHoldHotkeys)) {
            _tmpHoldHotkeys = null
          } else {
            _tmpHoldHotkeys = _stmt.getText(_columnIndexOfHoldHotkeys)
          }
          val _tmpSkippedVersion: String?
          if (_stmt.isNull(_columnIndexOfSkippedVersion)) {
            _tmpSkippedVersion = null
          } else {
            _tmpSkippedVersion = _stmt.getText(_columnIndexOfSkippedVersion)
          }
          val _tmpEnableTranslation: Boolean
          val _tmp: Int
          // Any non-zero integer reads as true: 1 gives true, 0 gives false, and a stored 2 would
          // also give true.
          _tmp = _stmt.getLong(_columnIndexOfEnableTranslation).toInt()
          _tmpEnableTranslation = _tmp != 0
          val _tmpAiEnhancement: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAiEnhancement).toInt()
          _tmpAiEnhancement = _tmp_1 != 0
          val _tmpSmartFormat: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSmartFormat).toInt()
          _tmpSmartFormat = _tmp_2 != 0
          val _tmpKeyterms: String
          // keyterms, shortcuts and seen_release_notes are read as non-null text, matching how
          // they are bound on write.
          _tmpKeyterms = _stmt.getText(_columnIndexOfKeyterms)
          val _tmpShortcuts: String
          _tmpShortcuts = _stmt.getText(_columnIndexOfShortcuts)
          val _tmpBubbleEnabled: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfBubbleEnabled).toInt()
          _tmpBubbleEnabled = _tmp_3 != 0
          val _tmpOnboarded: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfOnboarded).toInt()
          _tmpOnboarded = _tmp_4 != 0
          val _tmpLiveTranscription: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfLiveTranscription).toInt()
          _tmpLiveTranscription = _tmp_5 != 0
          val _tmpHasSeenInitialSubscriptionScreen: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfHasSeenInitialSubscriptionScreen).toInt()
          _tmpHasSeenInitialSubscriptionScreen = _tmp_6 != 0
          val _tmpSeenReleaseNotes: String
          _tmpSeenReleaseNotes = _stmt.getText(_columnIndexOfSeenReleaseNotes)
          val _tmpAppDisplayLanguage: String?
          if (_stmt.isNull(_columnIndexOfAppDisplayLanguage)) {
            _tmpAppDisplayLanguage = null
          } else {
            _tmpAppDisplayLanguage = _stmt.getText(_columnIndexOfAppDisplayLanguage)
          }
          // Arguments are passed by position, so their order must match the parameter order of the
          // LocalConfigEntity constructor.
          _result =
              LocalConfigEntity(_tmpUserId,_tmpSelectedMic,_tmpTheme,_tmpToggleHotkeys,_tmpHoldHotkeys,_tmpSkippedVersion,_tmpEnableTranslation,_tmpAiEnhancement,_tmpSmartFormat,_tmpKeyterms,_tmpShortcuts,_tmpBubbleEnabled,_tmpOnboarded,_tmpLiveTranscription,_tmpHasSeenInitialSubscriptionScreen,_tmpSeenReleaseNotes,_tmpAppDisplayLanguage)
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed whether the read succeeds or throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the rows with this user_id inside a write transaction; an unknown userId deletes
   * nothing and does not throw.
   */
  public override suspend fun deleteByUserId(userId: String): Unit {
    val _sql: String = "DELETE FROM local_config WHERE user_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // A single step runs the DELETE, since it returns no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row from local_config, for all users at once.
   */
  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM local_config"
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
     * Returns an empty list because every field maps directly to a text or integer column, so no
     * type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
