/*
 * Holds the Koin definition metadata for LanguageViewModel as an annotation on an empty class.
 * Each dependency string pairs a parameter name with its type, split at the colon.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The binds entry adds Loggeable, so this definition can also be looked up by that type.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.language.LanguageViewModel",
    dependencies = arrayOf("getLanguageUseCases:com.almefen.flow.core.domain.language.usecase.GetLanguagesUseCase", "getUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase", "updateUserConfigUseCase:com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    binds = arrayOf("com.almefen.flow.core.domain.logging.Loggeable"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingLanguageLanguageViewModel
