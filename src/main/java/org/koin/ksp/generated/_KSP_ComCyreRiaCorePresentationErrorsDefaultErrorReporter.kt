/*
 * Declares DefaultErrorReporter in module 4hbfeo with no dependencies, bound both to ErrorReporter
 * and to Loggeable, so a lookup by either type can reach it.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.errors.DefaultErrorReporter",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    binds = [
        "com.almefen.flow.core.presentation.errors.ErrorReporter",
        "com.almefen.flow.core.domain.logging.Loggeable"
]
)
class _KSP_ComCyreRiaCorePresentationErrorsDefaultErrorReporter
