/*
 * Records DesktopWarmAmplitudeStore under the PlatformPresentationModule tag, bound to
 * WarmAmplitudeStore, which DictationFlowManager lists as its warmAmplitudeStore dependency.
 */
package org.koin.ksp.generated

import androidx.compose.runtime.internal.StabilityInferred
import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", binds = arrayOf("com.almefen.flow.core.presentation.coordinator.WarmAmplitudeStore"))
@StabilityInferred(parameters = 1)
class _KSP_ComCyreRiaCorePresentationCoordinatorDesktopWarmAmplitudeStore
