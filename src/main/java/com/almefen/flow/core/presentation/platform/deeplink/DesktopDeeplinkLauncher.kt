package com.almefen.flow.core.presentation.platform.deeplink

import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import org.koin.core.annotation.Single

/** The desktop program handles its own scheme, so a launched deeplink goes straight to navigation. */
@Single(binds = [DeeplinkLauncher::class])
class DesktopDeeplinkLauncher(
    private val deeplinkManager: DeeplinkManager,
) : DeeplinkLauncher {
    /**
     * The URI is passed on unchanged and on the caller's thread; no system URL handler is
     * involved.
     */
    override fun launch(uri: String) {
        deeplinkManager.handleDeeplink(uri)
    }
}
