/*
 * Takes a quick note through the editor and list view models of a graph from NotesStandIn: typed
 * text, a dictation toggled on and off, enhancement, saving, a restart on the same data directory,
 * reopening by id and deletion. The editor's effects are read from a channel opened before the
 * events, and state is awaited with a default 30 second timeout. After the restart only the new
 * graph is used, so the list and the reopened editor read what the first graph stored.
 */
package com.almefen.flow.core.presentation.features.notes

import androidx.lifecycle.SavedStateHandle
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorEffect
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorEvent
import com.almefen.flow.core.presentation.features.notes.editor.QuickNoteEditorViewModel
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesEvent
import com.almefen.flow.core.presentation.features.notes.list.QuickNotesViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.parameter.parametersOf
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class QuickNotesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lazy because TemporaryFolder.root throws until the rule has created the folder.
     */
    private val standIn by lazy { NotesStandIn(folder.root) }

    @After
    fun stop() = standIn.stop()

    @Test
    fun `a typed note is dictated into, enhanced, saved, reopened after a restart and deleted`() = runBlocking {
        // A var because restart hands back a new graph that replaces this one.
        var koin = standIn.startSignedIn()
        // A SavedStateHandle without a "noteId" key, as for a new note.
        val editor = koin.get<QuickNoteEditorViewModel> { parametersOf(SavedStateHandle()) }
        val effects = standIn.record(editor.effect)

        editor.onEvent(QuickNoteEditorEvent.ContentChanged("Groceries", "Groceries"))
        editor.onEvent(QuickNoteEditorEvent.ToggleDictation)
        editor.state.await { it.isRecording }
        // Gives the microphone time to deliver the sentence before dictation is stopped.
        delay(3500)
        editor.onEvent(QuickNoteEditorEvent.ToggleDictation)
        // The dictation is a new paragraph; enhancement is offered once the dictation is in and processing is over.
        val dictated = editor.state.await { it.canEnhance }.transcription
        assertTrue(dictated.startsWith("Groceries\n\nhello world") && dictated.endsWith("test"), dictated)

        editor.onEvent(QuickNoteEditorEvent.EnhanceTranscription)
        val enhanced = editor.state.await { !it.enhancingTranscription && it.transcription != dictated }.transcription
        // Only the dictated paragraph is enhanced; the typed text stays.
        assertTrue(enhanced.startsWith("Groceries\n\nHello world") && enhanced.endsWith("test."), enhanced)

        // The editor reports its text back as it holds it, then the note is saved.
        editor.onEvent(QuickNoteEditorEvent.ContentChanged("**$enhanced**", enhanced))
        editor.onEvent(QuickNoteEditorEvent.Save)
        assertEquals(QuickNoteEditorEffect.Saved, effects.next())
        // The id is read after Saved, once the editor holds the stored note.
        val noteId = editor.state.value.note!!.id

        // restart stops the graph and starts it again without signing in again.
        koin = standIn.restart()
        val list = koin.get<QuickNotesViewModel>()
        list.onEvent(QuickNotesEvent.LoadNotes)
        val item = list.state.await { it.items.isNotEmpty() }.items.single()
        // Compared as a pair so a failure shows both id and title.
        assertEquals(noteId to "Groceries", item.id to item.title)

        val reopened = koin.get<QuickNoteEditorViewModel> { parametersOf(SavedStateHandle(mapOf("noteId" to noteId))) }
        val reopenedEffects = standIn.record(reopened.effect)
        // The reopened note holds the first text of the last ContentChanged, with its markers
        // kept.
        assertEquals("**$enhanced**", reopened.state.await { it.note != null }.transcription)
        reopened.onEvent(QuickNoteEditorEvent.Delete)
        assertEquals(QuickNoteEditorEffect.Deleted, reopenedEffects.next())
        // An empty search is sent before the reload, so the list is loaded with no query.
        list.onEvent(QuickNotesEvent.Search(""))
        list.onEvent(QuickNotesEvent.LoadNotes)
        list.state.await { it.items.isEmpty() }
        // Makes runBlocking return Unit, as JUnit requires of test methods.
        Unit
    }
}
