/*
 * Registers ActiveInputTranscriptionTextOutput in the app module as the TranscriptionTextOutput
 * binding.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Its only dependency is ActiveInputHandler, which DesktopActiveInputHandler's metadata binds from
 * the platform presentation module.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.input.ActiveInputTranscriptionTextOutput", moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", dependencies = ["activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler"], binds = ["com.almefen.flow.core.presentation.platform.input.TranscriptionTextOutput"])
class _KSP_ComCyreRiaCorePresentationPlatformInputActiveInputTranscriptionTextOutput
