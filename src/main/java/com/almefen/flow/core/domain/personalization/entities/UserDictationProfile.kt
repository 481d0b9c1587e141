package com.almefen.flow.core.domain.personalization.entities

/**
 * A user's writing preferences for the AI pass. The context defaults match the stored defaults:
 * personal and other messages casual, work messages and email formal.
 */
data class UserDictationProfile(
    val userId: String,
    val personalMessagesStyle: MessageStyle = MessageStyle.CASUAL,
    val workMessagesStyle: MessageStyle = MessageStyle.FORMAL,
    val emailStyle: MessageStyle = MessageStyle.FORMAL,
    val otherStyle: MessageStyle = MessageStyle.CASUAL,
    /** Names and terms learned from the user's cleaned-up dictations, newest last. */
    val customTerms: List<String> = emptyList(),
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)
