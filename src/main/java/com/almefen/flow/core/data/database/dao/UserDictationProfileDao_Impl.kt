/*
 * Implements the dictation-profile DAO on a RoomDatabase by preparing SQLite statements on
 * connections that Room lends out. Reads bind the user id, look up every column index by name,
 * step at most once and copy the row field by field into a UserDictationProfileEntity, or return
 * null when no row matches. Writes run through performSuspending on a writable connection inside a
 * transaction. Upsert hands off to one shared adapter that pairs an INSERT with an UPDATE keyed on
 * user_id. The observed read wraps the same mapping in a Flow that re-runs whenever
 * user_dictation_profile changes, and every prepared statement is closed in a finally block.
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
import com.almefen.flow.core.data.database.entity.UserDictationProfileEntity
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
 * Takes the database as its only constructor argument. The upsert adapter is built once per
 * instance and reused on every upsert call, while each query method prepares a fresh statement
 * every time it runs.
 */
public class UserDictationProfileDao_Impl(
  __db: RoomDatabase,
) : UserDictationProfileDao {
  /**
   * Assigned in init from the constructor parameter of the same name. Every method passes it to
   * performSuspending or createFlow, which supply the connection the statements run on.
   */
  private val __db: RoomDatabase

  /**
   * Pairs an insert adapter with an update adapter. The upsert tries the INSERT first, and only if
   * that fails on a uniqueness conflict does it run the UPDATE for the same entity. The result is
   * that a call either creates the row or overwrites all 21 columns of the existing one.
   */
  private val __upsertAdapterOfUserDictationProfileEntity: EntityUpsertAdapter<UserDictationProfileEntity> =
      EntityUpsertAdapter<UserDictationProfileEntity>(object : EntityInsertAdapter<UserDictationProfileEntity>() {
        // The column list fixes the parameter order. Placeholder n receives the n-th listed
        // column, so bind must write the entity fields in exactly this order, and there must be 21
        // placeholders to match the 21 columns.
        protected override fun createQuery(): String =
            "INSERT INTO `user_dictation_profile` (`user_id`,`personal_messages_style`,`work_messages_style`,`email_style`,`other_style`,`writing_tone`,`email_signature`,`email_closing`,`preferred_greeting`,`date_format`,`time_format`,`use_metric_units`,`currency_symbol`,`primary_language`,`naming_convention`,`use_type_annotations`,`custom_terms_json`,`frequent_contacts_json`,`industry_terms_json`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Positions are 1-based. Nullable fields are checked before binding because bindText takes
        // a non-null String, and booleans are written as integers.
        protected override fun bind(statement: SQLiteStatement, entity: UserDictationProfileEntity) {
          statement.bindText(1, entity.userId)
          statement.bindText(2, entity.personalMessagesStyle)
          statement.bindText(3, entity.workMessagesStyle)
          statement.bindText(4, entity.emailStyle)
          statement.bindText(5, entity.otherStyle)
          statement.bindText(6, entity.writingTone)
          // email_signature is one of two nullable columns. A null signature is stored as SQL NULL
          // rather than as text, and the read path turns NULL back into null.
          val _tmpEmailSignature: String? = entity.emailSignature
          if (_tmpEmailSignature == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpEmailSignature)
          }
          statement.bindText(8, entity.emailClosing)
          statement.bindText(9, entity.preferredGreeting)
          statement.bindText(10, entity.dateFormat)
          statement.bindText(11, entity.timeFormat)
          // SQLite has no boolean type, so true is stored as 1 and false as 0. For example,
          // useMetricUnits = false binds 0 at position 12.
          val _tmp: Int = if (entity.useMetricUnits) 1 else 0
          statement.bindLong(12, _tmp.toLong())
          statement.bindText(13, entity.currencySymbol)
          // primary_language is the other nullable column and follows the same null-or-text
          // branch, at position 14.
          val _tmpPrimaryLanguage: String? = entity.primaryLanguage
          if (_tmpPrimaryLanguage == null) {
            statement.bindNull(14)
          } else {
            statement.bindText(14, _tmpPrimaryLanguage)
          }
          statement.bindText(15, entity.namingConvention)
          val _tmp_1: Int = if (entity.useTypeAnnotations) 1 else 0
          statement.bindLong(16, _tmp_1.toLong())
          // The three JSON fields are bound as plain text. This adapter neither parses nor checks
          // their contents.
          statement.bindText(17, entity.customTermsJson)
          statement.bindText(18, entity.frequentContactsJson)
          statement.bindText(19, entity.industryTermsJson)
          // The timestamps are already Long and bind without conversion.
          statement.bindLong(20, entity.createdAt)
          statement.bindLong(21, entity.updatedAt)
        }
      }, object : EntityDeleteOrUpdateAdapter<UserDictationProfileEntity>() {
        // The SET list reuses the insert ordering for positions 1 to 21. A 22nd placeholder feeds
        // the WHERE clause, so only the row whose user_id equals the entity's is changed.
        protected override fun createQuery(): String =
            "UPDATE `user_dictation_profile` SET `user_id` = ?,`personal_messages_style` = ?,`work_messages_style` = ?,`email_style` = ?,`other_style` = ?,`writing_tone` = ?,`email_signature` = ?,`email_closing` = ?,`preferred_greeting` = ?,`date_format` = ?,`time_format` = ?,`use_metric_units` = ?,`currency_symbol` = ?,`primary_language` = ?,`naming_convention` = ?,`use_type_annotations` = ?,`custom_terms_json` = ?,`frequent_contacts_json` = ?,`industry_terms_json` = ?,`created_at` = ?,`updated_at` = ? WHERE `user_id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: UserDictationProfileEntity) {
          statement.bindText(1, entity.userId)
          statement.bindText(2, entity.personalMessagesStyle)
          statement.bindText(3, entity.workMessagesStyle)
          statement.bindText(4, entity.emailStyle)
          statement.bindText(5, entity.otherStyle)
          statement.bindText(6, entity.writingTone)
          val _tmpEmailSignature: String? = entity.emailSignature
          if (_tmpEmailSignature == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpEmailSignature)
          }
          statement.bindText(8, entity.emailClosing)
          statement.bindText(9, entity.preferredGreeting)
          statement.bindText(10, entity.dateFormat)
          statement.bindText(11, entity.timeFormat)
          val _tmp: Int = if (entity.useMetricUnits) 1 else 0
          statement.bindLong(12, _tmp.toLong())
          statement.bindText(13, entity.currencySymbol)
          val _tmpPrimaryLanguage: String? = entity.primaryLanguage
          if (_tmpPrimaryLanguage == null) {
            statement.bindNull(14)
          } else {
            statement.bindText(14, _tmpPrimaryLanguage)
          }
          statement.bindText(15, entity.namingConvention)
          val _tmp_1: Int = if (entity.useTypeAnnotations) 1 else 0
          statement.bindLong(16, _tmp_1.toLong())
          statement.bindText(17, entity.customTermsJson)
          statement.bindText(18, entity.frequentContactsJson)
          statement.bindText(19, entity.industryTermsJson)
          statement.bindLong(20, entity.createdAt)
          statement.bindLong(21, entity.updatedAt)
          // Position 22 is the WHERE key. Position 1 binds the same value, so the SET writes
          // user_id back to itself and an upsert never moves a row to a different key.
          statement.bindText(22, entity.userId)
        }
      })

  init {
    this.__db = __db
  }

  /**
   * Suspends the caller and returns the single matching profile, or null when the user has none.
   */
  public override suspend fun getByUserId(userId: String): UserDictationProfileEntity? {
    val _sql: String = "SELECT * FROM user_dictation_profile WHERE user_id = ? LIMIT 1"
    // The arguments true and false request a read-only connection with no surrounding transaction,
    // which suits a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // There is only one placeholder, so the index stays at 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Column positions are looked up by name once, before stepping, so the mapping does not
        // depend on the table's physical column order. A missing column throws here instead of
        // silently reading the wrong field.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfPersonalMessagesStyle: Int = getColumnIndexOrThrow(_stmt, "personal_messages_style")
        val _columnIndexOfWorkMessagesStyle: Int = getColumnIndexOrThrow(_stmt, "work_messages_style")
        val _columnIndexOfEmailStyle: Int = getColumnIndexOrThrow(_stmt, "email_style")
        val _columnIndexOfOtherStyle: Int = getColumnIndexOrThrow(_stmt, "other_style")
        val _columnIndexOfWritingTone: Int = getColumnIndexOrThrow(_stmt, "writing_tone")
        val _columnIndexOfEmailSignature: Int = getColumnIndexOrThrow(_stmt, "email_signature")
        val _columnIndexOfEmailClosing: Int = getColumnIndexOrThrow(_stmt, "email_closing")
        val _columnIndexOfPreferredGreeting: Int = getColumnIndexOrThrow(_stmt, "preferred_greeting")
        val _columnIndexOfDateFormat: Int = getColumnIndexOrThrow(_stmt, "date_format")
        val _columnIndexOfTimeFormat: Int = getColumnIndexOrThrow(_stmt, "time_format")
        val _columnIndexOfUseMetricUnits: Int = getColumnIndexOrThrow(_stmt, "use_metric_units")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfPrimaryLanguage: Int = getColumnIndexOrThrow(_stmt, "primary_language")
        val _columnIndexOfNamingConvention: Int = getColumnIndexOrThrow(_stmt, "naming_convention")
        val _columnIndexOfUseTypeAnnotations: Int = getColumnIndexOrThrow(_stmt, "use_type_annotations")
        val _columnIndexOfCustomTermsJson: Int = getColumnIndexOrThrow(_stmt, "custom_terms_json")
        val _columnIndexOfFrequentContactsJson: Int = getColumnIndexOrThrow(_stmt, "frequent_contacts_json")
        val _columnIndexOfIndustryTermsJson: Int = getColumnIndexOrThrow(_stmt, "industry_terms_json")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // Declared without a value, so each branch below must assign it exactly once.
        val _result: UserDictationProfileEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpPersonalMessagesStyle: String
          _tmpPersonalMessagesStyle = _stmt.getText(_columnIndexOfPersonalMessagesStyle)
          val _tmpWorkMessagesStyle: String
          _tmpWorkMessagesStyle = _stmt.getText(_columnIndexOfWorkMessagesStyle)
          val _tmpEmailStyle: String
          _tmpEmailStyle = _stmt.getText(_columnIndexOfEmailStyle)
          val _tmpOtherStyle: String
          _tmpOtherStyle = _stmt.getText(_columnIndexOfOtherStyle)
          val _tmpWritingTone: String
          _tmpWritingTone = _stmt.getText(_columnIndexOfWritingTone)
          val _tmpEmailSignature: String?
          if (_stmt.isNull(_columnIndexOfEmailSignature)) {
            _tmpEmailSignature = null
          } else {
            _tmpEmailSignature = _stmt.getText(_columnIndexOfEmailSignature)
          }
          val _tmpEmailClosing: String
          _tmpEmailClosing = _stmt.getText(_columnIndexOfEmailClosing)
          val _tmpPreferredGreeting: String
          _tmpPreferredGreeting = _stmt.getText(_columnIndexOfPreferredGreeting)
          val _tmpDateFormat: String
          _tmpDateFormat = _stmt.getText(_columnIndexOfDateFormat)
          val _tmpTimeFormat: String
          _tmpTimeFormat = _stmt.getText(_columnIndexOfTimeFormat)
          val _tmpUseMetricUnits: Boolean
          val _tmp: Int
          // Reads the stored integer and treats any nonzero value as true. A stored 1 gives true,
          // 0 gives false, and a stored 2 would also read as true.
          _tmp = _stmt.getLong(_columnIndexOfUseMetricUnits).toInt()
          _tmpUseMetricUnits = _tmp != 0
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          val _tmpPrimaryLanguage: String?
          if (_stmt.isNull(_columnIndexOfPrimaryLanguage)) {
            _tmpPrimaryLanguage = null
          } else {
            _tmpPrimaryLanguage = _stmt.getText(_columnIndexOfPrimaryLanguage)
          }
          val _tmpNamingConvention: String
          _tmpNamingConvention = _stmt.getText(_columnIndexOfNamingConvention)
          // Uses the same nonzero rule as useMetricUnits, applied to the use_type_annotations
          // column.
          val _tmpUseTypeAnnotations: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfUseTypeAnnotations).toInt()
          _tmpUseTypeAnnotations = _tmp_1 != 0
          val _tmpCustomTermsJson: String
          _tmpCustomTermsJson = _stmt.getText(_columnIndexOfCustomTermsJson)
          val _tmpFrequentContactsJson: String
          _tmpFrequentContactsJson = _stmt.getText(_columnIndexOfFrequentContactsJson)
          val _tmpIndustryTermsJson: String
          _tmpIndustryTermsJson = _stmt.getText(_columnIndexOfIndustryTermsJson)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are positional and must follow the entity constructor's parameter order,
          // which is also the column order used by the insert.
          _result =
              UserDictationProfileEntity(_tmpUserId,_tmpPersonalMessagesStyle,_tmpWorkMessagesStyle,_tmpEmailStyle,_tmpOtherStyle,_tmpWritingTone,_tmpEmailSignature,_tmpEmailClosing,_tmpPreferredGreeting,_tmpDateFormat,_tmpTimeFormat,_tmpUseMetricUnits,_tmpCurrencySymbol,_tmpPrimaryLanguage,_tmpNamingConvention,_tmpUseTypeAnnotations,_tmpCustomTermsJson,_tmpFrequentContactsJson,_tmpIndustryTermsJson,_tmpCreatedAt,_tmpUpdatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a getText call
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Not a suspend function: it returns a cold Flow at once. The query body runs when the Flow is
   * collected and again after each change Room reports for the listed table. It emits null while
   * the user has no row.
   */
  public override fun observeByUserId(userId: String): Flow<UserDictationProfileEntity?> {
    val _sql: String = "SELECT * FROM user_dictation_profile WHERE user_id = ? LIMIT 1"
    // The false argument means the query runs outside a transaction. The table array decides what
    // re-triggers it, so a write to any row of user_dictation_profile re-runs the query, not only
    // a write to this user's row.
    return createFlow(__db, false, arrayOf("user_dictation_profile")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfPersonalMessagesStyle: Int = getColumnIndexOrThrow(_stmt, "personal_messages_style")
        val _columnIndexOfWorkMessagesStyle: Int = getColumnIndexOrThrow(_stmt, "work_messages_style")
        val _columnIndexOfEmailStyle: Int = getColumnIndexOrThrow(_stmt, "email_style")
        val _columnIndexOfOtherStyle: Int = getColumnIndexOrThrow(_stmt, "other_style")
        val _columnIndexOfWritingTone: Int = getColumnIndexOrThrow(_stmt, "writing_tone")
        val _columnIndexOfEmailSignature: Int = getColumnIndexOrThrow(_stmt, "email_signature")
        val _columnIndexOfEmailClosing: Int = getColumnIndexOrThrow(_stmt, "email_closing")
        val _columnIndexOfPreferredGreeting: Int = getColumnIndexOrThrow(_stmt, "preferred_greeting")
        val _columnIndexOfDateFormat: Int = getColumnIndexOrThrow(_stmt, "date_format")
        val _columnIndexOfTimeFormat: Int = getColumnIndexOrThrow(_stmt, "time_format")
        val _columnIndexOfUseMetricUnits: Int = getColumnIndexOrThrow(_stmt, "use_metric_units")
        val _columnIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_stmt, "currency_symbol")
        val _columnIndexOfPrimaryLanguage: Int = getColumnIndexOrThrow(_stmt, "primary_language")
        val _columnIndexOfNamingConvention: Int = getColumnIndexOrThrow(_stmt, "naming_convention")
        val _columnIndexOfUseTypeAnnotations: Int = getColumnIndexOrThrow(_stmt, "use_type_annotations")
        val _columnIndexOfCustomTermsJson: Int = getColumnIndexOrThrow(_stmt, "custom_terms_json")
        val _columnIndexOfFrequentContactsJson: Int = getColumnIndexOrThrow(_stmt, "frequent_contacts_json")
        val _columnIndexOfIndustryTermsJson: Int = getColumnIndexOrThrow(_stmt, "industry_terms_json")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: UserDictationProfileEntity?
        if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpPersonalMessagesStyle: String
          _tmpPersonalMessagesStyle = _stmt.getText(_columnIndexOfPersonalMessagesStyle)
          val _tmpWorkMessagesStyle: String
          _tmpWorkMessagesStyle = _stmt.getText(_columnIndexOfWorkMessagesStyle)
          val _tmpEmailStyle: String
          _tmpEmailStyle = _stmt.getText(_columnIndexOfEmailStyle)
          val _tmpOtherStyle: String
          _tmpOtherStyle = _stmt.getText(_columnIndexOfOtherStyle)
          val _tmpWritingTone: String
          _tmpWritingTone = _stmt.getText(_columnIndexOfWritingTone)
          val _tmpEmailSignature: String?
          if (_stmt.isNull(_columnIndexOfEmailSignature)) {
            _tmpEmailSignature = null
          } else {
            _tmpEmailSignature = _stmt.getText(_columnIndexOfEmailSignature)
          }
          val _tmpEmailClosing: String
          _tmpEmailClosing = _stmt.getText(_columnIndexOfEmailClosing)
          val _tmpPreferredGreeting: String
          _tmpPreferredGreeting = _stmt.getText(_columnIndexOfPreferredGreeting)
          val _tmpDateFormat: String
          _tmpDateFormat = _stmt.getText(_columnIndexOfDateFormat)
          val _tmpTimeFormat: String
          _tmpTimeFormat = _stmt.getText(_columnIndexOfTimeFormat)
          val _tmpUseMetricUnits: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfUseMetricUnits).toInt()
          _tmpUseMetricUnits = _tmp != 0
          val _tmpCurrencySymbol: String
          _tmpCurrencySymbol = _stmt.getText(_columnIndexOfCurrencySymbol)
          val _tmpPrimaryLanguage: String?
          if (_stmt.isNull(_columnIndexOfPrimaryLanguage)) {
            _tmpPrimaryLanguage = null
          } else {
            _tmpPrimaryLanguage = _stmt.getText(_columnIndexOfPrimaryLanguage)
          }
          val _tmpNamingConvention: String
          _tmpNamingConvention = _stmt.getText(_columnIndexOfNamingConvention)
          val _tmpUseTypeAnnotations: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfUseTypeAnnotations).toInt()
          _tmpUseTypeAnnotations = _tmp_1 != 0
          val _tmpCustomTermsJson: String
          _tmpCustomTermsJson = _stmt.getText(_columnIndexOfCustomTermsJson)
          val _tmpFrequentContactsJson: String
          _tmpFrequentContactsJson = _stmt.getText(_columnIndexOfFrequentContactsJson)
          val _tmpIndustryTermsJson: String
          _tmpIndustryTermsJson = _stmt.getText(_columnIndexOfIndustryTermsJson)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result =
              UserDictationProfileEntity(_tmpUserId,_tmpPersonalMessagesStyle,_tmpWorkMessagesStyle,_tmpEmailStyle,_tmpOtherStyle,_tmpWritingTone,_tmpEmailSignature,_tmpEmailClosing,_tmpPreferredGreeting,_tmpDateFormat,_tmpTimeFormat,_tmpUseMetricUnits,_tmpCurrencySymbol,_tmpPrimaryLanguage,_tmpNamingConvention,_tmpUseTypeAnnotations,_tmpCustomTermsJson,_tmpFrequentContactsJson,_tmpIndustryTermsJson,_tmpCreatedAt,_tmpUpdatedAt)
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
   * The arguments false and true request a writable connection inside a transaction, so the
   * adapter's insert attempt and any fallback update commit or roll back as one unit.
   */
  public override suspend fun upsert(profile: UserDictationProfileEntity): Unit = performSuspending(__db, false, true)
      { _connection ->
    __upsertAdapterOfUserDictationProfileEntity.upsert(_connection, profile)
  }

  /**
   * Removes the row for userId, if there is one. An unknown user is not an error, because the
   * DELETE then affects no rows.
   */
  public override suspend fun delete(userId: String): Unit {
    val _sql: String = "DELETE FROM user_dictation_profile WHERE user_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // The Boolean from step() is ignored because a DELETE returns no result rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Has no WHERE clause, so it removes the profile rows of every user in one writable transaction.
   */
  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM user_dictation_profile"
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
     * Returns an empty list because every column maps directly to String, Long or Boolean through
     * the statement's own bind and get calls, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
