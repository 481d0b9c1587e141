/*
 * Pages the dictation history into a StateFlow and sends one-off messages (copied, no recording)
 * through a buffered channel. The first page loads in init and again on Refresh. LoadMore appends
 * the page that follows the shown rows, and Retry reruns whichever of the two failed. A single
 * loadJob field tracks the latest load, which a new first-page load cancels. The player's playing
 * file name is mirrored into the state, and playback is stopped when the ViewModel is cleared.
 */
package com.almefen.flow.core.presentation.features.transcription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.manager.AudioPlayerManager
import com.almefen.flow.core.domain.audio.usecase.CanPlayAudioUseCase
import com.almefen.flow.core.domain.audio.usecase.DeleteTranscriptionUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.platform.input.ActiveInputHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * The dictation history, a page at a time: copy an entry's text, delete it, play its recording.
 */
@KoinViewModel
class TranscriptionViewModel(
    private val getTranscriptionPagedUseCase: GetTranscriptionPagedUseCase,
    private val deleteTranscriptionUseCase: DeleteTranscriptionUseCase,
    private val canPlayAudioUseCase: CanPlayAudioUseCase,
    private val audioPlayerManager: AudioPlayerManager,
    private val clipboard: ActiveInputHandler,
    private val errorReporter: ErrorReporter,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {

    private val _state = MutableStateFlow(TranscriptionState())
    val state: StateFlow<TranscriptionState> = _state.asStateFlow()

    /**
     * BUFFERED lets trySend queue messages while nothing collects; receiveAsFlow hands each
     * message to one collector only.
     */
    private val _effect = Channel<TranscriptionEffect>(Channel.BUFFERED)
    val effect: Flow<TranscriptionEffect> = _effect.receiveAsFlow()

    private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

    private var loadJob: Job? = null

    init {
        audioPlayerManager.playing
            .onEach { fileName -> _state.update { it.copy(playingAudioFileName = fileName) } }
            .launchIn(viewModelScope)
        loadFirstPage()
    }

    fun onEvent(event: TranscriptionEvent) {
        when (event) {
            TranscriptionEvent.Refresh -> loadFirstPage()
            TranscriptionEvent.LoadMore -> loadMore()
            // Retry reloads the first page when that is what failed; otherwise it lets loadMore
            // run despite its earlier error.
            TranscriptionEvent.Retry -> if (_state.value.error != null) loadFirstPage() else loadMore(retry = true)
            is TranscriptionEvent.Copy -> {
                clipboard.copyToClipboard(event.session.displayText)
                _effect.trySend(TranscriptionEffect.Copied)
            }
            is TranscriptionEvent.Delete -> delete(event)
            is TranscriptionEvent.PlayAudio -> play(event)
        }
    }

    private fun loadFirstPage() {
        // Cancelling the previous load keeps an older result from overwriting the new list.
        // isLoadingMore is reset below, since a cancelled later-page load would otherwise leave it
        // set.
        loadJob?.cancel()
        _state.update { it.copy(isLoading = true, isLoadingMore = false, error = null, loadMoreError = null) }
        loadJob = viewModelScope.launch(errorHandler) {
            when (val result = getTranscriptionPagedUseCase(page = 0)) {
                is Result.Success -> _state.update {
                    // A page shorter than PAGE_SIZE marks the end; when the last page is exactly
                    // full, one more request returning fewer rows is needed to learn it.
                    it.copy(
                        items = result.data,
                        isLoading = false,
                        endReached = result.data.size < GetTranscriptionPagedUseCase.PAGE_SIZE,
                    )
                }
                is Result.Failure -> _state.update { it.copy(isLoading = false, error = result.error) }
            }
        }
    }

    /**
     * The next page is the one holding the row after those shown: after a deletion the rows
     * behind it moved up one place, so that page is read again and the rows already shown are
     * dropped from it, which keeps a row from being skipped.
     */
    private fun loadMore(retry: Boolean = false) {
        val current = _state.value
        // Only one load runs at a time, and none after the end; a failed later page blocks further
        // LoadMore until Retry passes retry = true.
        if (current.isLoading || current.isLoadingMore || current.endReached) return
        if (current.loadMoreError != null && !retry) return
        _state.update { it.copy(isLoadingMore = true, loadMoreError = null) }
        loadJob = viewModelScope.launch(errorHandler) {
            // Example with a page size of 20: 40 shown rows ask for page 2. After one deletion, 39
            // rows ask for page 1 again; its 19 rows already shown are dropped by id and one new
            // row is appended.
            val page = current.items.size / GetTranscriptionPagedUseCase.PAGE_SIZE
            when (val result = getTranscriptionPagedUseCase(page = page)) {
                is Result.Success -> _state.update { state ->
                    val shown = state.items.mapTo(HashSet()) { it.id }
                    state.copy(
                        items = state.items + result.data.filter { it.id !in shown },
                        isLoadingMore = false,
                        endReached = result.data.size < GetTranscriptionPagedUseCase.PAGE_SIZE,
                    )
                }
                is Result.Failure -> _state.update { it.copy(isLoadingMore = false, loadMoreError = result.error) }
            }
        }
    }

    private fun delete(event: TranscriptionEvent.Delete) {
        viewModelScope.launch(errorHandler) {
            val session = event.session
            // The recording is stopped before deleting only when this entry is the one playing; an
            // entry without a recording never matches.
            if (session.audioFileName != null && _state.value.playingAudioFileName == session.audioFileName) {
                audioPlayerManager.stop()
            }
            // Only a successful delete removes the row, matched by id; a failure leaves the list
            // unchanged and is reported.
            when (val result = deleteTranscriptionUseCase(session.id)) {
                is Result.Success -> _state.update { state -> state.copy(items = state.items.filterNot { it.id == session.id }) }
                is Result.Failure -> errorReporter.report(result.error)
            }
        }
    }

    private fun play(event: TranscriptionEvent.PlayAudio) {
        val fileName = event.session.audioFileName
        // A missing file name, or one canPlayAudioUseCase rejects, ends in NoAudio without
        // touching the player.
        if (fileName == null || !canPlayAudioUseCase(fileName)) {
            _effect.trySend(TranscriptionEffect.NoAudio)
            return
        }
        viewModelScope.launch(errorHandler) {
            // Failures returned as a Result go to errorReporter; exceptions thrown go to
            // errorHandler.
            audioPlayerManager.toggle(fileName).onFailure(errorReporter::report)
        }
    }

    /**
     * Stops any playback through the player when the ViewModel is cleared.
     */
    override fun onCleared() {
        audioPlayerManager.stop()
    }
}
