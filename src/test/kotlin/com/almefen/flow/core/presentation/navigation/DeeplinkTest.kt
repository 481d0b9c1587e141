/*
 * Checks how link strings become Destination values: once through DeeplinkLauncher and
 * DeeplinkManager in the graph, and once through DeeplinkParser directly. The open helper launches
 * a link, reads the manager's current event and consumes it, so each check starts with no leftover
 * destination.
 */
package com.almefen.flow.core.presentation.navigation

import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals
import kotlin.test.assertNull

class DeeplinkTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `a link handed to the program becomes its screen's destination, unknown ones are dropped`() {
        val koin = startAppGraph(folder.newFolder())
        val launcher = koin.get<DeeplinkLauncher>()
        val manager = koin.get<DeeplinkManager>()
        // Consuming after each read is what lets an unknown link show as null rather than the
        // previous destination.
        fun open(uri: String): Destination? {
            launcher.launch(uri)
            return manager.event.value.also { manager.consume() }
        }
        assertEquals(Destination.Main.Settings(initialCategory = "Personalization"), open("oravo://settings?category=Personalization"))
        // The query's session_id and provider fill paymentSessionId and providerId.
        assertEquals(Destination.Main.Subscription(paymentSessionId = "cs_1", providerId = "stripe"), open("oravo://subscription?session_id=cs_1&provider=stripe"))
        assertEquals(Destination.Main.PermissionRecovery, open(DeepLink.PermissionRecovery.uri))
        assertEquals(Destination.Main.WarmSession, open(DeepLink.WarmSession.uri))
        assertEquals(Destination.Main.ReleaseNotes(), open(DeepLink.ReleaseNotes.uri))
        assertNull(open("oravo://elsewhere"))
    }

    @Test
    fun `parser rules - default settings page, quota reason marks the source, open-app and non-links give nothing`() {
        // With no category in the link, settings opens on "Defaults".
        assertEquals(Destination.Main.Settings(initialCategory = "Defaults"), DeeplinkParser.parse("oravo://settings"))
        val quota = DeeplinkParser.parse("oravo://subscription?reason=MonthlyQuotaExceeded") as Destination.Main.Subscription
        // A MonthlyQuotaExceeded reason sets the source to "QuotaExceeded" and keeps the reason as
        // given.
        assertEquals("QuotaExceeded" to "MonthlyQuotaExceeded", quota.source to quota.reason)
        assertNull(DeeplinkParser.parse(DeepLink.OpenApp.uri))
        assertNull(DeeplinkParser.parse("not a link"))
    }
}
