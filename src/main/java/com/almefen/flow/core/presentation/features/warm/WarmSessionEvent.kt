/*
 * Defines a closed set of warm-session events, each a data object carrying no values.
 */
package com.almefen.flow.core.presentation.features.warm

sealed interface WarmSessionEvent {
    data object Toggle : WarmSessionEvent

    data object Start : WarmSessionEvent

    data object Retry : WarmSessionEvent

    data object OpenPermissionRecovery : WarmSessionEvent
}
