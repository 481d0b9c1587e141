/*
 * Implements the Room database for AppDatabase: it creates, checks, migrates and tracks fourteen
 * SQLite tables, and hands out one DAO object per data area. Room opens the file through the
 * delegate built in createOpenDelegate. A new file gets createAllTables. An older schema version
 * gets onPreMigrate, the steps from createAutoMigrations and onPostMigrate, and onValidateSchema
 * then compares every table with the layout expected here. onOpen runs on every open: it turns on
 * foreign keys and starts the invalidation tracker. The table set is written out four times
 * (CREATE statements, DROP statements, expected TableInfo blocks, tracker names), and the four
 * must agree whenever a table or column changes.
 */
package com.almefen.flow.core.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.dao.AnalyticsConfigDao
import com.almefen.flow.core.data.database.dao.AnalyticsConfigDao_Impl
import com.almefen.flow.core.data.database.dao.DictionaryEntryDao
import com.almefen.flow.core.data.database.dao.DictionaryEntryDao_Impl
import com.almefen.flow.core.data.database.dao.LanguageDao
import com.almefen.flow.core.data.database.dao.LanguageDao_Impl
import com.almefen.flow.core.data.database.dao.LocalConfigDao
import com.almefen.flow.core.data.database.dao.LocalConfigDao_Impl
import com.almefen.flow.core.data.database.dao.PromptTemplateDao
import com.almefen.flow.core.data.database.dao.PromptTemplateDao_Impl
import com.almefen.flow.core.data.database.dao.SttProviderDao
import com.almefen.flow.core.data.database.dao.SttProviderDao_Impl
import com.almefen.flow.core.data.database.dao.TranscriptionSessionDao
import com.almefen.flow.core.data.database.dao.TranscriptionSessionDao_Impl
import com.almefen.flow.core.data.database.dao.TranscriptionStatsDao
import com.almefen.flow.core.data.database.dao.TranscriptionStatsDao_Impl
import com.almefen.flow.core.data.database.dao.UserDao
import com.almefen.flow.core.data.database.dao.UserDao_Impl
import com.almefen.flow.core.data.database.dao.UserDictationProfileDao
import com.almefen.flow.core.data.database.dao.UserDictationProfileDao_Impl
import com.almefen.flow.core.data.database.dao.UserUsageDao
import com.almefen.flow.core.data.database.dao.UserUsageDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete database handed out by Room for AppDatabase. Every DAO it returns is built with this
 * instance, so all of them share one connection pool and one invalidation tracker. The suppressed
 * warnings cover the casts Room-style code uses when it builds type-converter and migration maps.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is wrapped in Kotlin's lazy, which by default initializes under a lock. The first
   * read of the matching property builds the object, every later read returns that same object,
   * and two threads reading at once still get one instance. A DAO that is never used is never
   * built.
   */
  private val _analyticsConfigDao: Lazy<AnalyticsConfigDao> = lazy {
    AnalyticsConfigDao_Impl(this)
  }

  private val _promptTemplateDao: Lazy<PromptTemplateDao> = lazy {
    PromptTemplateDao_Impl(this)
  }

  private val _languageDao: Lazy<LanguageDao> = lazy {
    LanguageDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _localConfigDao: Lazy<LocalConfigDao> = lazy {
    LocalConfigDao_Impl(this)
  }

  private val _transcriptionStatsDao: Lazy<TranscriptionStatsDao> = lazy {
    TranscriptionStatsDao_Impl(this)
  }

  private val _userUsageDao: Lazy<UserUsageDao> = lazy {
    UserUsageDao_Impl(this)
  }

  private val _transcriptionSessionDao: Lazy<TranscriptionSessionDao> = lazy {
    TranscriptionSessionDao_Impl(this)
  }

  private val _userDictationProfileDao: Lazy<UserDictationProfileDao> = lazy {
    UserDictationProfileDao_Impl(this)
  }

  /**
   * Single DAO for the speech-to-text provider area. Only stt_providers is named in its field, yet
   * the database also creates and checks stt_features and the two link tables that reference it.
   */
  private val _sttProviderDao: Lazy<SttProviderDao> = lazy {
    SttProviderDao_Impl(this)
  }

  private val _dictionaryEntryDao: Lazy<DictionaryEntryDao> = lazy {
    DictionaryEntryDao_Impl(this)
  }

  /**
   * Builds the delegate that Room calls while it opens the file: create on a new file, the pre and
   * post hooks around migrations, validation afterwards, and the open hook each time. Nothing in
   * it holds state, so Room can call it once per open without side effects here.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument, 20, is the schema version this code expects. Room compares it with the
    // version stored in the file to decide whether to create the tables or run migrations. The
    // first hash is the identity hash that createAllTables writes into room_master_table; on open
    // Room compares the stored value with it to catch a schema that changed without a version
    // bump. The second string is passed as Room's legacy identity hash.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(20,
        "db3bb3c3cf61e87eb12db89e473813bb", "6bab2c7d2ca95af0cd73e207bdccdfcb") {
      // Runs only on a file that has no tables yet. IF NOT EXISTS on every statement means a
      // rerun, for example after dropAllTables, does not fail on tables that are still present.
      // Each column list, type, NOT NULL flag and DEFAULT clause here must match the TableInfo
      // built for that table in onValidateSchema.
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `analytics_config` (`config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`config_key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `prompt_templates` (`id` TEXT NOT NULL, `context` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `system_prompt` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `languages` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `flag` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`code`))")
        // meeting_recording_limit is the only column in users with a DEFAULT clause. Its value 20
        // appears again as the string "20" in the validation block, and the two must change
        // together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `auth_id` TEXT NOT NULL, `email` TEXT NOT NULL, `full_name` TEXT, `avatar_url` TEXT, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `languages` TEXT, `auto_detect` INTEGER NOT NULL, `interaction_sounds` INTEGER NOT NULL, `privacy_mode` INTEGER NOT NULL, `translation_target_language` TEXT, `meeting_recording_limit` INTEGER NOT NULL DEFAULT 20, PRIMARY KEY(`id`))")
        // Integer flags here hold 0 or 1 and default to 0, except bubble_enabled, which defaults
        // to 1. Column names mix snake case with toggleHotkeys, holdHotkeys and skippedVersion.
        // Validation compares names exactly, so any rename must change the SQL, the validation map
        // and the matching migration together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `local_config` (`user_id` TEXT NOT NULL, `selected_mic` TEXT, `theme` TEXT, `toggleHotkeys` TEXT, `holdHotkeys` TEXT, `skippedVersion` TEXT, `enable_translation` INTEGER NOT NULL DEFAULT 0, `ai_enhancement` INTEGER NOT NULL DEFAULT 0, `smart_format` INTEGER NOT NULL DEFAULT 0, `keyterms` TEXT NOT NULL DEFAULT '', `shortcuts` TEXT NOT NULL DEFAULT '', `bubble_enabled` INTEGER NOT NULL DEFAULT 1, `onboarded` INTEGER NOT NULL DEFAULT 0, `live_transcription` INTEGER NOT NULL DEFAULT 0, `has_seen_initial_subscription_screen` INTEGER NOT NULL DEFAULT 0, `seen_release_notes` TEXT NOT NULL DEFAULT '', `app_display_language` TEXT, PRIMARY KEY(`user_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transcription_stats` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `wpm` REAL NOT NULL, `time_saved` INTEGER NOT NULL, `words` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_usage` (`user_id` TEXT NOT NULL, `monthly_word_quota` INTEGER NOT NULL, `monthly_words_used` INTEGER NOT NULL, `reward_word_quota` INTEGER NOT NULL, `reward_words_used` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
        // created_at and updated_at are TEXT in this table, as they are in users and
        // prompt_templates. user_dictation_profile and dictionary_entries store them as INTEGER.
        // Moving a column from one type to the other needs a migration, and the type strings in
        // validation must change too.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `transcription_sessions` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `audio_file_name` TEXT, `is_audio_uploaded` INTEGER NOT NULL DEFAULT 0, `audio_file_size` INTEGER, `audio_duration` REAL, `audio_format` TEXT, `original_text` TEXT, `processed_text` TEXT, `language_code` TEXT NOT NULL, `confidence_score` REAL, `words` INTEGER, `context` TEXT, `plain_text` TEXT, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Text defaults are written as quoted SQL literals, such as 'CASUAL' or '[]'. Validation
        // compares the default as raw text including the quotes, so the TableInfo default for this
        // column must be the string "'CASUAL'" and not the string "CASUAL".
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_dictation_profile` (`user_id` TEXT NOT NULL, `personal_messages_style` TEXT NOT NULL DEFAULT 'CASUAL', `work_messages_style` TEXT NOT NULL DEFAULT 'FORMAL', `email_style` TEXT NOT NULL DEFAULT 'FORMAL', `other_style` TEXT NOT NULL DEFAULT 'CASUAL', `writing_tone` TEXT NOT NULL DEFAULT 'PROFESSIONAL', `email_signature` TEXT, `email_closing` TEXT NOT NULL DEFAULT 'Best regards', `preferred_greeting` TEXT NOT NULL DEFAULT 'Hi', `date_format` TEXT NOT NULL DEFAULT 'US', `time_format` TEXT NOT NULL DEFAULT 'TWELVE_HOUR', `use_metric_units` INTEGER NOT NULL DEFAULT 0, `currency_symbol` TEXT NOT NULL DEFAULT '$', `primary_language` TEXT, `naming_convention` TEXT NOT NULL DEFAULT 'CAMEL_CASE', `use_type_annotations` INTEGER NOT NULL DEFAULT 1, `custom_terms_json` TEXT NOT NULL DEFAULT '[]', `frequent_contacts_json` TEXT NOT NULL DEFAULT '[]', `industry_terms_json` TEXT NOT NULL DEFAULT '[]', `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_providers` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_features` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`key`))")
        // The primary key is the pair (provider_key, language_code), so one provider can list a
        // language only once. ON DELETE CASCADE removes link rows when their provider or language
        // row is deleted. That only happens because onOpen turns foreign keys on for the
        // connection.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_provider_languages` (`provider_key` TEXT NOT NULL, `language_code` TEXT NOT NULL, `priority` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`provider_key`, `language_code`), FOREIGN KEY(`provider_key`) REFERENCES `stt_providers`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_code`) REFERENCES `languages`(`code`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The composite primary key index starts with provider_key, so it cannot speed up lookups
        // by language_code alone. This index covers those lookups, including the child-row search
        // SQLite runs when a languages row is deleted and the cascade has to find its links.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_spl_language_code` ON `stt_provider_languages` (`language_code`)")
        // Same layout as stt_provider_languages but pointing at stt_features. Deleting a provider
        // or a feature cascades to these link rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_provider_features` (`provider_key` TEXT NOT NULL, `feature_key` TEXT NOT NULL, `priority` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`provider_key`, `feature_key`), FOREIGN KEY(`provider_key`) REFERENCES `stt_providers`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`feature_key`) REFERENCES `stt_features`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Serves lookups by feature_key, the second column of the composite key, including the
        // cascade search when an stt_features row is deleted.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_spf_feature_key` ON `stt_provider_features` (`feature_key`)")
        // user_id here has no foreign key to users. Deleting a user therefore leaves its
        // dictionary rows in place unless some other code removes them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dictionary_entries` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `term` TEXT NOT NULL, `misspelling` TEXT, `is_enabled` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table. It is not in dropAllTables, so a destructive reset keeps it
        // and the next statement refreshes its row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed primary key keeps exactly one row, and rerunning the
        // statement just overwrites its hash. The stored hash equals the identity hash passed to
        // the delegate constructor above, so a later open of the same schema passes Room's
        // identity check.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db3bb3c3cf61e87eb12db89e473813bb')")
      }

      // Room calls this when it throws the data away and rebuilds, for example under a destructive
      // migration fallback. Dropping a table also drops its indices. A new table must be added
      // here as well as to createAllTables, or a reset would leave it behind with its old layout.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `analytics_config`")
        connection.execSQL("DROP TABLE IF EXISTS `prompt_templates`")
        connection.execSQL("DROP TABLE IF EXISTS `languages`")
        connection.execSQL("DROP TABLE IF EXISTS `users`")
        connection.execSQL("DROP TABLE IF EXISTS `local_config`")
        connection.execSQL("DROP TABLE IF EXISTS `transcription_stats`")
        connection.execSQL("DROP TABLE IF EXISTS `user_usage`")
        connection.execSQL("DROP TABLE IF EXISTS `transcription_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `user_dictation_profile`")
        connection.execSQL("DROP TABLE IF EXISTS `stt_providers`")
        connection.execSQL("DROP TABLE IF EXISTS `stt_features`")
        connection.execSQL("DROP TABLE IF EXISTS `stt_provider_languages`")
        connection.execSQL("DROP TABLE IF EXISTS `stt_provider_features`")
        connection.execSQL("DROP TABLE IF EXISTS `dictionary_entries`")
      }

      // No rows are seeded when the file is first created. Any default data must come from
      // elsewhere, because this hook runs right after createAllTables and does nothing.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, after any create or migration work has finished.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the change-tracking state that createInvalidationTracker describes, so that
        // observers of the listed tables are notified after writes.
        internalInitInvalidationTracker(connection)
      }

      // Runs once before the migration steps. dropFtsSyncTriggers removes Room's full-text sync
      // triggers so that migrations can alter tables without them firing. No table in this schema
      // is a full-text table, so the call only matters if one is added.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations; onValidateSchema is the next check the delegate supplies.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Rebuilds the expected layout of each table in turn and compares it with what the file
      // holds after migration. It returns on the first mismatch, so a failure message names only
      // one table even if several differ. Room treats an invalid result as a failed migration and
      // stops opening the database.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsAnalyticsConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments in order are name, SQL type, NOT NULL flag, position in the primary key
        // (0 if not part of it), default value as raw SQL text (null if none), and where the
        // column info came from. Here config_key is NOT NULL, position 1 and has no default,
        // matching PRIMARY KEY(`config_key`) in the CREATE statement.
        _columnsAnalyticsConfig.put("config_key", TableInfo.Column("config_key", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalyticsConfig.put("config_value", TableInfo.Column("config_value", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnalyticsConfig.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // Empty foreign key and index sets are still compared. Adding an index to this table in
        // SQL alone, without adding it here, would make validation fail.
        val _foreignKeysAnalyticsConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnalyticsConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnalyticsConfig: TableInfo = TableInfo("analytics_config", _columnsAnalyticsConfig,
            _foreignKeysAnalyticsConfig, _indicesAnalyticsConfig)
        // Reads the live column, foreign key and index details of the named table from the open
        // connection, so the comparison reflects what migrations actually produced.
        val _existingAnalyticsConfig: TableInfo = read(connection, "analytics_config")
        // Equality covers columns, foreign keys and indices together. The failure text prints both
        // layouts, the entity class name and the table name, so the differing column can be found
        // by comparing the Expected and Found parts.
        if (!_infoAnalyticsConfig.equals(_existingAnalyticsConfig)) {
          return ValidationResult(false,
              "analytics_config(com.almefen.flow.core.data.database.entity.AnalyticsConfigEntity).\n Expected:\n" +
              _infoAnalyticsConfig + "\n Found:\n" + _existingAnalyticsConfig)
        }
        val _columnsPromptTemplates: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPromptTemplates.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("context", TableInfo.Column("context", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("system_prompt", TableInfo.Column("system_prompt", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("is_active", TableInfo.Column("is_active", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("created_at", TableInfo.Column("created_at", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPromptTemplates.put("updated_at", TableInfo.Column("updated_at", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPromptTemplates: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPromptTemplates: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPromptTemplates: TableInfo = TableInfo("prompt_templates", _columnsPromptTemplates,
            _foreignKeysPromptTemplates, _indicesPromptTemplates)
        val _existingPromptTemplates: TableInfo = read(connection, "prompt_templates")
        if (!_infoPromptTemplates.equals(_existingPromptTemplates)) {
          return ValidationResult(false,
              "prompt_templates(com.almefen.flow.core.data.database.entity.PromptTemplateEntity).\n Expected:\n" +
              _infoPromptTemplates + "\n Found:\n" + _existingPromptTemplates)
        }
        val _columnsLanguages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLanguages.put("code", TableInfo.Column("code", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("flag", TableInfo.Column("flag", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("active", TableInfo.Column("active", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLanguages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLanguages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLanguages: TableInfo = TableInfo("languages", _columnsLanguages,
            _foreignKeysLanguages, _indicesLanguages)
        val _existingLanguages: TableInfo = read(connection, "languages")
        if (!_infoLanguages.equals(_existingLanguages)) {
          return ValidationResult(false,
              "languages(com.almefen.flow.core.data.database.entity.LanguageEntity).\n Expected:\n" +
              _infoLanguages + "\n Found:\n" + _existingLanguages)
        }
        val _columnsUsers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUsers.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("auth_id", TableInfo.Column("auth_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("email", TableInfo.Column("email", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("full_name", TableInfo.Column("full_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("avatar_url", TableInfo.Column("avatar_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("created_at", TableInfo.Column("created_at", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("updated_at", TableInfo.Column("updated_at", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("languages", TableInfo.Column("languages", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("auto_detect", TableInfo.Column("auto_detect", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("interaction_sounds", TableInfo.Column("interaction_sounds", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("privacy_mode", TableInfo.Column("privacy_mode", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("translation_target_language", TableInfo.Column("translation_target_language",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Example of a default check: the SQL says DEFAULT 20 and the expected default here is
        // "20". A migration that added this column with DEFAULT 25 would differ and fail
        // validation for users.
        _columnsUsers.put("meeting_recording_limit", TableInfo.Column("meeting_recording_limit",
            "INTEGER", true, 0, "20", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUsers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers,
            _indicesUsers)
        val _existingUsers: TableInfo = read(connection, "users")
        if (!_infoUsers.equals(_existingUsers)) {
          return ValidationResult(false,
              "users(com.almefen.flow.core.data.database.entity.UserEntity).\n Expected:\n" +
              _infoUsers + "\n Found:\n" + _existingUsers)
        }
        // This table has the most defaulted columns, and each default string here ("0", "1", "''")
        // must match its DEFAULT clause in createAllTables character for character.
        val _columnsLocalConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocalConfig.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("selected_mic", TableInfo.Column("selected_mic", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("theme", TableInfo.Column("theme", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("toggleHotkeys", TableInfo.Column("toggleHotkeys", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("holdHotkeys", TableInfo.Column("holdHotkeys", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("skippedVersion", TableInfo.Column("skippedVersion", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("enable_translation", TableInfo.Column("enable_translation",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("ai_enhancement", TableInfo.Column("ai_enhancement", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("smart_format", TableInfo.Column("smart_format", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        // For text columns with an empty default, the expected value is the two-character SQL
        // literal of two single quotes, the same text as in the CREATE statement, and not an empty
        // Kotlin string.
        _columnsLocalConfig.put("keyterms", TableInfo.Column("keyterms", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("shortcuts", TableInfo.Column("shortcuts", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("bubble_enabled", TableInfo.Column("bubble_enabled", "INTEGER", true,
            0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("onboarded", TableInfo.Column("onboarded", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("live_transcription", TableInfo.Column("live_transcription",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("has_seen_initial_subscription_screen",
            TableInfo.Column("has_seen_initial_subscription_screen", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("seen_release_notes", TableInfo.Column("seen_release_notes", "TEXT",
            true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalConfig.put("app_display_language", TableInfo.Column("app_display_language",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocalConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocalConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocalConfig: TableInfo = TableInfo("local_config", _columnsLocalConfig,
            _foreignKeysLocalConfig, _indicesLocalConfig)
        val _existingLocalConfig: TableInfo = read(connection, "local_config")
        if (!_infoLocalConfig.equals(_existingLocalConfig)) {
          return ValidationResult(false,
              "local_config(com.almefen.flow.core.data.database.entity.LocalConfigEntity).\n Expected:\n" +
              _infoLocalConfig + "\n Found:\n" + _existingLocalConfig)
        }
        val _columnsTranscriptionStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTranscriptionStats.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionStats.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionStats.put("wpm", TableInfo.Column("wpm", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionStats.put("time_saved", TableInfo.Column("time_saved", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionStats.put("words", TableInfo.Column("words", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTranscriptionStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTranscriptionStats: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTranscriptionStats: TableInfo = TableInfo("transcription_stats",
            _columnsTranscriptionStats, _foreignKeysTranscriptionStats, _indicesTranscriptionStats)
        val _existingTranscriptionStats: TableInfo = read(connection, "transcription_stats")
        if (!_infoTranscriptionStats.equals(_existingTranscriptionStats)) {
          return ValidationResult(false,
              "transcription_stats(com.almefen.flow.core.data.database.entity.TranscriptionStatsEntity).\n Expected:\n" +
              _infoTranscriptionStats + "\n Found:\n" + _existingTranscriptionStats)
        }
        val _columnsUserUsage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserUsage.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserUsage.put("monthly_word_quota", TableInfo.Column("monthly_word_quota", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserUsage.put("monthly_words_used", TableInfo.Column("monthly_words_used", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserUsage.put("reward_word_quota", TableInfo.Column("reward_word_quota", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserUsage.put("reward_words_used", TableInfo.Column("reward_words_used", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserUsage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserUsage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserUsage: TableInfo = TableInfo("user_usage", _columnsUserUsage,
            _foreignKeysUserUsage, _indicesUserUsage)
        val _existingUserUsage: TableInfo = read(connection, "user_usage")
        if (!_infoUserUsage.equals(_existingUserUsage)) {
          return ValidationResult(false,
              "user_usage(com.almefen.flow.core.data.database.entity.UserUsageEntity).\n Expected:\n" +
              _infoUserUsage + "\n Found:\n" + _existingUserUsage)
        }
        val _columnsTranscriptionSessions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTranscriptionSessions.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("audio_file_name", TableInfo.Column("audio_file_name",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("is_audio_uploaded", TableInfo.Column("is_audio_uploaded",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("audio_file_size", TableInfo.Column("audio_file_size",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("audio_duration", TableInfo.Column("audio_duration",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("audio_format", TableInfo.Column("audio_format", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("original_text", TableInfo.Column("original_text", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("processed_text", TableInfo.Column("processed_text",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // language_code is NOT NULL here but has no foreign key to languages, unlike the stt link
        // tables. A session can therefore keep a code that has no languages row.
        _columnsTranscriptionSessions.put("language_code", TableInfo.Column("language_code", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("confidence_score", TableInfo.Column("confidence_score",
            "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("words", TableInfo.Column("words", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("context", TableInfo.Column("context", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("plain_text", TableInfo.Column("plain_text", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("created_at", TableInfo.Column("created_at", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranscriptionSessions.put("updated_at", TableInfo.Column("updated_at", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTranscriptionSessions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTranscriptionSessions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTranscriptionSessions: TableInfo = TableInfo("transcription_sessions",
            _columnsTranscriptionSessions, _foreignKeysTranscriptionSessions,
            _indicesTranscriptionSessions)
        val _existingTranscriptionSessions: TableInfo = read(connection, "transcription_sessions")
        if (!_infoTranscriptionSessions.equals(_existingTranscriptionSessions)) {
          return ValidationResult(false,
              "transcription_sessions(com.almefen.flow.core.data.database.entity.TranscriptionSessionEntity).\n Expected:\n" +
              _infoTranscriptionSessions + "\n Found:\n" + _existingTranscriptionSessions)
        }
        val _columnsUserDictationProfile: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserDictationProfile.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default keeps the single quotes of the SQL literal. Matching 'CASUAL'
        // against "'CASUAL'" succeeds; writing "CASUAL" here would fail against a correctly
        // migrated table.
        _columnsUserDictationProfile.put("personal_messages_style",
            TableInfo.Column("personal_messages_style", "TEXT", true, 0, "'CASUAL'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("work_messages_style",
            TableInfo.Column("work_messages_style", "TEXT", true, 0, "'FORMAL'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("email_style", TableInfo.Column("email_style", "TEXT", true,
            0, "'FORMAL'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("other_style", TableInfo.Column("other_style", "TEXT", true,
            0, "'CASUAL'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("writing_tone", TableInfo.Column("writing_tone", "TEXT",
            true, 0, "'PROFESSIONAL'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("email_signature", TableInfo.Column("email_signature",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("email_closing", TableInfo.Column("email_closing", "TEXT",
            true, 0, "'Best regards'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("preferred_greeting",
            TableInfo.Column("preferred_greeting", "TEXT", true, 0, "'Hi'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("date_format", TableInfo.Column("date_format", "TEXT", true,
            0, "'US'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("time_format", TableInfo.Column("time_format", "TEXT", true,
            0, "'TWELVE_HOUR'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("use_metric_units", TableInfo.Column("use_metric_units",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The dollar sign sits inside an ordinary Kotlin string literal with nothing after it that
        // could start a template, so the expected default stays the literal text '$' with its
        // quotes.
        _columnsUserDictationProfile.put("currency_symbol", TableInfo.Column("currency_symbol",
            "TEXT", true, 0, "'$'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("primary_language", TableInfo.Column("primary_language",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("naming_convention", TableInfo.Column("naming_convention",
            "TEXT", true, 0, "'CAMEL_CASE'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("use_type_annotations",
            TableInfo.Column("use_type_annotations", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("custom_terms_json", TableInfo.Column("custom_terms_json",
            "TEXT", true, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("frequent_contacts_json",
            TableInfo.Column("frequent_contacts_json", "TEXT", true, 0, "'[]'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("industry_terms_json",
            TableInfo.Column("industry_terms_json", "TEXT", true, 0, "'[]'",
            TableInfo.CREATED_FROM_ENTITY))
        // Unlike transcription_sessions and users, timestamps here are INTEGER. Validation checks
        // the type string, so the two timestamp styles cannot be swapped without a migration.
        _columnsUserDictationProfile.put("created_at", TableInfo.Column("created_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserDictationProfile.put("updated_at", TableInfo.Column("updated_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserDictationProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserDictationProfile: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserDictationProfile: TableInfo = TableInfo("user_dictation_profile",
            _columnsUserDictationProfile, _foreignKeysUserDictationProfile,
            _indicesUserDictationProfile)
        val _existingUserDictationProfile: TableInfo = read(connection, "user_dictation_profile")
        if (!_infoUserDictationProfile.equals(_existingUserDictationProfile)) {
          return ValidationResult(false,
              "user_dictation_profile(com.almefen.flow.core.data.database.entity.UserDictationProfileEntity).\n Expected:\n" +
              _infoUserDictationProfile + "\n Found:\n" + _existingUserDictationProfile)
        }
        val _columnsSttProviders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSttProviders.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSttProviders.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSttProviders.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSttProviders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSttProviders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSttProviders: TableInfo = TableInfo("stt_providers", _columnsSttProviders,
            _foreignKeysSttProviders, _indicesSttProviders)
        val _existingSttProviders: TableInfo = read(connection, "stt_providers")
        if (!_infoSttProviders.equals(_existingSttProviders)) {
          return ValidationResult(false,
              "stt_providers(com.almefen.flow.core.data.database.entity.SttProviderEntity).\n Expected:\n" +
              _infoSttProviders + "\n Found:\n" + _existingSttProviders)
        }
        val _columnsSttFeatures: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSttFeatures.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSttFeatures.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSttFeatures.put("active", TableInfo.Column("active", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSttFeatures: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSttFeatures: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSttFeatures: TableInfo = TableInfo("stt_features", _columnsSttFeatures,
            _foreignKeysSttFeatures, _indicesSttFeatures)
        val _existingSttFeatures: TableInfo = read(connection, "stt_features")
        if (!_infoSttFeatures.equals(_existingSttFeatures)) {
          return ValidationResult(false,
              "stt_features(com.almefen.flow.core.data.database.entity.SttFeatureEntity).\n Expected:\n" +
              _infoSttFeatures + "\n Found:\n" + _existingSttFeatures)
        }
        val _columnsSttProviderLanguages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSttProviderLanguages.put("provider_key", TableInfo.Column("provider_key", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 2 means language_code is the second column of the composite primary key. The
        // SQL must list the columns in the same order, PRIMARY KEY(`provider_key`,
        // `language_code`), or the positions read from the file will differ.
        _columnsSttProviderLanguages.put("language_code", TableInfo.Column("language_code", "TEXT",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSttProviderLanguages.put("priority", TableInfo.Column("priority", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSttProviderLanguages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. This one matches REFERENCES `stt_providers`(`key`) ON
        // UPDATE NO ACTION ON DELETE CASCADE in the CREATE statement.
        _foreignKeysSttProviderLanguages.add(TableInfo.ForeignKey("stt_providers", "CASCADE",
            "NO ACTION", listOf("provider_key"), listOf("key")))
        _foreignKeysSttProviderLanguages.add(TableInfo.ForeignKey("languages", "CASCADE", "NO ACTION",
            listOf("language_code"), listOf("code")))
        val _indicesSttProviderLanguages: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are the name, the unique flag, the columns and the sort order per
        // column. The SQL index is created without UNIQUE and without an explicit order, which is
        // read back as false and ascending.
        _indicesSttProviderLanguages.add(TableInfo.Index("idx_spl_language_code", false,
            listOf("language_code"), listOf("ASC")))
        val _infoSttProviderLanguages: TableInfo = TableInfo("stt_provider_languages",
            _columnsSttProviderLanguages, _foreignKeysSttProviderLanguages,
            _indicesSttProviderLanguages)
        val _existingSttProviderLanguages: TableInfo = read(connection, "stt_provider_languages")
        if (!_infoSttProviderLanguages.equals(_existingSttProviderLanguages)) {
          return ValidationResult(false,
              "stt_provider_languages(com.almefen.flow.core.data.database.entity.SttProviderLanguageEntity).\n Expected:\n" +
              _infoSttProviderLanguages + "\n Found:\n" + _existingSttProviderLanguages)
        }
        val _columnsSttProviderFeatures: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSttProviderFeatures.put("provider_key", TableInfo.Column("provider_key", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSttProviderFeatures.put("feature_key", TableInfo.Column("feature_key", "TEXT", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSttProviderFeatures.put("priority", TableInfo.Column("priority", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSttProviderFeatures: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both foreign keys of stt_provider_features go in this one set. Set equality ignores
        // order, but each action string must match the SQL exactly.
        _foreignKeysSttProviderFeatures.add(TableInfo.ForeignKey("stt_providers", "CASCADE",
            "NO ACTION", listOf("provider_key"), listOf("key")))
        _foreignKeysSttProviderFeatures.add(TableInfo.ForeignKey("stt_features", "CASCADE",
            "NO ACTION", listOf("feature_key"), listOf("key")))
        val _indicesSttProviderFeatures: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSttProviderFeatures.add(TableInfo.Index("idx_spf_feature_key", false,
            listOf("feature_key"), listOf("ASC")))
        val _infoSttProviderFeatures: TableInfo = TableInfo("stt_provider_features",
            _columnsSttProviderFeatures, _foreignKeysSttProviderFeatures,
            _indicesSttProviderFeatures)
        val _existingSttProviderFeatures: TableInfo = read(connection, "stt_provider_features")
        if (!_infoSttProviderFeatures.equals(_existingSttProviderFeatures)) {
          return ValidationResult(false,
              "stt_provider_features(com.almefen.flow.core.data.database.entity.SttProviderFeatureEntity).\n Expected:\n" +
              _infoSttProviderFeatures + "\n Found:\n" + _existingSttProviderFeatures)
        }
        val _columnsDictionaryEntries: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDictionaryEntries.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryEntries.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryEntries.put("term", TableInfo.Column("term", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryEntries.put("misspelling", TableInfo.Column("misspelling", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryEntries.put("is_enabled", TableInfo.Column("is_enabled", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryEntries.put("created_at", TableInfo.Column("created_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDictionaryEntries.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDictionaryEntries: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDictionaryEntries: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDictionaryEntries: TableInfo = TableInfo("dictionary_entries",
            _columnsDictionaryEntries, _foreignKeysDictionaryEntries, _indicesDictionaryEntries)
        val _existingDictionaryEntries: TableInfo = read(connection, "dictionary_entries")
        if (!_infoDictionaryEntries.equals(_existingDictionaryEntries)) {
          return ValidationResult(false,
              "dictionary_entries(com.almefen.flow.core.data.database.entity.DictionaryEntryEntity).\n Expected:\n" +
              _infoDictionaryEntries + "\n Found:\n" + _existingDictionaryEntries)
        }
        // Reached only when all fourteen tables matched. Room then goes on to open the database
        // and calls onOpen.
        return ValidationResult(true, null)
      }
    }
    // The delegate holds no reference to the connection, so Room can reuse it for any connection
    // it opens.
    return _openDelegate
  }

  /**
   * Lists the tables whose writes are reported to observers such as Flow or LiveData queries from
   * the DAOs. A table left out of this list would still work for reads and writes, but queries on
   * it would not update when it changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No full-text shadow tables exist, so the shadow map stays empty.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // No database views are declared, so no view has to be mapped to the tables it reads.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The names must match the table names in createAllTables exactly, since the tracker watches
    // them by name.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_config",
        "prompt_templates", "languages", "users", "local_config", "transcription_stats", "user_usage",
        "transcription_sessions", "user_dictation_profile", "stt_providers", "stt_features",
        "stt_provider_languages", "stt_provider_features", "dictionary_entries")
  }

  /**
   * Maps each DAO interface to the type converter classes its queries need. Room checks this map
   * when the database is built, so a DAO that needs a converter the builder was not given fails
   * early instead of failing at query time.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each entry asks the DAO's implementation for its own list. Here all eleven DAOs are listed,
    // one entry per DAO field above.
    _typeConvertersMap.put(AnalyticsConfigDao::class, AnalyticsConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PromptTemplateDao::class, PromptTemplateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LanguageDao::class, LanguageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalConfigDao::class, LocalConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TranscriptionStatsDao::class,
        TranscriptionStatsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserUsageDao::class, UserUsageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TranscriptionSessionDao::class,
        TranscriptionSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDictationProfileDao::class,
        UserDictationProfileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SttProviderDao::class, SttProviderDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DictionaryEntryDao::class, DictionaryEntryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration step needs a spec class, so Room has nothing to instantiate or pass in.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns the schema steps Room can chain to move an older file up to version 20. The spec map
   * is not read because the spec set above is empty.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Each step moves the schema from the first version in its class name to the second. Room
    // picks steps by their start and end versions, so the order of this list does not decide which
    // ones run.
    _autoMigrations.add(AppDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_4_5_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_5_6_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_7_8_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_8_9_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_9_10_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_11_12_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_12_13_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_13_14_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_14_15_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_15_16_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_16_17_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_17_18_Impl())
    _autoMigrations.add(AppDatabase_AutoMigration_18_19_Impl())
    // The last step ends at version 20, the version passed to the delegate. A new schema version
    // needs its own step added here and a matching version bump in the delegate.
    _autoMigrations.add(AppDatabase_AutoMigration_19_20_Impl())
    // The list is rebuilt on every call, so the step objects are not shared between calls.
    return _autoMigrations
  }

  /**
   * Every DAO property reads its lazy holder, so repeated reads return one shared instance for the
   * life of this database object.
   */
  public override val analyticsConfigDao: AnalyticsConfigDao
    get() = _analyticsConfigDao.value

  public override val promptTemplateDao: PromptTemplateDao
    get() = _promptTemplateDao.value

  public override val languageDao: LanguageDao
    get() = _languageDao.value

  public override val userDao: UserDao
    get() = _userDao.value

  public override val localConfigDao: LocalConfigDao
    get() = _localConfigDao.value

  public override val transcriptionStatsDao: TranscriptionStatsDao
    get() = _transcriptionStatsDao.value

  public override val userUsageDao: UserUsageDao
    get() = _userUsageDao.value

  public override val transcriptionSessionDao: TranscriptionSessionDao
    get() = _transcriptionSessionDao.value

  public override val userDictationProfileDao: UserDictationProfileDao
    get() = _userDictationProfileDao.value

  public override val sttProviderDao: SttProviderDao
    get() = _sttProviderDao.value

  /**
   * Same pattern as the other DAO properties: the first read builds DictionaryEntryDao_Impl bound
   * to this database, and later reads reuse it.
   */
  public override val dictionaryEntryDao: DictionaryEntryDao
    get() = _dictionaryEntryDao.value
}
