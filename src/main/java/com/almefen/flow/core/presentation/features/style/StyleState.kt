/*
 * Holds the style screen's state: one stored MessageStyle per context plus the selected context,
 * from which the style currently in effect is derived.
 */
package com.almefen.flow.core.presentation.features.style

import com.almefen.flow.core.domain.personalization.entities.MessageStyle

data class StyleState(
    val selectedContext: StyleContext = StyleContext.PERSONAL_MESSAGES,
    val personalMessagesStyle: MessageStyle = MessageStyle.CASUAL,
    val workMessagesStyle: MessageStyle = MessageStyle.FORMAL,
    val emailStyle: MessageStyle = MessageStyle.FORMAL,
    val otherStyle: MessageStyle = MessageStyle.CASUAL,
    val styleOptions: List<StyleOption> = emptyList(),
    val isLoading: Boolean = false,
    val userName: String = ""
) {
    /**
     * Derived on each read, so changing selectedContext or a per-context style updates it; e.g.
     * WORK_MESSAGES with the defaults gives FORMAL.
     */
    val selectedStyle: MessageStyle
        get() = when (selectedContext) {
            StyleContext.PERSONAL_MESSAGES -> personalMessagesStyle
            StyleContext.WORK_MESSAGES -> workMessagesStyle
            StyleContext.EMAIL -> emailStyle
            StyleContext.OTHER -> otherStyle
        }
}
