package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.di.StandInServer
import com.almefen.flow.core.di.startAppGraph
import com.almefen.flow.core.domain.auth.usecases.PostAuthSetupUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.values.get
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.presentation.coordinator.AppRuntimeManager
import com.almefen.flow.core.presentation.coordinator.DictationFlowManager
import com.almefen.flow.core.presentation.features.await
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptCoordinator
import com.almefen.flow.core.presentation.features.root.coordinator.TranscriptEffect
import com.almefen.flow.core.presentation.features.signUp
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpoint
import com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore
import com.almefen.flow.core.presentation.platform.permission.Permission
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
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
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * A new user walks the onboarding through the view model of the program's graph, on the Windows
 * platform, with the stand-in server, microphone and bubble helper.
 */
class OnboardingTest {
    /**
     * Each test gets a fresh data directory; the checkpoint, kept elsewhere, is cleared
     * separately.
     */
    @get:Rule
    val folder = TemporaryFolder()

    // The checkpoint lives in the user's preferences, outside the data directory: each test starts
    // and ends without one.
    private var checkpoints: OnboardingCheckpointStore? = null

    @After
    fun stop() {
        // Without this the checkpoint would carry into the next test and resume it mid-way.
        checkpoints?.clear()
        stopKoin()
    }

    private fun start(dataDir: File): Koin =
        startAppGraph(dataDir, module { single { PlatformProvider(platformOverride = "windows") } }).also {
            // Cleared only on the first start in a test; the restart test starts twice and needs
            // the checkpoint to survive.
            if (checkpoints == null) checkpoints = it.get<OnboardingCheckpointStore>().apply { clear() }
        }

    /** Signs up and sets the account up (row, referral code, first sync), as the login screen does. */
    private suspend fun Koin.newUser(email: String) {
        signUp(server, email)
        // get() throws on failure, so a broken setup fails here and not deep in the onboarding.
        get<PostAuthSetupUseCase>()().get()
    }

    /**
     * Sends [event] on the main thread, as the screen does: the view model's own work (saves that
     * advance the page, the bubble's readiness arming the test) runs there too, so an event sent
     * from the test's thread could interleave with it, which never happens in the program.
     */
    private suspend fun OnboardingViewModel.act(event: OnboardingEvent, until: (OnboardingState) -> Boolean): OnboardingState {
        withContext(Dispatchers.Main) { onEvent(event) }
        return state.await(until)
    }

    @Test
    fun `a new user walks microphone, languages and the test to completion, and goes on to the referral step`() = runBlocking {
        val koin = start(folder.newFolder())
        koin.newUser("onboarding@example.com")
        val viewModel = koin.get<OnboardingViewModel>()
        assertTrue(viewModel.state.value.isShowingWelcome)

        // Microphone: the permission (the stand-in's capture line opens), then the choice.
        var state = viewModel.act(OnboardingEvent.PrimaryAction) { it.currentPermissionState?.currentPermission == Permission.Microphone }
        state = viewModel.act(OnboardingEvent.RequestCurrentPermission) {
            it.currentStep?.kind == OnboardingSectionStepKind.MICROPHONE_SELECTION && !it.isLoadingMicrophones
        }
        val microphone = state.availableMicrophones.single { it.name == "Stand-in Microphone" }
        viewModel.act(OnboardingEvent.SelectMicrophone(microphone)) { it.selectedMicrophone == microphone }
        viewModel.act(OnboardingEvent.PrimaryAction) { it.isAwaitingStepContinue }
        // The choice is written to the local config once the step moves on.
        assertEquals(microphone.id, koin.get<GetLocalConfigUseCase>()().getOrNull()!!.selectedMic)

        // Languages: the spoken one, then the translation target, from the stand-in's list.
        state = viewModel.act(OnboardingEvent.ContinuePage) { it.currentSection?.id == "language" && it.currentStep?.blocks.orEmpty().any { block -> block is OnboardingBlock.LanguagePicker && block.languages.isNotEmpty() } }
        val languages = (state.currentStep!!.blocks.single() as OnboardingBlock.LanguagePicker).languages
        viewModel.act(OnboardingEvent.SelectTestLanguage(languages.single { it.code == "en" })) { it.currentStep?.isPrimaryButtonEnabled == true }
        // Step index 1 is the second step of the section, the translation target.
        viewModel.act(OnboardingEvent.PrimaryAction) { it.currentStepIndex == 1 }
        viewModel.act(OnboardingEvent.SelectTestLanguage(languages.single { it.code == "es" })) { it.currentStep?.isPrimaryButtonEnabled == true }
        viewModel.act(OnboardingEvent.PrimaryAction) { it.currentSection?.id == "test" }
        val userConfig = koin.get<GetUserConfigUseCase>()().getOrNull()!!
        assertEquals(listOf("en") to "es", userConfig.languages.map { it.code } to userConfig.translationTargetLanguage?.code)

        // The test: with the runtime and the dictation manager started as the window starts them, the
        // bubble shows once the test step is reached, the recording is started and stopped from
        // the page, and the spoken WAV comes back as text.
        val runtime = koin.get<AppRuntimeManager>().apply { initialize() }
        val dictation = koin.get<DictationFlowManager>().apply { initialize() }
        val coordinator = koin.get<TranscriptCoordinator>()
        viewModel.act(OnboardingEvent.PrimaryAction) {
            it.currentStep?.kind == OnboardingSectionStepKind.TEST && it.bubbleReadiness == OnboardingBubbleReadiness.Ready &&
                it.currentSectionState?.testPayloadOrNull()?.hasStartedTest == true
        }
        assertEquals(OnboardingCheckpoint.FIRST_TEST, koin.get<OnboardingCheckpointStore>().checkpoint.value)
        // UNDISPATCHED subscribes before recording starts, so the Completed effect cannot be
        // emitted unseen.
        val transcript = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(60_000) { coordinator.effect.filterIsInstance<TranscriptEffect.Completed>().first().transcript }
        }
        viewModel.act(OnboardingEvent.PrimaryAction) { it.isTestRecording }
        delay(3500)
        state = viewModel.act(OnboardingEvent.StopTest) { state ->
            state.currentStep!!.blocks.any { it is OnboardingBlock.Bubble && it.id == "test-success-app" }
        }
        assertTrue(state.isAwaitingStepContinue && !state.isTestRecording)
        assertTrue(transcript.await().contains("hello world", ignoreCase = true))

        // Completion: onboarded is saved, the checkpoint cleared, and a new user goes on to the referral step.
        viewModel.act(OnboardingEvent.ContinuePage) { it.currentStep?.kind == OnboardingSectionStepKind.COMPLETION }
        // Subscribed before the event is sent, so the navigation effect cannot be missed.
        val next = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(20_000) { viewModel.effect.first() } }
        // Sent without act because the result is an effect, not a state change.
        withContext(Dispatchers.Main) { viewModel.onEvent(OnboardingEvent.PrimaryAction) }
        assertEquals(OnboardingEffect.NavigateTo(Destination.Root.Referral), next.await())
        assertTrue(koin.get<GetLocalConfigUseCase>()().getOrNull()!!.onboarded)
        assertEquals(OnboardingCheckpoint.NONE, koin.get<OnboardingCheckpointStore>().checkpoint.value)
        // Released here, before stop() takes the graph down.
        dictation.cleanup()
        runtime.cleanup()
    }

    @Test
    fun `a restart resumes at the section reached, a test step checkpoint at the test, and none at the welcome`() = runBlocking {
        val dataDir = folder.newFolder()
        var koin = start(dataDir)
        koin.newUser("restart@example.com")
        var viewModel = koin.get<OnboardingViewModel>()
        viewModel.act(OnboardingEvent.PrimaryAction) { it.currentSection?.id == "microphone" }
        viewModel.act(OnboardingEvent.RequestCurrentPermission) { it.currentStep?.kind == OnboardingSectionStepKind.MICROPHONE_SELECTION }
        viewModel.act(OnboardingEvent.PrimaryAction) { it.isAwaitingStepContinue }
        viewModel.act(OnboardingEvent.ContinuePage) { it.currentSection?.id == "language" }
        // Entering a section stores it as the checkpoint.
        assertEquals(OnboardingCheckpoint("language"), koin.get<OnboardingCheckpointStore>().checkpoint.value)

        // Only the graph stops; the data directory and the checkpoint store both survive, as in a
        // real restart.
        stopKoin()
        koin = start(dataDir)
        viewModel = koin.get<OnboardingViewModel>()
        var state = viewModel.state.value
        assertEquals(false to "language", state.isShowingWelcome to state.currentSection?.id)
        // Entering the section again keeps its checkpoint.
        assertEquals(OnboardingCheckpoint("language"), koin.get<OnboardingCheckpointStore>().checkpoint.value)

        // A step-level checkpoint resumes at the section that owns it; one no section owns here
        // (the keyboard's, a mobile section) starts over at the welcome.
        koin.get<OnboardingCheckpointStore>().setCheckpoint(OnboardingCheckpoint.FIRST_TEST)
        // A fresh view model reads the checkpoint when built, so a new one is fetched after each
        // change.
        state = koin.get<OnboardingViewModel>().state.value
        assertEquals(false to "test", state.isShowingWelcome to state.currentSection?.id)
        koin.get<OnboardingCheckpointStore>().setCheckpoint(OnboardingCheckpoint.KEYBOARD_VERIFICATION_ACTIVE)
        assertTrue(koin.get<OnboardingViewModel>().state.value.isShowingWelcome)
        koin.get<OnboardingCheckpointStore>().clear()
        state = koin.get<OnboardingViewModel>().state.value
        assertEquals(true to null, state.isShowingWelcome to state.currentSection)
        // The language selection step has no checkpoint of its own.
        assertNull(onboardingCheckpointForStep(OnboardingSectionStepKind.LANGUAGE_SELECTION))
    }

    companion object {
        @ClassRule
        @JvmField
        val standIn = StandInServer.ClassRule(
            StandInServer.SPOKEN_MICROPHONE,
            "flow.overlay.helper" to File("stubs/bubble/RecordingOverlay").absolutePath,
        )
        private val server get() = standIn.server
    }
}
