/*
 * Checks shortcuts on a Koin graph over a temporary data directory, with a user signed up against
 * the StandInServer class rule. Each save goes through effectOf, which subscribes to the view
 * model's effects, sends the draft events and returns the first effect. save then waits for the
 * reloaded list to show the trigger. The first test edits and deletes, restarts the graph on the
 * same directory, reads the shortcuts from the local config and feeds them to ShortcutExpander.
 * The second checks the refusal toasts and that nothing refused was stored.
 */
package com.almefen.flow.core.presentation.features.shortcuts

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.text.ShortcutExpander
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.awaitLoad
import com.almefen.flow.core.presentation.features.signUp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals

/** Shortcut jobs through the program's graph (shortcuts live in the signed-in user's local config). */
class ShortcutsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `shortcuts are added, edited and deleted, survive a restart and expand in a dictation`() = runBlocking {
        val dataDir = folder.newFolder()
        var koin = startAppGraph(dataDir)
        koin.signUp(server, "shortcut.user@example.com")
        val vm = koin.get<ShortcutsViewModel>()
        vm.onEvent(ShortcutsEvent.LoadShortcuts)
        // Loading finishes before any save, so later reloads start from the user's list.
        vm.state.awaitLoad { it.isLoading }
        vm.save("my email", "me@example.com")
        vm.save("my calendar", "cal.com/me")

        // single fails unless exactly one shortcut has this trigger.
        val email = vm.state.value.shortcuts.single { it.trigger == "my email" }
        vm.onEvent(ShortcutsEvent.StartEdit(email))
        vm.onEvent(ShortcutsEvent.UpdateDraftValue("new@example.com"))
        vm.onEvent(ShortcutsEvent.SaveShortcut)
        // The edit is done once editingShortcutId is back at null and the new value appears.
        vm.state.await { s -> s.editingShortcutId == null && s.shortcuts.any { it.value == "new@example.com" } }
        vm.onEvent(ShortcutsEvent.DeleteShortcut(vm.state.value.shortcuts.single { it.trigger == "my calendar" }.id))
        vm.state.await { it.shortcuts.size == 1 }

        stopKoin()
        koin = startAppGraph(dataDir)
        val shortcuts = koin.get<GetLocalConfigUseCase>()().getOrNull()!!.shortcuts
        // After the restart, only the edited shortcut is left, which shows that both the edit and
        // the delete reached disk.
        assertEquals(listOf("my email" to "new@example.com"), shortcuts.map { it.trigger to it.value })

        // What a dictation does with them: the trigger becomes a placeholder for the AI pass, then
        // the placeholder becomes the shortcut's text.
        val expansion = ShortcutExpander.expand("Please write to My Email today", shortcuts)
        assertEquals("Please write to SHORTCUT0SHORTCUT today", expansion.text)
        // restore maps each placeholder back through tokens to the shortcut's current value.
        assertEquals("Please write to new@example.com today", ShortcutExpander.restore(expansion.text, expansion.tokens))
    }

    @Test
    fun `an empty trigger or value, and a repeated trigger, are refused with a message`() = runBlocking {
        val koin = startAppGraph(folder.newFolder())
        koin.signUp(server, "refused.shortcut@example.com")
        val vm = koin.get<ShortcutsViewModel>()
        vm.onEvent(ShortcutsEvent.LoadShortcuts)
        vm.state.awaitLoad { it.isLoading }

        assertEquals(ShortcutsEffect.ShowToast("Enter both a trigger phrase and a value"), vm.effectOf {
            // A trigger of only spaces counts as empty.
            onEvent(ShortcutsEvent.UpdateDraftTrigger("  "))
            onEvent(ShortcutsEvent.UpdateDraftValue("me@example.com"))
            onEvent(ShortcutsEvent.SaveShortcut)
        })
        vm.save("my email", "me@example.com")
        assertEquals(ShortcutsEffect.ShowToast("A shortcut with that trigger already exists"), vm.effectOf {
            // The duplicate check ignores case: "My Email" clashes with the stored "my email".
            onEvent(ShortcutsEvent.UpdateDraftTrigger("My Email"))
            onEvent(ShortcutsEvent.UpdateDraftValue("other@example.com"))
            onEvent(ShortcutsEvent.SaveShortcut)
        })
        // Neither refused save was stored.
        assertEquals(listOf("my email"), koin.get<GetLocalConfigUseCase>()().getOrNull()!!.shortcuts.map { it.trigger })
    }

    private suspend fun ShortcutsViewModel.save(trigger: String, value: String) {
        assertEquals(ShortcutsEffect.Saved, effectOf {
            onEvent(ShortcutsEvent.UpdateDraftTrigger(trigger))
            onEvent(ShortcutsEvent.UpdateDraftValue(value))
            onEvent(ShortcutsEvent.SaveShortcut)
        })
        // The list is reloaded after the effect; its state follows.
        state.await { s -> s.shortcuts.any { it.trigger == trigger } }
    }

    /** The first effect the view model emits after [action]. */
    private suspend fun ShortcutsViewModel.effectOf(action: ShortcutsViewModel.() -> Unit): ShortcutsEffect = coroutineScope {
        // UNDISPATCHED subscribes before action sends any event, and the test fails if no effect
        // arrives within 20 seconds.
        val effect = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(20_000) { effect.first() } }
        // action is not suspending, so all its events are sent before the await.
        action()
        effect.await()
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
