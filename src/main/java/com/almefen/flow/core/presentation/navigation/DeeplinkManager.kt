package com.almefen.flow.core.presentation.navigation

import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.utils.UriParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/**
 * Holds the last deeplink handed to the program until a screen consumes it: [event] is its
 * destination, and a login callback also keeps its whole URL (the session is in it) in
 * [pendingLoginCallbackUrl] for the login screen.
 */
@Single
class DeeplinkManager : Loggeable {
    /**
     * Holds one destination: a new deeplink replaces one not yet consumed, and the same
     * destination again while unconsumed emits nothing new.
     */
    private val _event = MutableStateFlow<Destination?>(null)
    val event: StateFlow<Destination?> = _event.asStateFlow()

    private val _pendingLoginCallbackUrl = MutableStateFlow<String?>(null)
    val pendingLoginCallbackUrl: StateFlow<String?> = _pendingLoginCallbackUrl.asStateFlow()

    /** A deeplink of the program's scheme arrived; an unknown one is dropped. */
    fun handleDeeplink(uri: String) {
        val destination = DeeplinkParser.parse(uri)
        if (destination == null) {
            // Only the part before '#' is logged.
            warn { "Unhandled deeplink: ${uri.substringBefore('#')}" }
            return
        }
        info { "Deeplink to $destination" }
        // The URL is stored before the event is set, so a screen reacting to the event already
        // finds it.
        if (UriParser.parse(uri)?.host == DeepLink.LoginCallback.host) {
            _pendingLoginCallbackUrl.value = uri
        }
        _event.value = destination
    }

    /**
     * Clears the destination only; a pending login URL stays until consumePendingLoginCallbackUrl.
     */
    fun consume() {
        _event.value = null
    }

    fun consumePendingLoginCallbackUrl() {
        _pendingLoginCallbackUrl.value = null
    }
}
