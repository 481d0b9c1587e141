package com.almefen.flow.core.domain.audio.entities

/**
 * A user's words for the month: the plan's quota and what is used, plus reward words earned by
 * referrals and what is used of them.
 */
data class WordUsage(
    val monthlyWordQuota: Int,
    val monthlyWordsUsed: Int,
    val rewardWordQuota: Int = 0,
    val rewardWordsUsed: Int = 0,
) {
    /** Words still available this month, reward words included. */
    val remainingWords: Int
        get() = (monthlyWordQuota - monthlyWordsUsed).coerceAtLeast(0) +
            (rewardWordQuota - rewardWordsUsed).coerceAtLeast(0)

    /**
     * True only when both pools are spent; quota 1000, used 1200, reward 50, used 0 gives 0 + 50 =
     * 50, so not exceeded.
     */
    val isQuotaExceeded: Boolean
        get() = remainingWords <= 0
}
