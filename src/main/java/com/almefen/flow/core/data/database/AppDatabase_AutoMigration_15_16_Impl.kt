/*
 * Runs as the last step of the migration chain. Each statement uses IF NOT EXISTS, so it creates a
 * table or index only when absent and can run against a file from any earlier version; the
 * post-migrate callback runs once all statements are done. Parent tables come before the join
 * tables whose foreign keys point at them.
 */
package com.almefen.flow.core.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.almefen.flow.core.data.database.migrations.Migration15to16

/**
 * Brings the tables to their version 16 shape: every table of version 16 that is missing is
 * created. The earlier schema is not kept in the project, so tables that exist are left as
 * they are.
 */
internal class AppDatabase_AutoMigration_15_16_Impl : Migration(15, 16) {
  /**
   * Spec object whose onPostMigrate hook runs after the schema statements.
   */
  private val callback: AutoMigrationSpec = Migration15to16()

  override fun migrate(connection: SQLiteConnection) {
    // Key-value table: one row per config key, with the update time as an integer.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `analytics_config` (`config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`config_key`))")
    // Timestamps here are TEXT, unlike analytics_config's integer update time.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `prompt_templates` (`id` TEXT NOT NULL, `context` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `system_prompt` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `languages` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `flag` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`code`))")
    // Matches the user mapper's local row: languages holds the comma-joined list, and
    // meeting_recording_limit defaults to 20 like the backend row's default.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `auth_id` TEXT NOT NULL, `email` TEXT NOT NULL, `full_name` TEXT, `avatar_url` TEXT, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `languages` TEXT, `auto_detect` INTEGER NOT NULL, `interaction_sounds` INTEGER NOT NULL, `privacy_mode` INTEGER NOT NULL, `translation_target_language` TEXT, `meeting_recording_limit` INTEGER NOT NULL DEFAULT 20, PRIMARY KEY(`id`))")
    // One row per user; boolean settings are INTEGER 0 or 1 with defaults, so a row inserted
    // without them still satisfies NOT NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `local_config` (`user_id` TEXT NOT NULL, `selected_mic` TEXT, `theme` TEXT, `toggleHotkeys` TEXT, `holdHotkeys` TEXT, `skippedVersion` TEXT, `enable_translation` INTEGER NOT NULL DEFAULT 0, `ai_enhancement` INTEGER NOT NULL DEFAULT 0, `smart_format` INTEGER NOT NULL DEFAULT 0, `keyterms` TEXT NOT NULL DEFAULT '', `bubble_enabled` INTEGER NOT NULL DEFAULT 1, `onboarded` INTEGER NOT NULL DEFAULT 0, `live_transcription` INTEGER NOT NULL DEFAULT 0, `has_seen_initial_subscription_screen` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`user_id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `transcription_stats` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `wpm` REAL NOT NULL, `time_saved` INTEGER NOT NULL, `words` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    // One row per user with the monthly and reward word quotas and how much of each is used.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `user_usage` (`user_id` TEXT NOT NULL, `monthly_word_quota` INTEGER NOT NULL, `monthly_words_used` INTEGER NOT NULL, `reward_word_quota` INTEGER NOT NULL, `reward_words_used` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
    // Audio metadata columns are nullable; is_audio_uploaded starts at 0 for a new session row.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `transcription_sessions` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `audio_file_name` TEXT, `is_audio_uploaded` INTEGER NOT NULL DEFAULT 0, `audio_file_size` INTEGER, `audio_duration` REAL, `audio_format` TEXT, `original_text` TEXT, `processed_text` TEXT, `language_code` TEXT NOT NULL, `confidence_score` REAL, `words` INTEGER, `context` TEXT, `plain_text` TEXT, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, PRIMARY KEY(`id`))")
    // Nearly every column has a default, so a row needs only user_id and the two timestamps, which
    // here are INTEGER rather than TEXT; the list columns hold JSON arrays defaulting to an empty
    // array.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `user_dictation_profile` (`user_id` TEXT NOT NULL, `personal_messages_style` TEXT NOT NULL DEFAULT 'CASUAL', `work_messages_style` TEXT NOT NULL DEFAULT 'FORMAL', `email_style` TEXT NOT NULL DEFAULT 'FORMAL', `other_style` TEXT NOT NULL DEFAULT 'CASUAL', `writing_tone` TEXT NOT NULL DEFAULT 'PROFESSIONAL', `email_signature` TEXT, `email_closing` TEXT NOT NULL DEFAULT 'Best regards', `preferred_greeting` TEXT NOT NULL DEFAULT 'Hi', `date_format` TEXT NOT NULL DEFAULT 'US', `time_format` TEXT NOT NULL DEFAULT 'TWELVE_HOUR', `use_metric_units` INTEGER NOT NULL DEFAULT 0, `currency_symbol` TEXT NOT NULL DEFAULT '$', `primary_language` TEXT, `naming_convention` TEXT NOT NULL DEFAULT 'CAMEL_CASE', `use_type_annotations` INTEGER NOT NULL DEFAULT 1, `custom_terms_json` TEXT NOT NULL DEFAULT '[]', `frequent_contacts_json` TEXT NOT NULL DEFAULT '[]', `industry_terms_json` TEXT NOT NULL DEFAULT '[]', `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_providers` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`key`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_features` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`key`))")
    // Join table between providers and languages; the pair is the primary key, so a language
    // appears once per provider, and the foreign keys are declared to cascade when a provider or
    // language is deleted.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_provider_languages` (`provider_key` TEXT NOT NULL, `language_code` TEXT NOT NULL, `priority` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`provider_key`, `language_code`), FOREIGN KEY(`provider_key`) REFERENCES `stt_providers`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`language_code`) REFERENCES `languages`(`code`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // The primary key begins with provider_key, so lookups by language_code alone need this
    // separate index.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_spl_language_code` ON `stt_provider_languages` (`language_code`)")
    // Same shape as the provider-language table, joining providers to features.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `stt_provider_features` (`provider_key` TEXT NOT NULL, `feature_key` TEXT NOT NULL, `priority` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`provider_key`, `feature_key`), FOREIGN KEY(`provider_key`) REFERENCES `stt_providers`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`feature_key`) REFERENCES `stt_features`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )")
    // Covers lookups by feature_key, which the composite key does not lead with.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `idx_spf_feature_key` ON `stt_provider_features` (`feature_key`)")
    // Runs after all tables exist, so the hook can rely on them.
    callback.onPostMigrate(connection)
  }
}
