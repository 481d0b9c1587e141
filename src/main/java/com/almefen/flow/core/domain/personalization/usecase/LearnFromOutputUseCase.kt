package com.almefen.flow.core.domain.personalization.usecase

import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

/**
 * Learns the brand names and acronyms the clean-up wrote that the raw transcription did not have
 * in that form (e.g. "github" → "GitHub", "a p i" → "API"), so later prompts spell them the same.
 */
class LearnFromOutputUseCase(
    private val personalizationRepository: PersonalizationRepository,
) {
    suspend operator fun invoke(userId: String, rawTranscription: String, enhancedText: String): Result<Unit> {
        // The comparison is case-sensitive, so "github" in the raw text does not stop "GitHub"
        // from being learned.
        val rawWords = words(rawTranscription).toSet()
        // Inner capitals mark a name's own spelling; a capital first letter alone may just start a
        // sentence.
        val learned = words(enhancedText).filter { word -> word.drop(1).any { it.isUpperCase() } && word !in rawWords }.distinct()
        // When nothing new was found, the profile is neither read nor written.
        if (learned.isEmpty()) return Result.Success(Unit)
        return personalizationRepository.getProfile(userId).flatMap { profile ->
            val terms = (profile.customTerms - learned.toSet() + learned).takeLast(MAX_TERMS)
            // An unchanged list is not saved again.
            if (terms == profile.customTerms) Result.Success(Unit)
            else personalizationRepository.saveProfile(profile.copy(customTerms = terms))
        }
    }

    /**
     * Words are runs of letters and digits, so "a.p.i" splits into "a", "p" and "i".
     */
    private fun words(text: String): List<String> = Regex("[\\p{L}\\p{N}]+").findAll(text).map { it.value }.toList()

    private companion object {
        const val MAX_TERMS = 50
    }
}
