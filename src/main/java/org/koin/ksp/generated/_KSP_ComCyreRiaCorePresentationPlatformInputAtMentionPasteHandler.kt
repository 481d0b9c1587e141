/*
 * Registers AtMentionPasteHandler in the app module, with ActiveInputHandler as its only
 * dependency.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Loggeable is the only type listed in binds for this definition.
 */
@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.input.AtMentionPasteHandler", moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", dependencies = ["activeInputHandler:com.almefen.flow.core.presentation.platform.input.ActiveInputHandler"], binds = ["com.almefen.flow.core.domain.logging.Loggeable"])
class _KSP_ComCyreRiaCorePresentationPlatformInputAtMentionPasteHandler
