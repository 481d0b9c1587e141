package com.almefen.flow.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A user's word quota for the month and the reward words, with what is used of each.
 */
@Entity(tableName = "user_usage")
data class UserUsageEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "monthly_word_quota")
    val monthlyWordQuota: Int,
    @ColumnInfo(name = "monthly_words_used")
    val monthlyWordsUsed: Int,
    @ColumnInfo(name = "reward_word_quota")
    val rewardWordQuota: Int,
    @ColumnInfo(name = "reward_words_used")
    val rewardWordsUsed: Int
)
