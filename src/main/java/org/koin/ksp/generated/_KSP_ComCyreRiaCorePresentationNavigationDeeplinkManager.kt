/*
 * Carries the Koin metadata for DeeplinkManager, which needs no dependencies and binds no extra
 * type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.navigation.DeeplinkManager",
    dependencies = arrayOf(),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationNavigationDeeplinkManager
