/*
 * Each test starts the program's Koin graph on a data folder, signs a user up on the class-wide
 * server, and drives DictionaryViewModel with the events the dictionary screen sends, awaiting its
 * state after each step. Persistence is checked by stopping Koin and starting a new graph on the
 * same folder, then reading through use cases instead of the view model. The sync test uses two
 * folders as two machines that share one backend account. The private add helper keeps the dialog
 * order: open the dialog, set the optional correction mode and misspelling, set the term, submit,
 * then wait.
 */
package com.almefen.flow.core.presentation.features.dictionary

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.text.DictionaryCorrector
import com.almefen.flow.core.domain.auth.usecases.SignInWithEmailUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryReplacementsUseCase
import com.almefen.flow.core.domain.dictionary.usecases.GetEnabledDictionaryTermsUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.features.TEST_PASSWORD
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.signUp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** Dictionary jobs through the program's graph, against the stand-in backend. */
class DictionaryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    @Test
    fun `entries are added, edited, toggled and deleted, survive a restart and correct a dictation`() = runBlocking {
        val dataDir = folder.newFolder()
        // This is a var because the graph is started again on the same dataDir further down.
        var koin = startAppGraph(dataDir)
        koin.signUp(server, "dictionary.user@example.com")
        val vm = koin.get<DictionaryViewModel>()
        vm.onEvent(DictionaryEvent.LoadEntries)
        vm.add("Kubernetes")
        vm.add("Flow", misspelling = "flo")
        vm.add("Temporary")

        // The id is taken before the edit and reused for the toggle, so the test relies on an edit
        // keeping the entry's id.
        val term = vm.state.value.entries.single { it.term == "Kubernetes" }
        vm.onEvent(DictionaryEvent.ShowEditDialog(term.id))
        vm.onEvent(DictionaryEvent.UpdateEditDialogTerm("Kubernetes cluster"))
        vm.onEvent(DictionaryEvent.SubmitEditDialog)
        // Waits for the dialog to close and for the edited term to be listed, so the toggle that
        // follows acts on the stored edit.
        vm.state.await { s -> s.editingEntry == null && s.entries.any { it.term == "Kubernetes cluster" } }
        vm.onEvent(DictionaryEvent.ToggleEntry(term.id, false))
        vm.state.await { s -> s.entries.none { it.id == term.id && it.isEnabled } }
        vm.onEvent(DictionaryEvent.DeleteEntry(vm.state.value.entries.single { it.term == "Temporary" }.id))
        // Three entries were added and one deleted, which leaves two.
        vm.state.await { s -> s.entries.size == 2 }

        stopKoin()
        // A fresh graph on the same folder, so what follows is read from storage and not from the
        // old view model's memory.
        koin = startAppGraph(dataDir)
        // Sorting by term makes the order Flow, then Kubernetes cluster, whatever order storage
        // returns; the edited entry never had a misspelling.
        val stored = koin.get<GetDictionaryEntriesUseCase>()().getOrNull()!!.sortedBy { it.term }
        assertEquals(listOf("Flow" to "flo", "Kubernetes cluster" to null), stored.map { it.term to it.misspelling })
        assertEquals(listOf(true, false), stored.map { it.isEnabled })

        // What a dictation gets: the correction, and the enabled terms as hints.
        val replacements = koin.get<GetDictionaryReplacementsUseCase>()().getOrNull()!!
        // The stored pair Flow/flo rewrites flo in the text; the word matches exactly here.
        assertEquals("I dictate with Flow every day", DictionaryCorrector.apply("I dictate with flo every day", replacements))
        // Kubernetes cluster was disabled, so Flow is the only enabled term offered as a hint.
        assertEquals(Result.Success(listOf("Flow")), koin.get<GetEnabledDictionaryTermsUseCase>()())
    }

    @Test
    fun `an empty term, or a correction without its misspelling, is refused`() = runBlocking {
        val koin = startAppGraph(folder.newFolder())
        koin.signUp(server, "refused.user@example.com")
        val vm = koin.get<DictionaryViewModel>()
        vm.onEvent(DictionaryEvent.ShowAddDialog)
        vm.onEvent(DictionaryEvent.UpdateAddDialogTerm("   "))
        vm.onEvent(DictionaryEvent.SubmitAddDialog)
        // A whitespace-only term is refused, and the dialog stays open.
        assertTrue(vm.state.value.showAddDialog)
        vm.onEvent(DictionaryEvent.ToggleAddDialogCorrectionMode(true))
        vm.onEvent(DictionaryEvent.UpdateAddDialogTerm("Flow"))
        vm.onEvent(DictionaryEvent.SubmitAddDialog)
        // In correction mode a term with no misspelling is refused as well.
        assertTrue(vm.state.value.showAddDialog)

        // Only the plain term submitted last is stored.
        vm.onEvent(DictionaryEvent.ToggleAddDialogCorrectionMode(false))
        // The term is not typed again, so this relies on the dialog keeping Flow through the
        // failed submits and the mode switch.
        vm.onEvent(DictionaryEvent.SubmitAddDialog)
        val entries = vm.state.await { !it.showAddDialog && it.entries.isNotEmpty() }.entries
        assertEquals(listOf("Flow" to null), entries.map { it.term to it.misspelling })
    }

    @Test
    fun `sync brings the backend's entries to another machine and drops entries deleted elsewhere`() = runBlocking {
        val email = "sync.user@example.com"
        val firstMachine = folder.newFolder()
        var koin = startAppGraph(firstMachine)
        koin.signUp(server, email)
        // add waits until the entry is listed, so Koin is stopped only after the entry has been
        // stored.
        koin.get<DictionaryViewModel>().add("Kotlin")
        stopKoin()

        // A new empty folder stands for a second machine that signs in to the same account.
        koin = startAppGraph(folder.newFolder())
        koin.get<SignInWithEmailUseCase>()(email, TEST_PASSWORD)
        // Before a sync the second machine has nothing stored locally.
        assertEquals(Result.Success(emptyList()), koin.get<GetDictionaryEntriesUseCase>()())
        assertEquals(Result.Success(Unit), koin.get<SyncUseCase>()())
        val synced = koin.get<GetDictionaryEntriesUseCase>()().getOrNull()!!
        assertEquals(listOf("Kotlin"), synced.map { it.term })
        val vm = koin.get<DictionaryViewModel>()
        vm.onEvent(DictionaryEvent.LoadEntries)
        vm.state.await { it.entries.isNotEmpty() }
        vm.onEvent(DictionaryEvent.DeleteEntry(synced.single().id))
        vm.state.await { it.entries.isEmpty() }
        stopKoin()

        // Back on the first machine's folder, the entry deleted elsewhere is still stored until a
        // sync runs.
        koin = startAppGraph(firstMachine)
        assertEquals(1, koin.get<GetDictionaryEntriesUseCase>()().getOrNull()!!.size)
        assertEquals(Result.Success(Unit), koin.get<SyncUseCase>()())
        assertEquals(Result.Success(emptyList()), koin.get<GetDictionaryEntriesUseCase>()())
    }

    private suspend fun DictionaryViewModel.add(term: String, misspelling: String? = null) {
        onEvent(DictionaryEvent.ShowAddDialog)
        if (misspelling != null) {
            onEvent(DictionaryEvent.ToggleAddDialogCorrectionMode(true))
            onEvent(DictionaryEvent.UpdateAddDialogMisspelling(misspelling))
        }
        onEvent(DictionaryEvent.UpdateAddDialogTerm(term))
        onEvent(DictionaryEvent.SubmitAddDialog)
        // Waiting for the dialog to close and the term to be listed means the next call starts
        // from settled state.
        state.await { s -> !s.showAddDialog && s.entries.any { it.term == term } }
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        /**
         * A getter, so the server is read from the rule each time it is used, once the class rule
         * has started it.
         */
        private val server get() = standIn.server
    }
}
