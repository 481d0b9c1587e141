package com.almefen.flow.core.presentation.platform.input

import com.almefen.flow.core.domain.logging.Loggeable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.annotation.Single

/**
 * Every paste of dictated text goes through here, one at a time: two pastes running together
 * would overwrite each other's clipboard before the keystroke is read.
 */
@Single(binds = [Loggeable::class])
class AtMentionPasteHandler(
    private val activeInputHandler: ActiveInputHandler,
) : Loggeable {

    private val mutex = Mutex()

    /**
     * Callers wait in arrival order because the coroutines Mutex is fair. It is not reentrant, so
     * pasting from inside a paste would suspend forever.
     */
    suspend fun paste(text: String): PasteResult = mutex.withLock {
        val result = activeInputHandler.pasteText(text)
        // Only the length is logged; the dictated text itself never reaches the log.
        debug { "Pasted ${text.length} characters: $result" }
        result
    }
}
