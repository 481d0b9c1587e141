/*
 * Declares QuickNotesMapper in module 4hbfeo with no dependencies; QuickNotesViewModel lists it as
 * its quickNotesMapper dependency.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.notes.list.QuickNotesMapper",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesNotesListQuickNotesMapper
