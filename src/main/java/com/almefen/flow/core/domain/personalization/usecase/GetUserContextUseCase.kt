/*
 * Builds the preferences block of the AI prompt from the user's stored profile: the app context
 * picks one of four style fields, that style becomes one fixed instruction line, and learned
 * terms, if any, follow as a second line. A failed profile read passes through map unchanged.
 */
package com.almefen.flow.core.domain.personalization.usecase

import com.almefen.flow.core.domain.audio.entities.AppContext
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map

/**
 * The part of the AI prompt that tells the user's preferences: the writing style chosen for the
 * kind of app dictated into, and the terms the user uses.
 */
class GetUserContextUseCase(
    private val personalizationRepository: PersonalizationRepository,
) {
    suspend operator fun invoke(userId: String, appContext: AppContext): Result<String?> =
        personalizationRepository.getProfile(userId).map { profile ->
            val style = when (appContext) {
                AppContext.EMAIL -> profile.emailStyle
                // Messaging uses the personal style, while document, note, meeting and code
                // contexts all share the work style.
                AppContext.MESSAGING -> profile.personalMessagesStyle
                AppContext.DOCUMENT, AppContext.NOTE, AppContext.MEETING, AppContext.CODE -> profile.workMessagesStyle
                AppContext.BROWSER, AppContext.UNKNOWN -> profile.otherStyle
            }
            buildString {
                append("USER PREFERENCES:\n- Writing style: ")
                append(
                    when (style) {
                        MessageStyle.FORMAL -> "formal: full sentences, correct capitalization and punctuation."
                        MessageStyle.CASUAL -> "casual: relaxed and friendly, normal capitalization and punctuation."
                        MessageStyle.VERY_CASUAL -> "very casual: lowercase is fine, light punctuation, keep it short."
                    },
                )
                // Terms keep the profile's order, newest last: ["GitHub", "API"] gives "exactly
                // so: GitHub, API"; with none, the block ends after the style line.
                if (profile.customTerms.isNotEmpty()) {
                    append("\n- Spell these names and terms exactly so: ")
                    append(profile.customTerms.joinToString(", "))
                }
            }
        }
}
