/*
 * Records AppModule with id 4hbfeo, the id the definitions above use in their moduleTagId, and
 * lists DomainModule, DataModule and PresentationProvidersModule as included modules.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaModule

@MetaModule(value = "com.almefen.flow.core.presentation.di.AppModule", id = "4hbfeo", includes = arrayOf("com.almefen.flow.core.domain.di.DomainModule", "com.almefen.flow.core.data.di.DataModule", "com.almefen.flow.core.presentation.di.PresentationProvidersModule"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationDiAppModule
