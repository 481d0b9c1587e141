package com.almefen.flow.core.presentation.features.setting.hotkeys

import com.almefen.flow.core.domain.settings.TriggerHotkeysError

/** The two kinds of trigger: hold to dictate, or press once to start and again to stop. */
enum class HotkeyType { HOLD, TOGGLE }

/**
 * The hotkeys dialog. [holdHotkeys]/[toggleHotkeys] are the keys shown (saved, or chosen in the
 * dialog and not saved yet), with their names; [recordingType] is the kind whose new keys are being
 * pressed, [recordedKeyNames] the keys pressed so far; [error] is why the last keys were refused.
 */
data class HotkeysState(
    val showHotkeysDialog: Boolean = false,
    val holdHotkeys: List<Int> = emptyList(),
    val toggleHotkeys: List<Int> = emptyList(),
    val holdKeyNames: List<String> = emptyList(),
    val toggleKeyNames: List<String> = emptyList(),
    val recordingType: HotkeyType? = null,
    val recordedKeyNames: List<String> = emptyList(),
    val error: TriggerHotkeysError? = null,
    val isSaving: Boolean = false,
)

/**
 * Key events change only the dialog's state; nothing is stored or registered with the trigger
 * until SaveHotkeys succeeds.
 */
sealed interface HotkeysEvent {
    data object Initialize : HotkeysEvent
    data object ShowHotkeysDialog : HotkeysEvent
    data object HideHotkeysDialog : HotkeysEvent

    /** The next keys pressed (until one is released) become this kind's keys. */
    data class StartRecording(val type: HotkeyType) : HotkeysEvent
    data object CancelRecording : HotkeysEvent
    /**
     * Puts that kind's platform default back in the dialog. This is ignored until the stored keys
     * have been loaded.
     */
    data class ResetHotkey(val type: HotkeyType) : HotkeysEvent
    data object ResetToDefault : HotkeysEvent
    data object SaveHotkeys : HotkeysEvent
}
