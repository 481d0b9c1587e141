/*
 * Tags PresentationProvidersModule with id z040qv, which its definitions cite in moduleTagId.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaModule

@MetaModule(
    value = "com.almefen.flow.core.presentation.di.PresentationProvidersModule",
    id = "z040qv"
)
class _KSP_ComCyreRiaCorePresentationDiPresentationProvidersModule
