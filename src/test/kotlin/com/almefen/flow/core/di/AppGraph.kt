/*
 * Gives tests the program's Koin container on a directory they own, through a system property set
 * before the container starts. Tests use the returned Koin for direct get() calls.
 */
package com.almefen.flow.core.di

import com.almefen.flow.core.data.di.PlatformDataModule
import com.almefen.flow.core.presentation.di.AppModule
import com.almefen.flow.core.presentation.di.PlatformPresentationModule
import com.almefen.flow.ui.features.di.PlatformUiFeaturesModule
import java.io.File
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.ksp.generated.module

/**
 * Starts Koin with the modules main() starts, the data directory in [dataDir], plus [overrides].
 */
fun startAppGraph(dataDir: File, vararg overrides: Module): Koin {
    // A JVM-wide property that is set before startKoin and never cleared here.
    System.setProperty("flow.dataDir", dataDir.absolutePath)
    // startKoin fails if a global Koin is already running, so callers must stop it before calling
    // again.
    return startKoin {
        modules(
            AppModule().module,
            PlatformPresentationModule().module,
            PlatformDataModule().module,
            PlatformUiFeaturesModule().module,
            *overrides,
        )
    }.koin
}
