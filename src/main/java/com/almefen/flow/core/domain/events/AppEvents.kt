package com.almefen.flow.core.domain.events

import kotlinx.serialization.Serializable

/** The local configuration was saved; listeners read it again. */
data object LocalConfigChanged : Event

data object UserLoggedOut : Event

data object ThemeChanged : Event

data object SubscriptionChanged : Event

/** The onboarding's permission step granted everything it asked for. */
data object OnboardingPermissionsGranted : Event

/** A warm recording session should start ([active]) or stop. */
data class WarmSessionRequested(val active: Boolean = true) : Event

/**
 * This carries no count; QuickActionsExecuted reports how many actions did something.
 */
data object QuickActionUsed : Event

sealed interface AppEvent : Event {
    /** Quick actions of a dictation ran; [actionsCount] of them did something. */
    data class QuickActionsExecuted(val actionsCount: Int) : AppEvent
}

/**
 * Serializable because a CrossEvent may come from the keyboard process. requestId ties start, stop
 * and cancel to one dictation.
 */
@Serializable
data class KeyboardRequestStart(val requestId: String) : CrossEvent

@Serializable
data class KeyboardRequestStop(val requestId: String) : CrossEvent

@Serializable
data class KeyboardRequestCancel(val requestId: String) : CrossEvent

@Serializable
data class KeyboardRequestToggleQuickAction(val quickActionId: String) : CrossEvent

@Serializable
data class KeyboardVisibilityChanged(val visible: Boolean) : CrossEvent
