/*
 * Declares LoginTracker in module 4hbfeo with a single AnalyticsEventDispatcher dependency;
 * LoginViewModel's metadata lists it as its loginTracker dependency.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.login.LoginTracker",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "analyticsDispatcher:com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher"
]
)
class _KSP_ComCyreRiaCorePresentationFeaturesLoginLoginTracker
