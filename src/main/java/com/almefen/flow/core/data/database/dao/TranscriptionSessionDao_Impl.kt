/*
 * Implements TranscriptionSessionDao on a RoomDatabase, translating each session entity to and
 * from the sixteen columns of transcription_sessions. Both upsert methods share one adapter that
 * tries an INSERT and, on a conflict over id, updates that row in place; the deletes each run a
 * single statement inside a write transaction. The two suspend reads prepare their SQL on a
 * borrowed connection, bind arguments by position, resolve column indexes by name once and map
 * each row, checking the optional columns for NULL. observeByUserId runs the same mapping, but
 * inside a Flow that re-runs its query whenever the table is written.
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
import com.almefen.flow.core.data.database.entity.TranscriptionSessionEntity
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
 * Holds only the database handle and the upsert adapter, both built at construction; no results
 * are cached, so every call goes to the database.
 */
public class TranscriptionSessionDao_Impl(
  __db: RoomDatabase,
) : TranscriptionSessionDao {
  /**
   * Set in init; the constructor parameter shadows this property, which is why the assignment
   * there uses this.__db.
   */
  private val __db: RoomDatabase

  /**
   * Upsert for sessions: the INSERT is tried first and, when it fails on the id key, the UPDATE
   * below rewrites every column of that row; the row is updated, not deleted and re-added.
   */
  private val __upsertAdapterOfTranscriptionSessionEntity: EntityUpsertAdapter<TranscriptionSessionEntity> =
      EntityUpsertAdapter<TranscriptionSessionEntity>(object : EntityInsertAdapter<TranscriptionSessionEntity>() {
        protected override fun createQuery(): String =
            "INSERT INTO `transcription_sessions` (`id`,`user_id`,`audio_file_name`,`is_audio_uploaded`,`audio_file_size`,`audio_duration`,`audio_format`,`original_text`,`processed_text`,`language_code`,`confidence_score`,`words`,`context`,`plain_text`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Placeholders follow the column order of the INSERT: id is 1, user_id 2 and so on up to
        // updated_at at 16, so moving a column in the SQL means renumbering here.
        protected override fun bind(statement: SQLiteStatement, entity: TranscriptionSessionEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.userId)
          val _tmpAudioFileName: String? = entity.audioFileName
          // Nullable properties bind SQL NULL instead of a value, so a missing file name stays
          // absent rather than becoming empty text.
          if (_tmpAudioFileName == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmpAudioFileName)
          }
          // isAudioUploaded is stored as 1 for true and 0 for false.
          val _tmp: Int = if (entity.isAudioUploaded) 1 else 0
          statement.bindLong(4, _tmp.toLong())
          val _tmpAudioFileSize: Long? = entity.audioFileSize
          if (_tmpAudioFileSize == null) {
            statement.bindNull(5)
          } else {
            // audioFileSize is already a Long and binds without conversion.
            statement.bindLong(5, _tmpAudioFileSize)
          }
          val _tmpAudioDuration: Double? = entity.audioDuration
          if (_tmpAudioDuration == null) {
            statement.bindNull(6)
          } else {
            // audioDuration binds as a double, keeping fractional values.
            statement.bindDouble(6, _tmpAudioDuration)
          }
          val _tmpAudioFormat: String? = entity.audioFormat
          if (_tmpAudioFormat == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpAudioFormat)
          }
          val _tmpOriginalText: String? = entity.originalText
          if (_tmpOriginalText == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpOriginalText)
          }
          val _tmpProcessedText: String? = entity.processedText
          if (_tmpProcessedText == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmpProcessedText)
          }
          // languageCode, createdAt and updatedAt are non-null properties and bind directly, with
          // no null branch.
          statement.bindText(10, entity.languageCode)
          val _tmpConfidenceScore: Double? = entity.confidenceScore
          if (_tmpConfidenceScore == null) {
            statement.bindNull(11)
          } else {
            statement.bindDouble(11, _tmpConfidenceScore)
          }
          val _tmpWords: Int? = entity.words
          if (_tmpWords == null) {
            statement.bindNull(12)
          } else {
            // words is an Int, widened to a long for binding.
            statement.bindLong(12, _tmpWords.toLong())
          }
          val _tmpContext: String? = entity.context
          if (_tmpContext == null) {
            statement.bindNull(13)
          } else {
            statement.bindText(13, _tmpContext)
          }
          val _tmpPlainText: String? = entity.plainText
          if (_tmpPlainText == null) {
            statement.bindNull(14)
          } else {
            statement.bindText(14, _tmpPlainText)
          }
          statement.bindText(15, entity.createdAt)
          statement.bindText(16, entity.updatedAt)
        }
      }, object : EntityDeleteOrUpdateAdapter<TranscriptionSessionEntity>() {
        // Every column, id included, is rewritten; id is set to its own value because the WHERE
        // binds the same id.
        protected override fun createQuery(): String =
            "UPDATE `transcription_sessions` SET `id` = ?,`user_id` = ?,`audio_file_name` = ?,`is_audio_uploaded` = ?,`audio_file_size` = ?,`audio_duration` = ?,`audio_format` = ?,`original_text` = ?,`processed_text` = ?,`language_code` = ?,`confidence_score` = ?,`words` = ?,`context` = ?,`plain_text` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"

        // Positions 1 to 16 mirror the INSERT bindings exactly; position 17 is the id again, for
        // the WHERE clause.
        protected override fun bind(statement: SQLiteStatement, entity: TranscriptionSessionEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.userId)
          val _tmpAudioFileName: String? = entity.audioFileName
          if (_tmpAudioFileName == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmpAudioFileName)
          }
          // Same 1-or-0 encoding as the insert, so an update cannot flip how the flag is stored.
          val _tmp: Int = if (entity.isAudioUploaded) 1 else 0
          statement.bindLong(4, _tmp.toLong())
          val _tmpAudioFileSize: Long? = entity.audioFileSize
          if (_tmpAudioFileSize == null) {
            statement.bindNull(5)
          } else {
            statement.bindLong(5, _tmpAudioFileSize)
          }
          val _tmpAudioDuration: Double? = entity.audioDuration
          if (_tmpAudioDuration == null) {
            statement.bindNull(6)
          } else {
            statement.bindDouble(6, _tmpAudioDuration)
          }
          val _tmpAudioFormat: String? = entity.audioFormat
          if (_tmpAudioFormat == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpAudioFormat)
          }
          val _tmpOriginalText: String? = entity.originalText
          if (_tmpOriginalText == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpOriginalText)
          }
          val _tmpProcessedText: String? = entity.processedText
          if (_tmpProcessedText == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmpProcessedText)
          }
          statement.bindText(10, entity.languageCode)
          val _tmpConfidenceScore: Double? = entity.confidenceScore
          if (_tmpConfidenceScore == null) {
            statement.bindNull(11)
          } else {
            statement.bindDouble(11, _tmpConfidenceScore)
          }
          val _tmpWords: Int? = entity.words
          if (_tmpWords == null) {
            statement.bindNull(12)
          } else {
            statement.bindLong(12, _tmpWords.toLong())
          }
          val _tmpContext: String? = entity.context
          if (_tmpContext == null) {
            statement.bindNull(13)
          } else {
            statement.bindText(13, _tmpContext)
          }
          val _tmpPlainText: String? = entity.plainText
          if (_tmpPlainText == null) {
            statement.bindNull(14)
          } else {
            statement.bindText(14, _tmpPlainText)
          }
          statement.bindText(15, entity.createdAt)
          statement.bindText(16, entity.updatedAt)
          // Must be the same id as position 1, otherwise the update would hit a different row from
          // the one the insert clashed with.
          statement.bindText(17, entity.id)
        }
      })

  init {
    this.__db = __db
  }

  /**
   * Binds id, steps once and maps that row if the step finds one; otherwise the result is null.
   */
  public override suspend fun getById(id: String): TranscriptionSessionEntity? {
    val _sql: String = "SELECT * FROM transcription_sessions WHERE id = ? LIMIT 1"
    // The flags ask for a read-only connection and no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are 1-based, so the only argument goes to index 1.
        _stmt.bindText(_argIndex, id)
        // All sixteen column indexes are resolved by name before stepping; a missing column throws
        // here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfAudioFileName: Int = getColumnIndexOrThrow(_stmt, "audio_file_name")
        val _columnIndexOfIsAudioUploaded: Int = getColumnIndexOrThrow(_stmt, "is_audio_uploaded")
        val _columnIndexOfAudioFileSize: Int = getColumnIndexOrThrow(_stmt, "audio_file_size")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audio_duration")
        val _columnIndexOfAudioFormat: Int = getColumnIndexOrThrow(_stmt, "audio_format")
        val _columnIndexOfOriginalText: Int = getColumnIndexOrThrow(_stmt, "original_text")
        val _columnIndexOfProcessedText: Int = getColumnIndexOrThrow(_stmt, "processed_text")
        val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "language_code")
        val _columnIndexOfConfidenceScore: Int = getColumnIndexOrThrow(_stmt, "confidence_score")
        val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmt, "words")
        val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
        val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plain_text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: TranscriptionSessionEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          // isNull is checked before reading each nullable column because the typed getters do not
          // return null; e.g. a NULL audio_file_size read with getLong alone would come back as 0.
          val _tmpAudioFileName: String?
          if (_stmt.isNull(_columnIndexOfAudioFileName)) {
            _tmpAudioFileName = null
          } else {
            _tmpAudioFileName = _stmt.getText(_columnIndexOfAudioFileName)
          }
          val _tmpIsAudioUploaded: Boolean
          val _tmp: Int
          // Any non-zero stored value maps to true, so 1 gives true and 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsAudioUploaded).toInt()
          _tmpIsAudioUploaded = _tmp != 0
          val _tmpAudioFileSize: Long?
          if (_stmt.isNull(_columnIndexOfAudioFileSize)) {
            _tmpAudioFileSize = null
          } else {
            _tmpAudioFileSize = _stmt.getLong(_columnIndexOfAudioFileSize)
          }
          val _tmpAudioDuration: Double?
          if (_stmt.isNull(_columnIndexOfAudioDuration)) {
            _tmpAudioDuration = null
          } else {
            _tmpAudioDuration = _stmt.getDouble(_columnIndexOfAudioDuration)
          }
          val _tmpAudioFormat: String?
          if (_stmt.isNull(_columnIndexOfAudioFormat)) {
            _tmpAudioFormat = null
          } else {
            _tmpAudioFormat = _stmt.getText(_columnIndexOfAudioFormat)
          }
          val _tmpOriginalText: String?
          if (_stmt.isNull(_columnIndexOfOriginalText)) {
            _tmpOriginalText = null
          } else {
            _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText)
          }
          val _tmpProcessedText: String?
          if (_stmt.isNull(_columnIndexOfProcessedText)) {
            _tmpProcessedText = null
          } else {
            _tmpProcessedText = _stmt.getText(_columnIndexOfProcessedText)
          }
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
          val _tmpConfidenceScore: Double?
          if (_stmt.isNull(_columnIndexOfConfidenceScore)) {
            _tmpConfidenceScore = null
          } else {
            _tmpConfidenceScore = _stmt.getDouble(_columnIndexOfConfidenceScore)
          }
          val _tmpWords: Int?
          if (_stmt.isNull(_columnIndexOfWords)) {
            _tmpWords = null
          } else {
            // words is read as a 64-bit integer and narrowed with toInt().
            _tmpWords = _stmt.getLong(_columnIndexOfWords).toInt()
          }
          val _tmpContext: String?
          if (_stmt.isNull(_columnIndexOfContext)) {
            _tmpContext = null
          } else {
            _tmpContext = _stmt.getText(_columnIndexOfContext)
          }
          val _tmpPlainText: String?
          if (_stmt.isNull(_columnIndexOfPlainText)) {
            _tmpPlainText = null
          } else {
            _tmpPlainText = _stmt.getText(_columnIndexOfPlainText)
          }
          // created_at and updated_at are read as text with no null check, matching their non-null
          // String properties.
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          // Arguments go to the constructor by position, in the same order as the INSERT columns.
          _result =
              TranscriptionSessionEntity(_tmpId,_tmpUserId,_tmpAudioFileName,_tmpIsAudioUploaded,_tmpAudioFileSize,_tmpAudioDuration,_tmpAudioFormat,_tmpOriginalText,_tmpProcessedText,_tmpLanguageCode,_tmpConfidenceScore,_tmpWords,_tmpContext,_tmpPlainText,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          // When no row matches, the result is null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Arguments bind in SQL order: user id at 1, limit at 2, offset at 3. Example: limit 20 and
   * offset 40 return the 41st to 60th newest sessions of that user, fewer near the end, and an
   * empty list past it.
   */
  public override suspend fun getPageByUserId(userId: String, limit: Int, offset: Int): List<TranscriptionSessionEntity> {
    // Ordering compares created_at values; stored as text, that is chronological only if the
    // strings sort like times, e.g. fixed-width ISO-8601, and rows with equal created_at have no
    // defined order, so they can move across page boundaries between calls.
    val _sql: String = "SELECT * FROM transcription_sessions WHERE user_id = ? ORDER BY created_at DESC LIMIT ? OFFSET ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        _argIndex = 2
        // In SQLite a negative LIMIT means no upper bound, so a limit of -1 returns every row
        // after the offset.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        // Indexes are resolved once per call and reused for every row of the page.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfAudioFileName: Int = getColumnIndexOrThrow(_stmt, "audio_file_name")
        val _columnIndexOfIsAudioUploaded: Int = getColumnIndexOrThrow(_stmt, "is_audio_uploaded")
        val _columnIndexOfAudioFileSize: Int = getColumnIndexOrThrow(_stmt, "audio_file_size")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audio_duration")
        val _columnIndexOfAudioFormat: Int = getColumnIndexOrThrow(_stmt, "audio_format")
        val _columnIndexOfOriginalText: Int = getColumnIndexOrThrow(_stmt, "original_text")
        val _columnIndexOfProcessedText: Int = getColumnIndexOrThrow(_stmt, "processed_text")
        val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "language_code")
        val _columnIndexOfConfidenceScore: Int = getColumnIndexOrThrow(_stmt, "confidence_score")
        val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmt, "words")
        val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
        val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plain_text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // Rows are appended in the order they are stepped, keeping the newest-first sort.
        val _result: MutableList<TranscriptionSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TranscriptionSessionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpAudioFileName: String?
          if (_stmt.isNull(_columnIndexOfAudioFileName)) {
            _tmpAudioFileName = null
          } else {
            _tmpAudioFileName = _stmt.getText(_columnIndexOfAudioFileName)
          }
          val _tmpIsAudioUploaded: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAudioUploaded).toInt()
          _tmpIsAudioUploaded = _tmp != 0
          val _tmpAudioFileSize: Long?
          if (_stmt.isNull(_columnIndexOfAudioFileSize)) {
            _tmpAudioFileSize = null
          } else {
            _tmpAudioFileSize = _stmt.getLong(_columnIndexOfAudioFileSize)
          }
          val _tmpAudioDuration: Double?
          if (_stmt.isNull(_columnIndexOfAudioDuration)) {
            _tmpAudioDuration = null
          } else {
            _tmpAudioDuration = _stmt.getDouble(_columnIndexOfAudioDuration)
          }
          val _tmpAudioFormat: String?
          if (_stmt.isNull(_columnIndexOfAudioFormat)) {
            _tmpAudioFormat = null
          } else {
            _tmpAudioFormat = _stmt.getText(_columnIndexOfAudioFormat)
          }
          val _tmpOriginalText: String?
          if (_stmt.isNull(_columnIndexOfOriginalText)) {
            _tmpOriginalText = null
          } else {
            _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText)
          }
          val _tmpProcessedText: String?
          if (_stmt.isNull(_columnIndexOfProcessedText)) {
            _tmpProcessedText = null
          } else {
            _tmpProcessedText = _stmt.getText(_columnIndexOfProcessedText)
          }
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
          val _tmpConfidenceScore: Double?
          if (_stmt.isNull(_columnIndexOfConfidenceScore)) {
            _tmpConfidenceScore = null
          } else {
            _tmpConfidenceScore = _stmt.getDouble(_columnIndexOfConfidenceScore)
          }
          val _tmpWords: Int?
          if (_stmt.isNull(_columnIndexOfWords)) {
            _tmpWords = null
          } else {
            _tmpWords = _stmt.getLong(_columnIndexOfWords).toInt()
          }
          val _tmpContext: String?
          if (_stmt.isNull(_columnIndexOfContext)) {
            _tmpContext = null
          } else {
            _tmpContext = _stmt.getText(_columnIndexOfContext)
          }
          val _tmpPlainText: String?
          if (_stmt.isNull(_columnIndexOfPlainText)) {
            _tmpPlainText = null
          } else {
            _tmpPlainText = _stmt.getText(_columnIndexOfPlainText)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          _item =
              TranscriptionSessionEntity(_tmpId,_tmpUserId,_tmpAudioFileName,_tmpIsAudioUploaded,_tmpAudioFileSize,_tmpAudioDuration,_tmpAudioFormat,_tmpOriginalText,_tmpProcessedText,_tmpLanguageCode,_tmpConfidenceScore,_tmpWords,_tmpContext,_tmpPlainText,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * createFlow re-runs the block each time a write touches a table in the array, here only
   * transcription_sessions, and emits the new list; the Flow is cold, so no query runs until it is
   * collected.
   */
  public override fun observeByUserId(userId: String): Flow<List<TranscriptionSessionEntity>> {
    val _sql: String = "SELECT * FROM transcription_sessions WHERE user_id = ? ORDER BY created_at DESC"
    // The false flag runs each re-query outside a transaction.
    return createFlow(__db, false, arrayOf("transcription_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // userId is captured when the Flow is created, so every re-run lists the same user's
        // sessions.
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfAudioFileName: Int = getColumnIndexOrThrow(_stmt, "audio_file_name")
        val _columnIndexOfIsAudioUploaded: Int = getColumnIndexOrThrow(_stmt, "is_audio_uploaded")
        val _columnIndexOfAudioFileSize: Int = getColumnIndexOrThrow(_stmt, "audio_file_size")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audio_duration")
        val _columnIndexOfAudioFormat: Int = getColumnIndexOrThrow(_stmt, "audio_format")
        val _columnIndexOfOriginalText: Int = getColumnIndexOrThrow(_stmt, "original_text")
        val _columnIndexOfProcessedText: Int = getColumnIndexOrThrow(_stmt, "processed_text")
        val _columnIndexOfLanguageCode: Int = getColumnIndexOrThrow(_stmt, "language_code")
        val _columnIndexOfConfidenceScore: Int = getColumnIndexOrThrow(_stmt, "confidence_score")
        val _columnIndexOfWords: Int = getColumnIndexOrThrow(_stmt, "words")
        val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
        val _columnIndexOfPlainText: Int = getColumnIndexOrThrow(_stmt, "plain_text")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // A fresh list is built on each run, so every emission reflects the table as it was at
        // that query.
        val _result: MutableList<TranscriptionSessionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TranscriptionSessionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpAudioFileName: String?
          if (_stmt.isNull(_columnIndexOfAudioFileName)) {
            _tmpAudioFileName = null
          } else {
            _tmpAudioFileName = _stmt.getText(_columnIndexOfAudioFileName)
          }
          val _tmpIsAudioUploaded: Boolean
          val _tmp: Int
          // Non-zero means uploaded, as in the other reads.
          _tmp = _stmt.getLong(_columnIndexOfIsAudioUploaded).toInt()
          _tmpIsAudioUploaded = _tmp != 0
          val _tmpAudioFileSize: Long?
          if (_stmt.isNull(_columnIndexOfAudioFileSize)) {
            _tmpAudioFileSize = null
          } else {
            _tmpAudioFileSize = _stmt.getLong(_columnIndexOfAudioFileSize)
          }
          val _tmpAudioDuration: Double?
          if (_stmt.isNull(_columnIndexOfAudioDuration)) {
            _tmpAudioDuration = null
          } else {
            _tmpAudioDuration = _stmt.getDouble(_columnIndexOfAudioDuration)
          }
          val _tmpAudioFormat: String?
          if (_stmt.isNull(_columnIndexOfAudioFormat)) {
            _tmpAudioFormat = null
          } else {
            _tmpAudioFormat = _stmt.getText(_columnIndexOfAudioFormat)
          }
          val _tmpOriginalText: String?
          if (_stmt.isNull(_columnIndexOfOriginalText)) {
            _tmpOriginalText = null
          } else {
            _tmpOriginalText = _stmt.getText(_columnIndexOfOriginalText)
          }
          val _tmpProcessedText: String?
          if (_stmt.isNull(_columnIndexOfProcessedText)) {
            _tmpProcessedText = null
          } else {
            _tmpProcessedText = _stmt.getText(_columnIndexOfProcessedText)
          }
          val _tmpLanguageCode: String
          _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode)
          val _tmpConfidenceScore: Double?
          if (_stmt.isNull(_columnIndexOfConfidenceScore)) {
            _tmpConfidenceScore = null
          } else {
            _tmpConfidenceScore = _stmt.getDouble(_columnIndexOfConfidenceScore)
          }
          val _tmpWords: Int?
          if (_stmt.isNull(_columnIndexOfWords)) {
            _tmpWords = null
          } else {
            _tmpWords = _stmt.getLong(_columnIndexOfWords).toInt()
          }
          val _tmpContext: String?
          if (_stmt.isNull(_columnIndexOfContext)) {
            _tmpContext = null
          } else {
            _tmpContext = _stmt.getText(_columnIndexOfContext)
          }
          val _tmpPlainText: String?
          if (_stmt.isNull(_columnIndexOfPlainText)) {
            _tmpPlainText = null
          } else {
            _tmpPlainText = _stmt.getText(_columnIndexOfPlainText)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: String
          _tmpUpdatedAt = _stmt.getText(_columnIndexOfUpdatedAt)
          // Mapping is identical to getPageByUserId, so all three reads produce equal entities for
          // the same row.
          _item =
              TranscriptionSessionEntity(_tmpId,_tmpUserId,_tmpAudioFileName,_tmpIsAudioUploaded,_tmpAudioFileSize,_tmpAudioDuration,_tmpAudioFormat,_tmpOriginalText,_tmpProcessedText,_tmpLanguageCode,_tmpConfidenceScore,_tmpWords,_tmpContext,_tmpPlainText,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Wrapped in its own write transaction; a new id adds a row, while an existing id overwrites
   * every column, so a property that is null in the entity becomes NULL in the table.
   */
  public override suspend fun upsert(session: TranscriptionSessionEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfTranscriptionSessionEntity.upsert(_connection, session)
  }

  /**
   * The whole list shares one transaction, so an exception on any element rolls back the ones
   * already written; if the list holds the same id twice, the first element inserts and the later
   * one updates, so the later values win.
   */
  public override suspend fun upsertAll(sessions: List<TranscriptionSessionEntity>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfTranscriptionSessionEntity.upsert(_connection, sessions)
  }

  /**
   * Runs in a write transaction; an unknown id matches no rows and raises no error.
   */
  public override suspend fun deleteById(id: String): Unit {
    val _sql: String = "DELETE FROM transcription_sessions WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // A DELETE yields no rows, so a single step runs it to completion.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every session of that user in one statement.
   */
  public override suspend fun deleteByUserId(userId: String): Unit {
    val _sql: String = "DELETE FROM transcription_sessions WHERE user_id = ?"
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
   * Empties the table; because the table changed, collectors of observeByUserId are then sent an
   * empty list.
   */
  public override suspend fun clearAll(): Unit {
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
     * Empty because every column binds directly as text, long or double.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
