/*
 * Records DictionaryViewModel in module 4hbfeo with seven dependencies: five dictionary use cases
 * that get, add, delete, toggle and update entries, plus ErrorReporter and ErrorHandlingFactory.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * Each dependency reads name:type, with the parameter name before the colon and the fully
 * qualified type after it; errorReporter and errorHandlingFactory match the ErrorReporter and
 * ErrorHandlingFactory definitions recorded for the same module.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.dictionary.DictionaryViewModel",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "getDictionaryEntriesUseCase:com.almefen.flow.core.domain.dictionary.usecases.GetDictionaryEntriesUseCase",
        "addDictionaryEntryUseCase:com.almefen.flow.core.domain.dictionary.usecases.AddDictionaryEntryUseCase",
        "deleteDictionaryEntryUseCase:com.almefen.flow.core.domain.dictionary.usecases.DeleteDictionaryEntryUseCase",
        "toggleDictionaryEntryUseCase:com.almefen.flow.core.domain.dictionary.usecases.ToggleDictionaryEntryUseCase",
        "updateDictionaryEntryUseCase:com.almefen.flow.core.domain.dictionary.usecases.UpdateDictionaryEntryUseCase",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesDictionaryDictionaryViewModel
