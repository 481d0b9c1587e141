package com.almefen.flow.core.domain.audio.entities

import com.almefen.flow.core.domain.audio.enums.ProcessingStep
import com.almefen.flow.core.domain.values.AppError

/**
 * What post-processing made of one session: the transcription, its clean-up, the steps that ran
 * and the errors met on the way.
 */
data class ProcessingSummary(
    val sessionId: String,
    val transcription: Transcription?,
    val enhancedTranscription: EnhancedTranscription?,
    val appContext: AppContext,
    val completedSteps: List<ProcessingStep>,
    val failedSteps: List<ProcessingStep>,
    val errors: List<AppError>,
) {
    /** The text to keep: the clean-up when there is one, else the raw transcript. */
    val finalText: String?
        get() = enhancedTranscription?.enhancedText ?: transcription?.transcript

    /**
     * Collects a session's results while its steps run; one builder per session.
     */
    class Builder(val sessionId: String = "") {
        /**
         * This is a plain var set directly, while the other results go through the setters below.
         */
        var appContext: AppContext = AppContext.UNKNOWN
        private var transcription: Transcription? = null
        private var enhancedTranscription: EnhancedTranscription? = null
        /**
         * The step lists keep the order steps were added, repeats included.
         */
        private val completedSteps = mutableListOf<ProcessingStep>()
        private val failedSteps = mutableListOf<ProcessingStep>()
        private val errors = mutableListOf<AppError>()

        /**
         * The setters return the builder for chaining. A second call replaces the earlier value.
         */
        fun setTranscription(transcription: Transcription) = apply { this.transcription = transcription }

        /**
         * This lets a later step read the transcription before build.
         */
        fun getTranscription(): Transcription? = transcription

        fun setEnhancedTranscription(enhanced: EnhancedTranscription) = apply { enhancedTranscription = enhanced }

        fun addCompletedStep(step: ProcessingStep) = apply { completedSteps += step }

        fun addFailedStep(step: ProcessingStep) = apply { failedSteps += step }

        fun addError(error: AppError) = apply { errors += error }

        /**
         * The lists are copied, so later changes to the builder never reach a built summary. The
         * builder can be built again.
         */
        fun build(): ProcessingSummary = ProcessingSummary(
            sessionId = sessionId,
            transcription = transcription,
            enhancedTranscription = enhancedTranscription,
            appContext = appContext,
            completedSteps = completedSteps.toList(),
            failedSteps = failedSteps.toList(),
            errors = errors.toList(),
        )
    }
}
