/*
 * Maps each transcript coordinator effect onto the keyboard manager for as long as the effect flow
 * emits. A failure dispatches its error state, missing permissions set the unavailable state with
 * showVoice true, and a completion changes nothing.
 */
package com.almefen.flow.core.presentation.coordinator

import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect

import kotlinx.coroutines.CoroutineScope

internal class KeyboardRuntimeManagerStartObservingTranscriptEffectsClosure(
    private val manager: KeyboardRuntimeManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.transcriptCoordinator.effect.collect { effect ->
            when (effect) {
                is TranscriptEffect.Completed -> Unit
                is TranscriptEffect.Failed -> manager.dispatchErrorState(effect.error)
                TranscriptEffect.MissingPermissions -> manager.setUnavailableState(
                    showVoice = true,
                )
            }
        }
    }
}
