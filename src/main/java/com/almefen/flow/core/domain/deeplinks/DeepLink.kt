/*
 * Defines the in-app link targets, each tied to one host string.
 */
package com.almefen.flow.core.domain.deeplinks

enum class DeepLink(val host: String) {
    OpenApp("open-app"),
    LoginCallback("login-callback"),
    Subscription("subscription"),
    PermissionRecovery("permission-recovery"),
    Settings("settings"),
    WarmSession("warm-session"),
    ReleaseNotes("release-notes");

    val uri: String
        get() = "$SCHEME://$host"

    companion object {
        const val SCHEME = "oravo"
    }
}
