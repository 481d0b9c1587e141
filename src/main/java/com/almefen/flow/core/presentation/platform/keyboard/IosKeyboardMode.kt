/*
 * Screens the iOS keyboard can show; mapKeyboardUiState selects one per state.
 */
package com.almefen.flow.core.presentation.platform.keyboard

enum class IosKeyboardMode {
    TEXT_ACTION,
    INSTRUCTIONS,
    MIC_ONBOARDING_FIRST,
    MIC_ONBOARDING_QUICK_ACTIONS,
    MIC_ONBOARDED,
    QUICK_ACTIONS,
    RECORDING_WAVEFORM,
    PROCESSING_LOADER,
    ERROR_RECOVERY,
}
