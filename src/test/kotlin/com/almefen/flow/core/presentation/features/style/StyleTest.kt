/*
 * Checks the style screen through the Koin graph that startAppGraph returns. A signed-up user
 * picks a style for two contexts, and the test waits until the personalization repository holds
 * both. It then restarts the graph on the same data folder and checks the reloaded choices and the
 * system prompt that GeneratePromptUseCase builds for two app contexts. StyleViewModel is driven
 * only through onEvent and read through its state flow. The StandInServer class rule serves every
 * test in the class, and stopKoin after each test leaves no graph running.
 */
package com.almefen.flow.core.presentation.features.style

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.entities.AppContext
import com.almefen.flow.core.domain.audio.usecase.GeneratePromptUseCase
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.domain.personalization.entities.UserDictationProfile
import com.almefen.flow.core.domain.personalization.repository.PersonalizationRepository
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.awaitLoad
import com.almefen.flow.core.presentation.features.signUp
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** Style job through the program's graph: a style per context, kept, and followed by the AI prompt. */
class StyleTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Runs after every test, including one that fails halfway, so the next test's startAppGraph
     * starts from no running Koin context.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun `a style chosen per context survives a restart and the AI prompt follows it`() = runBlocking {
        // Kept in a local because the second graph must open this same folder to find what the
        // first one saved.
        val dataDir = folder.newFolder()
        var koin = startAppGraph(dataDir)
        koin.signUp(server, "style.user@example.com")
        var vm = koin.get<StyleViewModel>()
        vm.onEvent(StyleEvent.LoadStyle)
        val loaded = vm.state.awaitLoad { it.isLoading }
        // The options list every MessageStyle in declaration order, and FORMAL is what email shows
        // before any choice is made.
        assertEquals(MessageStyle.entries, loaded.styleOptions.map { it.style })
        assertEquals(MessageStyle.FORMAL, loaded.emailStyle)

        // Each SelectStyle applies to the context selected just before it, so these pairs must
        // stay in order: EMAIL gets VERY_CASUAL and WORK_MESSAGES gets CASUAL.
        vm.onEvent(StyleEvent.SelectContext(StyleContext.EMAIL))
        vm.onEvent(StyleEvent.SelectStyle(MessageStyle.VERY_CASUAL))
        vm.onEvent(StyleEvent.SelectContext(StyleContext.WORK_MESSAGES))
        vm.onEvent(StyleEvent.SelectStyle(MessageStyle.CASUAL))
        // selectedStyle follows the last selected context, here WORK_MESSAGES.
        assertEquals(MessageStyle.CASUAL, vm.state.value.selectedStyle)
        // The graph is stopped only after both choices are in storage; stopping it sooner could
        // leave the reloaded profile without them.
        koin.awaitStored { it.emailStyle == MessageStyle.VERY_CASUAL && it.workMessagesStyle == MessageStyle.CASUAL }

        stopKoin()
        koin = startAppGraph(dataDir)
        vm = koin.get<StyleViewModel>()
        vm.onEvent(StyleEvent.LoadStyle)
        // Waits for an email style other than the FORMAL default, so the state checked is the
        // stored profile and not the defaults shown while loading.
        val reloaded = vm.state.await { !it.isLoading && it.emailStyle != MessageStyle.FORMAL }
        // Personal and other were never chosen in this test, so CASUAL there is what the program
        // yields when no choice is made.
        assertEquals(
            listOf(MessageStyle.CASUAL, MessageStyle.CASUAL, MessageStyle.VERY_CASUAL, MessageStyle.CASUAL),
            with(reloaded) { listOf(personalMessagesStyle, workMessagesStyle, emailStyle, otherStyle) },
        )

        koin.get<EnsureUserExistsUseCase>()()
        val generatePrompt = koin.get<GeneratePromptUseCase>()
        // EMAIL picks up the stored VERY_CASUAL. The check for "Writing style: casual" below
        // cannot be met by a very-casual prompt, because the text differs right after the colon.
        val emailPrompt = generatePrompt("hello sam", appContext = AppContext.EMAIL).getOrNull()!!.systemPrompt
        assertTrue("Writing style: very casual" in emailPrompt, emailPrompt)
        // DOCUMENT gets a casual prompt; personal, work and other are all CASUAL, so this does not
        // show which of them DOCUMENT reads.
        val documentPrompt = generatePrompt("hello sam", appContext = AppContext.DOCUMENT).getOrNull()!!.systemPrompt
        assertTrue("Writing style: casual" in documentPrompt, documentPrompt)
    }

    /** Saves run after the selection shows; waits until the stored profile has them. */
    private suspend fun Koin.awaitStored(predicate: (UserDictationProfile) -> Boolean) {
        // The user id is read once. The repository is then polled every 50 ms, and a missing
        // profile or a failed read counts as not yet. After 20 seconds withTimeout throws and the
        // test fails.
        val userId = get<GetUserIdUseCase>()().getOrNull()!!
        withTimeout(20_000) {
            while (get<PersonalizationRepository>().getProfile(userId).getOrNull()?.let(predicate) != true) delay(50)
        }
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        /**
         * A getter, so every use reads the server the class rule started for this class.
         */
        private val server get() = standIn.server
    }
}
