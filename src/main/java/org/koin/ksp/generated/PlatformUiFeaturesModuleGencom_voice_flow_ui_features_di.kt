/*
 * Gives PlatformUiFeaturesModule a module property that forwards to a getter building a new, empty
 * Koin module on every read.
 */
package org.koin.ksp.generated

import com.almefen.flow.ui.features.di.PlatformUiFeaturesModule
import org.koin.core.module.Module
import org.koin.dsl.module

public val com_almefen_flow_ui_features_di_PlatformUiFeaturesModule: Module
    get() = module {
    }

public val PlatformUiFeaturesModule.module: Module
    get() = com_almefen_flow_ui_features_di_PlatformUiFeaturesModule
