/*
 * Enumerates the four phases a warm session's UI state can report.
 */
package com.almefen.flow.core.presentation.features.warm

enum class WarmSessionUiPhase {
    INACTIVE,
    STARTING,
    ACTIVE,
    FAILED,
}
