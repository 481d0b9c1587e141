/*
 * Runs the settings features through the app's Koin graph. Each test uses a user signed up against
 * the StandInServer and synced, with a Windows PlatformProvider and the test's Hook as the global
 * key source. View models are driven with events and their state flows awaited. Results are read
 * back through use cases, the trigger manager, a captured speech-to-text config, or a graph
 * restarted on the same data directory. Hook keeps the callback given to start and replays key
 * presses into it from the test thread. The @After step stops Koin and restores the default
 * Locale, which the display-language test changes.
 */
package com.almefen.flow.core.presentation.features.settings

import com.almefen.flow.core.data.audio.network.api.SonioxConfig
import com.almefen.flow.core.data.audio.network.api.SpeechToTextApi
import com.almefen.flow.core.data.audio.network.api.buildSonioxConfig
import com.almefen.flow.core.data.audio.strategy.SonioxSpeechToTextStrategy
import com.almefen.flow.core.data.database.dao.SttProviderDao
import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.audio.entities.AudioFormat
import com.almefen.flow.core.domain.audio.entities.TranscriptionFrame
import com.almefen.flow.core.domain.audio.entities.TranscriptionSession
import com.almefen.flow.core.domain.audio.repository.TranscriptionSessionsRepository
import com.almefen.flow.core.domain.audio.usecase.GetSelectedMicrophoneUseCase
import com.almefen.flow.core.domain.audio.usecase.GetTranscriptionPagedUseCase
import com.almefen.flow.core.domain.auth.usecases.EnsureUserExistsUseCase
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.settings.GetTriggerHotkeysUseCase
import com.almefen.flow.core.domain.settings.TriggerHotkeys
import com.almefen.flow.core.domain.settings.TriggerHotkeysError
import com.almefen.flow.core.domain.settings.ValidateTriggerHotkeysUseCase
import com.almefen.flow.core.domain.sync.SyncUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityController
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.awaitLoad
import com.almefen.flow.core.presentation.features.root.coordinator.RecordingTriggerEvent
import com.almefen.flow.core.presentation.features.root.coordinator.ThemeCoordinator
import com.almefen.flow.core.presentation.features.setting.SettingsEvent
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingEffect
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingEvent
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeyType
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysEvent
import com.almefen.flow.core.presentation.features.setting.hotkeys.HotkeysViewModel
import com.almefen.flow.core.presentation.features.setting.language.LanguageEffect
import com.almefen.flow.core.presentation.features.setting.language.LanguageEvent
import com.almefen.flow.core.presentation.features.setting.language.LanguageViewModel
import com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneEvent
import com.almefen.flow.core.presentation.features.setting.microphone.MicrophoneViewModel
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.SettingsCategory
import com.almefen.flow.core.presentation.platform.audio.RecordingTriggerManager
import com.almefen.flow.core.presentation.platform.keyboard.KeyEvent
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSource
import com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The settings jobs through the program's graph and its view models, against the stand-in backend. */
class SettingsTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Captured when the test instance is built, before any test changes the default, so stop() can
     * put it back.
     */
    private val systemLocale = Locale.getDefault()

    @After
    fun stop() {
        stopKoin()
        Locale.setDefault(systemLocale)
    }

    /** The global key hook, fed by the test. */
    private class Hook : KeyEventSourceFactory, KeyEventSource {
        /**
         * Null until start and again after stop. While it is null, press and release throw a
         * NullPointerException through the "!!".
         */
        var deliver: ((KeyEvent) -> Unit)? = null
        /**
         * The factory always returns the hook itself, so every source the graph creates shares
         * this one callback slot.
         */
        override fun create() = this
        override fun start(onKeyEvent: (KeyEvent) -> Unit) { deliver = onKeyEvent }
        override fun stop() { deliver = null }
        /**
         * Each key becomes its own KeyEvent, in argument order: true for press, false for release.
         */
        fun press(vararg keys: Int) = keys.forEach { deliver!!(KeyEvent(it, true)) }
        fun release(vararg keys: Int) = keys.forEach { deliver!!(KeyEvent(it, false)) }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh hook.
     */
    private val hook = Hook()

    /** A new user signed in on the graph main() starts, running as its Windows platform. */
    private suspend fun signedIn(email: String, dataDir: File = folder.newFolder()): Koin {
        val koin = startAppGraph(
            dataDir,
            module {
                single { PlatformProvider(platformOverride = "windows") }
                single<KeyEventSourceFactory> { hook }
            },
        )
        // Signs up only when no user id is stored. A restart on an existing dataDir therefore
        // reuses the stored account rather than signing up the same email again.
        if (koin.get<GetUserIdUseCase>()() !is Result.Success) koin.signUp(server, email)
        koin.get<EnsureUserExistsUseCase>()()
        // Runs after the user exists and before any view model is taken, so the tests start from
        // synced data, such as the provider feature links that the AI test later clears.
        koin.get<SyncUseCase>()()
        return koin
    }

    @Test
    fun `new trigger keys are taken from the key hook, checked, saved and used by the trigger at once`() = runBlocking<Unit> {
        val koin = signedIn("hotkeys@example.com")
        val ctrl = TriggerHotkeys.KEY_CONTROL
        val shift = TriggerHotkeys.KEY_SHIFT
        val keyA = 30
        // As TranscriptCoordinator starts the trigger.
        val trigger = koin.get<RecordingTriggerManager>()
        // Starting keys: hold is Ctrl+Win and toggle is Ctrl+Alt+Space. The dialog must show these
        // names first.
        trigger.registerHoldKeys(listOf(ctrl, TriggerHotkeys.KEY_META))
        trigger.registerToggleKeys(listOf(ctrl, TriggerHotkeys.KEY_ALT, TriggerHotkeys.KEY_SPACE))
        trigger.startTriggerEvents()
        trigger.startKeyEvents()

        val vm = koin.get<HotkeysViewModel>()
        vm.onEvent(HotkeysEvent.ShowHotkeysDialog)
        assertEquals(listOf("Ctrl", "Win"), vm.state.await { it.showHotkeysDialog }.holdKeyNames)
        assertEquals(listOf("Ctrl", "Alt", "Space"), vm.state.value.toggleKeyNames)

        // A plain letter is typing, not a shortcut; the toggle's keys are taken. The edit starts
        // on the main thread, as the dialog's button does, after the last capture's end has given
        // the trigger its keys back there (from the test thread it could come first, and those
        // keys then saw the next capture's presses).
        suspend fun capture(vararg keys: Int) {
            withContext(Dispatchers.Main) { vm.onEvent(HotkeysEvent.StartRecording(HotkeyType.HOLD)) }
            hook.press(*keys)
            hook.release(*keys)
            // Recording ends after the keys are released. A recordingType back at null marks the
            // capture as finished.
            vm.state.await { it.recordingType == null }
        }
        capture(keyA)
        // keyA alone has no modifier, so it is refused and the hold keys stay as they were.
        assertEquals(TriggerHotkeysError.NoModifier, vm.state.value.error)
        capture(ctrl, TriggerHotkeys.KEY_ALT, TriggerHotkeys.KEY_SPACE)
        // Keys equal to the toggle's are refused, and the hold names still read Ctrl, Win.
        assertEquals(TriggerHotkeysError.SameAsOtherTrigger, vm.state.value.error)
        assertEquals(listOf("Ctrl", "Win"), vm.state.value.holdKeyNames)

        capture(ctrl, shift)
        assertEquals(null, vm.state.value.error)
        assertEquals(listOf("Ctrl", "Shift"), vm.state.value.holdKeyNames)
        // A capture changes only the dialog state. The keys are stored when SaveHotkeys runs, and
        // the dialog closing marks that done.
        vm.onEvent(HotkeysEvent.SaveHotkeys)
        vm.state.await { !it.showHotkeysDialog }
        assertEquals(listOf(ctrl, shift), koin.get<GetTriggerHotkeysUseCase>()().getOrNull()!!.holdHotkeys)

        // The trigger answers the new keys and no longer the old ones.
        val started = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { trigger.triggerEvents.first() }
        hook.press(ctrl, TriggerHotkeys.KEY_META)
        // The old hold keys stay down for half a second. If they still counted, HoldStarted would
        // arrive and started would be complete.
        Thread.sleep(500)
        hook.release(ctrl, TriggerHotkeys.KEY_META)
        assertFalse(started.isCompleted)
        hook.press(ctrl, shift)
        // The new hold keys must start a hold within 5 seconds.
        assertEquals(RecordingTriggerEvent.HoldStarted, withTimeout(5_000) { started.await() })
        hook.release(ctrl, shift)
    }

    @Test
    fun `the chosen microphone is stored and is the one the recorder takes`() = runBlocking<Unit> {
        // Sets "flow.stub.micWav" to the WAV's absolute path, resolved from the working directory,
        // before signedIn starts the graph.
        System.setProperty("flow.stub.micWav", File("stubs/microphone/hello-world.wav").absolutePath)
        val koin = signedIn("microphone@example.com")
        val vm = koin.get<MicrophoneViewModel>()
        vm.onEvent(MicrophoneEvent.ShowDialog)
        // The list loads after ShowDialog, so this waits until the dialog is open, loading is done
        // and the list is not empty.
        val listed = vm.state.await { it.showDialog && !it.isLoading && it.availableMicrophones.isNotEmpty() }
        // single fails unless exactly one listed device matches the name.
        val standIn = listed.availableMicrophones.single { it.name.contains("Stand-in Microphone") }

        vm.onEvent(MicrophoneEvent.SelectMicrophone(standIn))
        vm.onEvent(MicrophoneEvent.SaveSelection)
        // The choice is checked in three places: the view model state, the selectedMic id in the
        // stored local config, and the device that GetSelectedMicrophoneUseCase resolves.
        assertEquals(standIn, vm.state.await { !it.showDialog }.selectedMicrophone)
        assertEquals(standIn.id, koin.get<GetLocalConfigUseCase>()().getOrNull()!!.selectedMic)
        assertEquals(standIn.id, koin.get<GetSelectedMicrophoneUseCase>()().getOrNull()!!.id)
        System.clearProperty("flow.stub.micWav")
    }

    @Test
    fun `dictation languages, auto-detect and the translation target reach the speech-to-text session`() = runBlocking<Unit> {
        val koin = signedIn("languages@example.com")
        val languages = koin.get<LanguageViewModel>()
        val ai = koin.get<AiProcessingViewModel>()
        // Subscribed before the events, on another dispatcher, so the LanguagesSaved effect from
        // SaveSelection is caught.
        val saved = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { languages.effect.first() }
        languages.onEvent(LanguageEvent.LoadLanguages)
        val all = languages.state.await { !it.isLoading && it.allLanguages.isNotEmpty() }.allLanguages
        languages.onEvent(LanguageEvent.ShowDialog)
        // es is toggled before fr, and the saved effect and language_hints keep that order.
        listOf("es", "fr").forEach { code -> languages.onEvent(LanguageEvent.ToggleLanguageSelection(all.single { it.code == code })) }
        languages.onEvent(LanguageEvent.ToggleAutoDetect(true))
        languages.onEvent(LanguageEvent.SaveSelection)
        assertEquals(LanguageEffect.LanguagesSaved(listOf("es", "fr")), withTimeout(20_000) { saved.await() })
        assertEquals(2, languages.state.await { !it.showDialog }.selectedLanguages.size)

        ai.onEvent(AiProcessingEvent.LoadSettings)
        ai.state.awaitLoad { it.loading }
        ai.onEvent(AiProcessingEvent.ToggleTranslation)
        ai.state.await { it.enableTranslation }
        ai.onEvent(AiProcessingEvent.ShowLanguageDialog)
        // The translation target is chosen from the same language list, by code.
        ai.onEvent(AiProcessingEvent.ChangeTranslationTargetLanguage(all.single { it.code == "de" }))
        assertEquals("de", ai.state.await { !it.showLanguagePickerDialog && it.translationTargetLanguage != null }.translationTargetLanguage!!.code)

        // The session config the speech-to-text client sends, from the stored configs.
        var sent: SonioxConfig? = null
        // A SpeechToTextApi that only records the config and returns an empty flow. The test reads
        // exactly what the strategy would send, without a connection.
        val api = object : SpeechToTextApi {
            override fun startTranscription(sessionId: String, config: SonioxConfig, audioSource: ReceiveChannel<ByteArray>): Flow<Result<TranscriptionFrame>> {
                sent = config
                return emptyFlow()
            }

            override suspend fun cleanup() = Unit
        }
        val userConfig = koin.get<GetUserConfigUseCase>()().getOrNull()!!
        val localConfig = koin.get<GetLocalConfigUseCase>()().getOrNull()!!
        // The strategy is built by hand around that api, using the stored user and local configs.
        // An unused Channel serves as the audio source.
        SonioxSpeechToTextStrategy(api).startTranscription("s1", userConfig, localConfig, AudioFormat.opusStreamingFormat(userConfig), Channel())
        // Turns the captured config into its JSON form. The two languages become the hints,
        // auto-detect on means no strict flag, and translation is one_way to de.
        val json = buildSonioxConfig(sent!!)
        assertEquals("""["es","fr"]""", json["language_hints"].toString())
        assertEquals(null, json["language_hints_strict"])
        assertEquals("""{"type":"one_way","target_language":"de"}""", json["translation"].toString())
    }

    @Test
    fun `AI cards are stored for the enhancement, and a feature the provider lacks is not turned on`() = runBlocking<Unit> {
        val koin = signedIn("ai@example.com")
        val vm = koin.get<AiProcessingViewModel>()
        vm.onEvent(AiProcessingEvent.LoadSettings)
        vm.state.awaitLoad { it.loading }
        vm.onEvent(AiProcessingEvent.ToggleAiEnhancement)
        vm.state.await { it.aiEnhancement }
        vm.onEvent(AiProcessingEvent.ToggleSmartFormat)
        vm.state.await { it.smartFormat }
        // With AI enhancement and smart format on, isAIProcessingEnabled is true. Turning both off
        // below makes it false.
        assertTrue(koin.get<GetLocalConfigUseCase>()().getOrNull()!!.isAIProcessingEnabled())
        vm.onEvent(AiProcessingEvent.ToggleAiEnhancement)
        vm.state.await { !it.aiEnhancement }
        vm.onEvent(AiProcessingEvent.ToggleSmartFormat)
        vm.state.await { !it.smartFormat }
        // AI off: the enhancement keeps the text on this machine.
        assertFalse(koin.get<GetLocalConfigUseCase>()().getOrNull()!!.isAIProcessingEnabled())

        // Live transcription is switched on while the provider's synced features are still
        // present.
        vm.onEvent(AiProcessingEvent.ToggleLiveTranscription)
        vm.state.await { it.liveTranscription }

        // A provider that offers no features (its feature links as synced are gone): turning off
        // still works, turning on is refused with a message.
        koin.get<SttProviderDao>().clearProviderFeatures()
        vm.onEvent(AiProcessingEvent.ToggleLiveTranscription)
        vm.state.await { !it.liveTranscription }
        // Subscribed before the refused toggle, so its toast is the first effect seen.
        val toast = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { vm.effect.first() }
        vm.onEvent(AiProcessingEvent.ToggleLiveTranscription)
        // The "as" cast throws if the first effect is not a ShowToast. Only the message's start is
        // checked.
        assertTrue((withTimeout(20_000) { toast.await() } as AiProcessingEffect.ShowToast).message.startsWith("Live transcription"))
        // The refusal leaves both the state and the stored config off.
        assertFalse(vm.state.value.liveTranscription)
        assertFalse(koin.get<GetLocalConfigUseCase>()().getOrNull()!!.liveTranscription)
    }

    @Test
    fun `personalization applies sounds, theme and bubble at once and keeps the display language across a restart`() = runBlocking<Unit> {
        val dataDir = folder.newFolder()
        var koin = signedIn("personal@example.com", dataDir)
        val theme = koin.get<ThemeCoordinator>()
        theme.onEvent(ThemeCoordinator.Event.Initialize)
        (koin.get<BubbleVisibilityConsumer>() as BubbleVisibilityController).initialize()
        var vm = koin.get<SettingsViewModel>()
        vm.onEvent(SettingsEvent.LoadSettings)
        // A non-empty appVersion marks the settings as loaded. A new user starts with interaction
        // sounds on.
        assertTrue(vm.state.await { !it.loading && it.appVersion.isNotEmpty() }.interactionSounds)

        vm.onEvent(SettingsEvent.ToggleInteractionSounds)
        vm.state.await { !it.loading && !it.interactionSounds }
        assertFalse(koin.get<GetUserConfigUseCase>()().getOrNull()!!.interactionSounds)

        vm.onEvent(SettingsEvent.ChangeThemeMode(ThemeMode.DARK))
        // The theme coordinator's flow must reach DARK, showing that the change applies without a
        // restart.
        assertEquals(ThemeMode.DARK, withTimeout(20_000) { theme.theme.first { it == ThemeMode.DARK } })

        // Waits until the bubble preference is loaded and on before turning it off.
        vm.state.await { it.bubblePreferenceKnown && it.bubbleEnabled }
        vm.onEvent(SettingsEvent.SetBubbleEnabled(false))
        // Waits until bubbleUpdateInFlight is false before reading the stored config.
        vm.state.await { !it.bubbleEnabled && !it.bubbleUpdateInFlight }
        assertFalse(koin.get<GetLocalConfigUseCase>()().getOrNull()!!.bubbleEnabled)

        vm.onEvent(SettingsEvent.ChangeAppDisplayLanguage(AppDisplayLanguage.SPANISH))
        vm.state.await { it.showLanguageRestartNotice }
        // The JVM default Locale changes at once, which is why stop() restores it.
        assertEquals("es", Locale.getDefault().language)

        stopKoin()
        // The same dataDir is used, so signedIn finds the stored user id and skips sign-up.
        koin = signedIn("personal@example.com", dataDir)
        vm = koin.get<SettingsViewModel>()
        vm.onEvent(SettingsEvent.LoadSettings)
        // Waits past the SYSTEM default until the stored language has loaded.
        val reloaded = vm.state.await { !it.loading && it.appVersion.isNotEmpty() && it.appDisplayLanguage != AppDisplayLanguage.SYSTEM }
        assertEquals(AppDisplayLanguage.SPANISH, reloaded.appDisplayLanguage)
        assertEquals(ThemeMode.DARK, reloaded.themeMode)
    }

    @Test
    fun `privacy mode is stored and deleting the history empties it, reached by the settings deeplink`() = runBlocking<Unit> {
        val koin = signedIn("privacy@example.com")
        val deeplinks = koin.get<DeeplinkManager>()
        // The deeplink ends up in event as a Settings destination that carries the category. The
        // cast below throws if it is any other destination.
        deeplinks.handleDeeplink("oravo://settings?category=DataAndPrivacy")
        assertEquals(SettingsCategory.DataAndPrivacy, (deeplinks.event.value as Destination.Main.Settings).categoryType())

        val userId = koin.get<GetUserIdUseCase>()().getOrNull()!!
        val sessions = koin.get<TranscriptionSessionsRepository>()
        // Two sessions, s0 and s1, for the signed-in user, with createdAt 1000 and 1001.
        repeat(2) { i ->
            sessions.saveSession(TranscriptionSession("s$i", userId, "hello $i", "Hello $i.", languageCode = "en", createdAt = 1000L + i))
        }
        // Both sessions fit on page 0.
        assertEquals(2, koin.get<GetTranscriptionPagedUseCase>()(0).getOrNull()!!.size)

        val vm = koin.get<SettingsViewModel>()
        vm.onEvent(SettingsEvent.LoadSettings)
        vm.state.await { !it.loading && it.appVersion.isNotEmpty() }
        vm.onEvent(SettingsEvent.TogglePrivacyMode)
        vm.state.await { !it.loading && it.privacyMode }
        assertTrue(koin.get<GetUserConfigUseCase>()().getOrNull()!!.privacyMode)

        vm.onEvent(SettingsEvent.DeleteHistory)
        // Deletion is not awaited by onEvent, so page 0 is polled every 50 ms until it is empty,
        // for up to 20 seconds.
        withTimeout(20_000) {
            while (koin.get<GetTranscriptionPagedUseCase>()(0).getOrNull()!!.isNotEmpty()) kotlinx.coroutines.delay(50)
        }
        vm.state.await { !it.loading }
    }

    @Test
    fun `a trigger needs known keys with a modifier, different from the other trigger`() {
        // Only the graph is built here. This test neither signs up nor syncs.
        val koin = startAppGraph(folder.newFolder(), module { single { PlatformProvider(platformOverride = "windows") } })
        val validate = koin.get<ValidateTriggerHotkeysUseCase>()
        val toggle = listOf(TriggerHotkeys.KEY_CONTROL, TriggerHotkeys.KEY_ALT, TriggerHotkeys.KEY_SPACE)
        // null when the keys are accepted, otherwise the error carried by the Failure.
        fun refusal(keys: List<Int>) = (validate(keys, toggle) as? Result.Failure)?.error
        assertEquals(TriggerHotkeysError.Empty, refusal(emptyList()))
        // A list that includes 0 is refused as UnsupportedKey, even alongside Ctrl.
        assertEquals(TriggerHotkeysError.UnsupportedKey, refusal(listOf(TriggerHotkeys.KEY_CONTROL, 0)))
        assertEquals(TriggerHotkeysError.NoModifier, refusal(listOf(30, TriggerHotkeys.KEY_SPACE)))
        // The toggle's keys in reverse order still count as the same trigger, so the comparison
        // ignores order.
        assertEquals(TriggerHotkeysError.SameAsOtherTrigger, refusal(toggle.reversed()))
        // Shift+Space has a modifier and differs from the toggle, so it is accepted.
        assertEquals(null, refusal(listOf(TriggerHotkeys.KEY_SHIFT, TriggerHotkeys.KEY_SPACE)))
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule()
        private val server get() = standIn.server
    }
}
