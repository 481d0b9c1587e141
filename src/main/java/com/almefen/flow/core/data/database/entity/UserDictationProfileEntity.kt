package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A user's writing preferences for the AI pass; styles and formats are stored by name, lists as JSON.
 */
@Entity(tableName = "user_dictation_profile")
data class UserDictationProfileEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "personal_messages_style", defaultValue = "CASUAL")
    val personalMessagesStyle: String = "CASUAL",
    @ColumnInfo(name = "work_messages_style", defaultValue = "FORMAL")
    val workMessagesStyle: String = "FORMAL",
    @ColumnInfo(name = "email_style", defaultValue = "FORMAL")
    val emailStyle: String = "FORMAL",
    @ColumnInfo(name = "other_style", defaultValue = "CASUAL")
    val otherStyle: String = "CASUAL",
    @ColumnInfo(name = "writing_tone", defaultValue = "PROFESSIONAL")
    val writingTone: String = "PROFESSIONAL",
    @ColumnInfo(name = "email_signature")
    val emailSignature: String? = null,
    @ColumnInfo(name = "email_closing", defaultValue = "Best regards")
    val emailClosing: String = "Best regards",
    @ColumnInfo(name = "preferred_greeting", defaultValue = "Hi")
    val preferredGreeting: String = "Hi",
    @ColumnInfo(name = "date_format", defaultValue = "US")
    val dateFormat: String = "US",
    @ColumnInfo(name = "time_format", defaultValue = "TWELVE_HOUR")
    val timeFormat: String = "TWELVE_HOUR",
    @ColumnInfo(name = "use_metric_units", defaultValue = "0")
    val useMetricUnits: Boolean = false,
    @ColumnInfo(name = "currency_symbol", defaultValue = "\$")
    val currencySymbol: String = "\$",
    @ColumnInfo(name = "primary_language")
    val primaryLanguage: String? = null,
    @ColumnInfo(name = "naming_convention", defaultValue = "CAMEL_CASE")
    val namingConvention: String = "CAMEL_CASE",
    @ColumnInfo(name = "use_type_annotations", defaultValue = "1")
    val useTypeAnnotations: Boolean = true,
    @ColumnInfo(name = "custom_terms_json", defaultValue = "[]")
    val customTermsJson: String = "[]",
    @ColumnInfo(name = "frequent_contacts_json", defaultValue = "[]")
    val frequentContactsJson: String = "[]",
    @ColumnInfo(name = "industry_terms_json", defaultValue = "[]")
    val industryTermsJson: String = "[]",
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long
)
