/*
 * Drives the RecordingTriggerManager from the app graph with a fake key hook and virtual time, and
 * records every trigger event it emits. The triggers helper puts the Hook in as key source and one
 * StandardTestDispatcher in for all three coroutine contexts. It then registers the default
 * Windows hold and toggle keys, starts trigger and key processing, and collects triggerEvents into
 * a list in the background scope. Tests press and release keys through the hook and move time with
 * advanceTimeBy, so hold durations are measured without real waiting.
 */
package com.almefen.flow.core.presentation.platform.audio

import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.settings.TriggerHotkeys
import com.almefen.flow.core.presentation.features.root.coordinator.RecordingTriggerEvent
import com.almefen.flow.core.presentation.features.root.coordinator.RecordingTriggerEvent.HoldStarted
import com.almefen.flow.core.presentation.features.root.coordinator.RecordingTriggerEvent.HoldStopped
import com.almefen.flow.core.presentation.platform.keyboard.KeyEvent
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSource
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The trigger rules of the program's trigger manager on the default Windows keys, the keys fed
 * as the global key hook delivers them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RecordingTriggerRulesTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = stopKoin()

    private val ctrl = TriggerHotkeys.KEY_CONTROL
    private val win = TriggerHotkeys.KEY_META
    private val alt = TriggerHotkeys.KEY_ALT
    private val space = TriggerHotkeys.KEY_SPACE
    /**
     * Raw key code fed as the hook delivers it, used as an extra key joining the hold combination.
     */
    private val letterC = 46

    /**
     * Acts as both factory and source: create returns the same object, so the hook the test
     * presses on is the one the manager started. deliver is null before start and after stop.
     */
    private class Hook : KeyEventSourceFactory, KeyEventSource {
        var deliver: ((KeyEvent) -> Unit)? = null
        override fun create() = this
        override fun start(onKeyEvent: (KeyEvent) -> Unit) { deliver = onKeyEvent }
        override fun stop() { deliver = null }
    }

    /**
     * Builds the graph, starts the manager and passes the hook and the live event list to block;
     * the collector is cancelled once block returns.
     */
    private suspend fun TestScope.triggers(block: suspend TestScope.(hook: Hook, events: List<RecordingTriggerEvent>) -> Unit) {
        // One dispatcher on testScheduler for main, io and default means all manager work runs
        // only when the test advances time or calls runCurrent, in a fixed order.
        val dispatcher = StandardTestDispatcher(testScheduler)
        val contexts = object : CoroutineContextProvider {
            override val main: CoroutineContext = dispatcher
            override val io: CoroutineContext = dispatcher
            override val default: CoroutineContext = dispatcher
        }
        val hook = Hook()
        val koin = startAppGraph(
            folder.newFolder(),
            module {
                single<KeyEventSourceFactory> { hook }
                single<CoroutineContextProvider> { contexts }
            },
        )
        // As TranscriptCoordinator starts it with the default keys.
        val manager = koin.get<RecordingTriggerManager>()
        manager.registerHoldKeys(TriggerHotkeys.defaultHoldHotkeys(PlatformType.Windows))
        manager.registerToggleKeys(TriggerHotkeys.defaultToggleHotkeys(PlatformType.Windows))
        manager.startTriggerEvents()
        manager.startKeyEvents()
        val events = mutableListOf<RecordingTriggerEvent>()
        // The collector runs in backgroundScope, so runTest does not wait for it to end.
        // runCurrent then lets it subscribe before any key is pressed.
        val collector = backgroundScope.launch(dispatcher) { manager.triggerEvents.collect { events += it } }
        runCurrent()
        block(hook, events)
        collector.cancel()
    }

    /**
     * Keys are delivered in argument order, one event each; deliver!! throws at once if the
     * manager never started the hook.
     */
    private fun Hook.press(vararg keys: Int) = keys.forEach { deliver!!(KeyEvent(it, pressed = true)) }
    private fun Hook.release(vararg keys: Int) = keys.forEach { deliver!!(KeyEvent(it, pressed = false)) }

    @Test
    fun holdRecordsWhileHeldAndAShorterPressStartsNothing() = runTest {
        triggers { hook, events ->
            hook.press(ctrl, win)
            // Released 100 ms before the minimum hold duration is reached, so no HoldStarted may
            // appear, even after another second passes.
            advanceTimeBy(DefaultRecordingTriggerManager.MIN_HOLD_DURATION_MS - 100)
            hook.release(win, ctrl)
            advanceTimeBy(1_000)
            assertEquals(emptyList<RecordingTriggerEvent>(), events)

            hook.press(ctrl, win)
            // One millisecond past the minimum the hold counts. The repeated press of win, as
            // auto-repeat delivers it, must not start a second hold, and releasing win ends the
            // hold with a single HoldStopped.
            advanceTimeBy(DefaultRecordingTriggerManager.MIN_HOLD_DURATION_MS + 1)
            hook.press(win) // auto-repeat
            hook.release(win)
            runCurrent()
            assertEquals(listOf(HoldStarted, HoldStopped), events)
        }
    }

    @Test
    fun anotherKeyJoiningCancelsTheHoldAndToggleKeysStartAndStop() = runTest {
        triggers { hook, events ->
            hook.press(ctrl, win, letterC)
            advanceTimeBy(1_000)
            hook.release(letterC, win, ctrl)
            assertEquals(emptyList<RecordingTriggerEvent>(), events)

            // The toggle combination pressed once starts recording and pressed again two seconds
            // later stops it, reported as the same HoldStarted and HoldStopped pair.
            hook.press(ctrl, alt, space)
            hook.release(space, alt, ctrl)
            advanceTimeBy(2_000)
            hook.press(ctrl, alt, space)
            hook.release(space, alt, ctrl)
            runCurrent()
            assertEquals(listOf(HoldStarted, HoldStopped), events)
        }
    }
}
