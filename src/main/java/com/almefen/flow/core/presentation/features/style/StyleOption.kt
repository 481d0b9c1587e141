package com.almefen.flow.core.presentation.features.style

import com.almefen.flow.core.domain.personalization.entities.MessageStyle

/**
 * One selectable card on the style screen; its texts are looked up from the style when drawn.
 */
data class StyleOption(val style: MessageStyle)
