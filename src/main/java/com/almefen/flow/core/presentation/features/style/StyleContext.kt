/*
 * Lists the message contexts, each mapped to its own style in StyleState.
 */
package com.almefen.flow.core.presentation.features.style

enum class StyleContext {
    PERSONAL_MESSAGES,
    WORK_MESSAGES,
    EMAIL,
    OTHER
}
