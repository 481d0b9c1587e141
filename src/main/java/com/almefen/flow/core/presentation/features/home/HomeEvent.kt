/*
 * Home screen actions: initialize, show the bubble, or recover its permission.
 */
package com.almefen.flow.core.presentation.features.home

sealed interface HomeEvent {
    data object Initialize : HomeEvent

    data object ShowBubble : HomeEvent

    data object RecoverBubblePermission : HomeEvent
}
