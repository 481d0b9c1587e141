package com.almefen.flow.core.presentation.features.notes

import com.almefen.flow.core.domain.notes.usecases.DeleteNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNoteUseCase
import com.almefen.flow.core.domain.notes.usecases.GetNotesUseCase
import com.almefen.flow.core.domain.notes.usecases.SaveQuickNoteUseCase
import com.almefen.flow.core.domain.values.get
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class QuickNotesTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val standIn by lazy { NotesStandIn(folder.root) }

    @After
    fun stop() = standIn.stop()

    @Test
    fun `a quick note is saved, listed, edited, reopened after a restart and deleted`() = runBlocking {
        var koin = standIn.startSignedIn()
        val created = koin.get<SaveQuickNoteUseCase>()(null, "**Groceries**\n\n- milk", "Groceries\nmilk").get()
        assertEquals("Groceries", created.title)
        val edited = koin.get<SaveQuickNoteUseCase>()(created, "**Groceries**\n\n- milk\n- eggs", "Groceries\nmilk\neggs").get()
        assertEquals(listOf(created.id), koin.get<GetNotesUseCase>()().get().map { it.id })

        koin = standIn.restart()
        val reopened = koin.get<GetNoteUseCase>()(created.id).get()
        assertEquals(edited.content, reopened.content)
        assertEquals(created.createdAt, reopened.createdAt)

        koin.get<DeleteNoteUseCase>()(created.id).get()
        assertTrue(koin.get<GetNotesUseCase>()().get().isEmpty())
    }
}
