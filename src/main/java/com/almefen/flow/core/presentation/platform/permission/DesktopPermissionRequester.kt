/*
 * Answers a permission request by checking first, opening the matching system settings page only
 * when the permission is not yet granted, and then checking again. The checks run on the IO
 * context because the microphone probe blocks.
 */
package com.almefen.flow.core.presentation.platform.permission

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single

/**
 * The desktop has no in-app permission dialog: asking opens the system settings page for the
 * permission, and the answer is what the checker reads afterwards.
 */
@Single(binds = [PermissionRequester::class])
class DesktopPermissionRequester(
    private val platformProvider: PlatformProvider,
    private val contextProvider: CoroutineContextProvider,
) : PermissionRequester, Loggeable {

    private val checker = DesktopPermissionChecker(platformProvider, contextProvider)

    override suspend fun request(permission: Permission): PermissionStatus {
        val status = withContext(contextProvider.io) { checker.check(permission) }
        if (status is PermissionStatus.Granted) return status
        // The second check runs right after the page is launched, not after the user acts in it,
        // so a grant made there shows only in a later check.
        openSettings(permission)
        return withContext(contextProvider.io) { checker.check(permission) }
    }

    override suspend fun openSettings(permission: Permission) {
        val command = when (platformProvider.platformType) {
            // The empty argument fills start's window-title slot; on Windows only the microphone
            // has a page, so other permissions hit the return below and no process starts.
            PlatformType.Windows -> when (permission) {
                Permission.Microphone -> "ms-settings:privacy-microphone"
                else -> null
            }?.let { listOf("cmd", "/c", "start", "", it) }
            PlatformType.MacOS -> when (permission) {
                Permission.Microphone -> "Privacy_Microphone"
                is Permission.Accessibility -> "Privacy_Accessibility"
                else -> null
            }?.let { listOf("open", "x-apple.systempreferences:com.apple.preference.security?$it") }
            else -> null
        } ?: return
        // A launch failure is only logged, so request still goes on to its second check.
        withContext(contextProvider.io) {
            try {
                ProcessBuilder(command).start()
            } catch (exception: Exception) {
                warn(exception) { "Could not open the settings for $permission" }
            }
        }
    }
}
