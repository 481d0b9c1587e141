/*
 * Records HomeViewModel in module 4hbfeo with eight dependencies and no extra bindings, covering
 * transcription events and stats, trigger hotkeys, key names, bubble visibility, deeplink
 * launching, ErrorReporter and ErrorHandlingFactory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Platform services such as TranscriptionEvents, KeyNameResolver and BubbleVisibilityConsumer come
 * from presentation packages, while the use cases and DeeplinkLauncher come from domain packages.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.home.HomeViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "transcriptionEvents:com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents",
        "observeTranscriptionStatsUseCase:com.almefen.flow.core.domain.audio.usecase.ObserveTranscriptionStatsUseCase",
        "getTriggerHotkeysUseCase:com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "keyNameResolver:com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver",
        "bubbleVisibility:com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer",
        "deeplinkLauncher:com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesHomeHomeViewModel
