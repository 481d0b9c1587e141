package com.almefen.flow.core.presentation.features.style

import com.almefen.flow.core.domain.personalization.entities.MessageStyle

/**
 * User actions on the style screen; a selected style applies to the selected context.
 */
sealed interface StyleEvent {
    data object LoadStyle : StyleEvent
    /**
     * Only changes which context the next SelectStyle writes to; nothing is saved.
     */
    data class SelectContext(val context: StyleContext) : StyleEvent
    data class SelectStyle(val style: MessageStyle) : StyleEvent
}
