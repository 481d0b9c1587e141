package com.almefen.flow

import androidx.compose.ui.window.application
import com.almefen.flow.core.data.audio.platform.MicrophoneDetector
import com.almefen.flow.core.data.di.PlatformDataModule
import com.almefen.flow.core.data.utils.PlatformUtils
import com.almefen.flow.core.domain.deeplinks.DeepLink
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.presentation.di.AppModule
import com.almefen.flow.core.presentation.di.PlatformPresentationModule
import com.almefen.flow.ui.features.di.PlatformUiFeaturesModule
import com.almefen.flow.ui.features.window.SingleInstanceLock
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.ksp.generated.module

fun main(args: Array<String>) {
    // Links of the program's scheme the system started it with (Windows passes them as arguments).
    val deeplinks = args.filter { it.startsWith("${DeepLink.SCHEME}://") }
    // Enforce single-instance: exit if another instance already holds the lock (it gets the links).
    if (!SingleInstanceLock.acquireAndListen(deeplinks)) {
        // Exit code 0 treats a second launch as a normal end rather than an error.
        exitProcess(0)
    }
    // Koin must start before warmMicrophoneCache, which resolves MicrophoneDetector from
    // GlobalContext and would fail with no context.
    startKoin {
        modules(
            AppModule().module,
            PlatformPresentationModule().module,
            PlatformDataModule().module,
            PlatformUiFeaturesModule().module,
        )
    }

    // Warm the Windows microphone cache off the UI thread.
    warmMicrophoneCache()
    handleDeeplinks(deeplinks)

    // application blocks until the last window closes, so startup work must come before it.
    application {
        MainContent()
    }
}

/** No-op on non-Windows. */
private fun warmMicrophoneCache() {
    if (!PlatformUtils.isWindows()) return
    val detector = GlobalContext.get().get<MicrophoneDetector>()
    // This scope is never cancelled; the job outlives nothing but the process.
    CoroutineScope(Dispatchers.IO).launch {
        // Detection failures are swallowed; warming is best effort and must not crash startup.
        runCatching { detector.detectAvailableMicrophones() }
    }
}

/** The start's own links, then those later starts hand over through the lock, go to navigation. */
private fun handleDeeplinks(deeplinks: List<String>) {
    val launcher = GlobalContext.get().get<DeeplinkLauncher>()
    deeplinks.forEach(launcher::launch)
    CoroutineScope(Dispatchers.IO).launch { SingleInstanceLock.deeplinks.collect(launcher::launch) }
}
