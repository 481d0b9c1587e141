package com.almefen.flow.core.presentation.features.setting.pages.account

data class AccountState(
    val email: String = "",
    val name: String = "",
    val loading: Boolean = false,
)

sealed interface AccountEvent {
    data object LoadUserData : AccountEvent

    data object Logout : AccountEvent

    /** Sent once the user has confirmed the deletion. */
    data object DeleteAccount : AccountEvent
}

/**
 * One-off outcomes kept out of AccountState. A deletion that succeeds sends no effect of this
 * type.
 */
sealed interface AccountEffect {
    /** The account was not deleted because a paid subscription is still running. */
    data object ActiveSubscription : AccountEffect
}
