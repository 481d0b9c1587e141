/*
 * Maps a deep-link URI string to a navigation Destination by matching the parsed host and copying
 * query parameters across; unparseable URIs and unknown hosts return null.
 */
package com.almefen.flow.core.presentation.navigation

import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.utils.UriParser

object DeeplinkParser {
  fun parse(uri: String): Destination? {
    val components = UriParser.parse(uri) ?: return null

    return when (components.host) {
      DeepLink.LoginCallback.host -> Destination.Root.Login

      // Missing parameters stay null. source comes from reason, so reason=MonthlyQuotaExceeded
      // gives QuotaExceeded, and any other or absent reason gives Unknown.
      DeepLink.Subscription.host -> Destination.Main.Subscription(
        paymentSessionId = components.queryParams["session_id"],
        providerId = components.queryParams["provider"],
        reason = components.queryParams["reason"],
        source = if (components.queryParams["reason"] == "MonthlyQuotaExceeded") {
          "QuotaExceeded"
        } else {
          "Unknown"
        },
      )

      DeepLink.PermissionRecovery.host -> Destination.Main.PermissionRecovery

      // An absent category falls back to Defaults, and the string is passed through unchecked.
      DeepLink.Settings.host -> Destination.Main.Settings(
        initialCategory = components.queryParams["category"] ?: "Defaults",
      )

      DeepLink.WarmSession.host -> Destination.Main.WarmSession

      DeepLink.ReleaseNotes.host -> Destination.Main.ReleaseNotes()

      else -> null
    }
  }
}
