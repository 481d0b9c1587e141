/*
 * Declares ErrorHandlingFactory in module 4hbfeo; its only dependency, reporter, is the
 * ErrorReporter type that DefaultErrorReporter's metadata binds.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "reporter:com.almefen.flow.core.presentation.errors.ErrorReporter"
]
)
class _KSP_ComCyreRiaCorePresentationErrorsErrorHandlingFactory
