/*
 * Tests PermissionOrchestrator over two sources. One is the desktop checker and requester on a
 * Windows platform. The other is SettingsPlatform, which grants a permission only when its
 * settings page is opened while grantOnSettings is set. The flow tests run PermissionFlowDelegate
 * on an UnconfinedTestDispatcher so requests complete inline, then check the current permission,
 * messages, onAllGranted and the permissionGranted announcement. A required permission holds the
 * flow until granted, while a recommended one is asked for once and then passed.
 */
package com.almefen.flow.core.presentation.platform.permission

import com.almefen.flow.core.domain.coroutines.DefaultCoroutineContextProvider
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.permission.flow.PermissionFlowDelegate
import com.almefen.flow.core.presentation.localization.DefaultPermissionStrings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class PermissionOrchestratorTest {

    /** A platform whose permissions change only when its settings page is "visited". */
    private class SettingsPlatform(override val permissions: List<Permission>) : PermissionChecker, PermissionRequester {
        /**
         * check reads granted only; settingsOpened records every openSettings call in order,
         * whether or not it grants.
         */
        val granted = mutableSetOf<Permission>()
        var grantOnSettings = false
        val settingsOpened = mutableListOf<Permission>()

        override fun check(permission: Permission) =
            if (permission in granted) PermissionStatus.Granted else PermissionStatus.Denied

        /**
         * A request is always a settings visit followed by a fresh check.
         */
        override suspend fun request(permission: Permission): PermissionStatus {
            openSettings(permission)
            return check(permission)
        }

        override suspend fun openSettings(permission: Permission) {
            settingsOpened += permission
            if (grantOnSettings) granted += permission
        }
    }

    @Test
    fun windowsNeedsOnlyTheMicrophoneSoTheKeyHookNeedsNoPermission() {
        // platformOverride is set to windows; the assertions below expect the Windows permission
        // set.
        val platform = PlatformProvider(osName = "Linux", platformOverride = "windows")
        val contexts = DefaultCoroutineContextProvider()
        val orchestrator = PermissionOrchestrator(
            DesktopPermissionChecker(platform, contexts),
            DesktopPermissionRequester(platform, contexts),
        )
        assertEquals(listOf(Permission.Microphone), orchestrator.permissions())
        assertTrue(orchestrator.isRequired(Permission.Microphone))
        assertFalse(orchestrator.isRequired(Permission.Accessibility()))
        // Accessibility is not required here and checks as Granted without any request having been
        // made.
        assertEquals(PermissionStatus.Granted, orchestrator.check(Permission.Accessibility()))
    }

    @Test
    fun aDeniedRequiredPermissionStaysUntilGrantedAndTheGrantIsAnnounced() = runTest(UnconfinedTestDispatcher()) {
        val platform = SettingsPlatform(listOf(Permission.Microphone))
        val orchestrator = PermissionOrchestrator(platform, platform)
        val messages = mutableListOf<ChatMessage>()
        var allGranted = false
        // The flow gets only the missing required permissions, which is just Microphone here.
        val flow = PermissionFlowDelegate(
            permissions = orchestrator.missingRequiredPermissions(),
            orchestrator = orchestrator,
            onMessage = { messages += it },
            onAllGranted = { allGranted = true },
            coroutineScope = this,
        )
        // Subscribed before the first request; on the unconfined dispatcher async starts at once,
        // so the later grant is not missed.
        val announced = async { orchestrator.permissionGranted.first() }

        // First request: the settings visit grants nothing, so Microphone stays current,
        // onAllGranted is not called and the last message is Microphone's denied text.
        flow.requestCurrent()
        assertEquals(Permission.Microphone, flow.state.value.currentPermission)
        assertFalse(allGranted)
        assertEquals(DefaultPermissionStrings.forPermission(Permission.Microphone).denied, messages.last().text)

        // Second request: the visit now grants, so no permission is current, onAllGranted runs and
        // the orchestrator announces Microphone.
        platform.grantOnSettings = true
        flow.requestCurrent()
        assertNull(flow.state.value.currentPermission)
        assertTrue(allGranted)
        assertEquals(Permission.Microphone, announced.await())
        assertTrue(orchestrator.missingRequiredPermissions().isEmpty())
    }

    @Test
    fun aDeniedRecommendedPermissionDoesNotHoldTheFlow() = runTest(UnconfinedTestDispatcher()) {
        val platform = SettingsPlatform(listOf(Permission.Microphone, Permission.Accessibility()))
        platform.granted += Permission.Microphone
        val orchestrator = PermissionOrchestrator(platform, platform)
        // Microphone is already granted, so only Accessibility is missing; it is not required, so
        // the required list is empty.
        assertEquals(listOf(Permission.Accessibility()), orchestrator.missingPermissions())
        assertTrue(orchestrator.missingRequiredPermissions().isEmpty())

        var allGranted = false
        val flow = PermissionFlowDelegate(
            permissions = orchestrator.missingPermissions(),
            orchestrator = orchestrator,
            onMessage = {},
            onAllGranted = { allGranted = true },
            coroutineScope = this,
        )
        // The flow gets the recommended Accessibility. One request opens its settings, which stay
        // denied since grantOnSettings is false, and the flow still reports all granted.
        flow.requestCurrent()
        assertEquals(listOf<Permission>(Permission.Accessibility()), platform.settingsOpened)
        assertTrue(allGranted)
    }
}
