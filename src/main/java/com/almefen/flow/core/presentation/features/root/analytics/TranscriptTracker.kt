/*
 * Builds analytics events for each stage of a recording and hands them to the analytics
 * dispatcher. Each public method names one event and passes its stage-specific properties to
 * track, which puts the operation mode first. Enum values are sent by name and errors by their
 * class's simple name.
 */
package com.almefen.flow.core.presentation.features.root.analytics

import com.almefen.flow.core.domain.analytics.AnalyticsEvent
import com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher
import com.almefen.flow.core.domain.analytics.RecordingBlockedReason
import com.almefen.flow.core.domain.analytics.RecordingCancelledReason
import com.almefen.flow.core.domain.analytics.TextType
import com.almefen.flow.core.domain.analytics.TranscriptionUnavailableReason
import com.almefen.flow.core.domain.analytics.TriggerMethod
import com.almefen.flow.core.domain.mode.OperationMode
import com.almefen.flow.core.domain.values.AppError
import org.koin.core.annotation.Single

/**
 * Analytics of the dictation flow: one event per step of a recording, tagged with the operation
 * mode. Text itself is never sent, only lengths.
 */
@Single
class TranscriptTracker(
    private val analyticsDispatcher: AnalyticsEventDispatcher,
) {
    fun trackRecordingStartRequested(mode: OperationMode, triggerMethod: TriggerMethod) =
        track("recording_start_requested", mode, "trigger_method" to triggerMethod.name)

    fun trackRecordingStartBlocked(mode: OperationMode, reason: RecordingBlockedReason) =
        track("recording_start_blocked", mode, "reason" to reason.name)

    fun trackRecordingStarted(mode: OperationMode, triggerMethod: TriggerMethod) =
        track("recording_started", mode, "trigger_method" to triggerMethod.name)

    fun trackRecordingCompleted(mode: OperationMode) = track("recording_completed", mode)

    fun trackRecordingCancelled(mode: OperationMode, reason: RecordingCancelledReason) =
        track("recording_cancelled", mode, "reason" to reason.name)

    /**
     * Example: a 120-character transcript with a translation sends mode, transcript_length 120 and
     * has_translation true.
     */
    fun trackTranscriptionCompleted(mode: OperationMode, transcriptLength: Int, hasTranslation: Boolean) =
        track("transcription_completed", mode, "transcript_length" to transcriptLength, "has_translation" to hasTranslation)

    fun trackTranscriptionUnavailable(mode: OperationMode, reason: TranscriptionUnavailableReason) =
        track("transcription_unavailable", mode, "reason" to reason.name)

    /**
     * Only the error's class name is sent, never its content. For a class with no simple name,
     * such as an anonymous one, the value is null.
     */
    fun trackTranscriptionFailed(mode: OperationMode, error: AppError) =
        track("transcription_failed", mode, "error_type" to error::class.simpleName)

    fun trackTextPasted(mode: OperationMode, textType: TextType, characterCount: Int) =
        track("text_pasted", mode, "text_type" to textType.name, "character_count" to characterCount)

    fun trackEnhancementCompleted(mode: OperationMode, originalLength: Int, enhancedLength: Int) =
        track("enhancement_completed", mode, "original_length" to originalLength, "enhanced_length" to enhancedLength)

    fun trackEnhancementFailed(mode: OperationMode, error: AppError) =
        track("enhancement_failed", mode, "error_type" to error::class.simpleName)

    fun trackFinalizationFailed(mode: OperationMode, error: AppError) =
        track("finalization_failed", mode, "error_type" to error::class.simpleName)

    /**
     * The map starts with mode and then adds the properties in order, so trackTextPasted(mode,
     * type, 42) yields mode, text_type and character_count 42. A property named mode would replace
     * the first entry; no caller here passes one.
     */
    private fun track(name: String, mode: OperationMode, vararg properties: Pair<String, Any?>) {
        analyticsDispatcher.dispatch(AnalyticsEvent(name, mapOf("mode" to mode.name, *properties)))
    }
}
