package com.almefen.flow.core.domain.deeplinks

/** Opens a deeplink of the program's own scheme, as if the system had handed it over. */
interface DeeplinkLauncher {
    fun launch(uri: String)

    /**
     * Implementations override only the string form; this overload forwards the link's uri.
     */
    fun launch(deepLink: DeepLink) = launch(deepLink.uri)
}
