package org.koin.ksp.generated

import com.almefen.flow.core.presentation.di.PresentationProvidersModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Interim wiring of PresentationProvidersModule while the program is incomplete: the definitions
 * of PresentationProvidersModuleGencom_voice_flow_core_presentation_di.kt whose classes are built,
 * copied from it. When that file compiles it comes into the build and this file goes.
 */
public val com_almefen_flow_core_presentation_di_PresentationProvidersModule_interim : Module
		get() = module {
	val moduleInstance = PresentationProvidersModule()
	factory<com.almefen.flow.core.domain.auth.providers.AuthProviderResolver> {
			 moduleInstance.authProviderResolver(getAll())
	}.bind(com.almefen.flow.core.domain.auth.providers.AuthProviderResolver::class)
}

public val PresentationProvidersModule.module : Module get() = com_almefen_flow_core_presentation_di_PresentationProvidersModule_interim
