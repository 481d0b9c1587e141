/*
 * Runs the transcription-enhancement pipeline as a Flow of EnhanceTranscriptionEvent values and
 * restores shortcut tokens in its results. invoke does no work itself. It wraps an
 * EnhanceTranscriptionUseCaseInvokeClosure in the flow builder, passing the summary builder, this
 * use case and the failure policy, so nothing runs until the flow is collected. The dependencies
 * are internal so that the closure, which receives this instance, can reach the repository,
 * config, prompt, dictionary, user-id and learning use cases. restore is the step that puts tokens
 * back into the enhanced and plain text.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.EnhancedTranscription
import com.almefen.flow.core.domain.audio.entities.ProcessingSummary
import com.almefen.flow.core.domain.audio.events.EnhanceTranscriptionEvent
import com.almefen.flow.core.domain.audio.repository.AITextRepository
import com.almefen.flow.core.domain.audio.text.ShortcutExpander
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.personalization.usecase.LearnFromOutputUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Enhances a transcription and reports the progress as a stream of [EnhanceTranscriptionEvent]s.
 */
class EnhanceTranscriptionUseCase(
    internal val aiTextRepository: AITextRepository,
    internal val getLocalConfigUseCase: GetLocalConfigUseCase,
    internal val getUserConfigUseCase: GetUserConfigUseCase,
    internal val generatePromptUseCase: GeneratePromptUseCase,
    internal val learnFromOutputUseCase: LearnFromOutputUseCase,
    internal val getUserIdUseCase: GetUserIdUseCase,
    internal val getDictionaryReplacementsUseCase: GetDictionaryReplacementsUseCase,
) : Loggeable {

    /**
     * Run the enhancement pipeline. [failurePolicy] decides what to emit when an LLM stage fails.
     */
    operator fun invoke(
        summaryBuilder: ProcessingSummary.Builder,
        failurePolicy: EnhancementFailurePolicy = EnhancementFailurePolicy.LOCAL_FALLBACK,
    ): Flow<EnhanceTranscriptionEvent> =
        flow(EnhanceTranscriptionUseCaseInvokeClosure(summaryBuilder, this, failurePolicy))

    /**
     * Restore each token in the enhanced and plain text. With `ensureAll`,
     * [ShortcutExpander.restoreEnsuringAll] is used instead of [ShortcutExpander.restore].
     */
    internal fun restore(
        enhanced: EnhancedTranscription,
        tokens: Map<String, String>,
        ensureAll: Boolean = false,
    ): EnhancedTranscription {
        // With an empty token map there is nothing to restore, so the same instance is returned
        // instead of a copy.
        if (tokens.isEmpty()) return enhanced
        // Choosing the lambda once means enhancedText and plainText always go through the same
        // restore variant.
        val restoreFn: (String) -> String = if (ensureAll) {
            { ShortcutExpander.restoreEnsuringAll(it, tokens) }
        } else {
            { ShortcutExpander.restore(it, tokens) }
        }
        // copy keeps every other field of the transcription; only the two text fields are replaced
        // by their restored forms.
        return enhanced.copy(
            enhancedText = restoreFn(enhanced.enhancedText),
            plainText = restoreFn(enhanced.plainText),
        )
    }
}
