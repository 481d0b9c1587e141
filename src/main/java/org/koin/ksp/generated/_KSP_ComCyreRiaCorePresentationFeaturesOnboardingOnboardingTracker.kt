/*
 * Records OnboardingTracker's Koin definition under the given module tag, with the analytics
 * dispatcher as its single dependency and no extra bound types.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.onboarding.OnboardingTracker",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "analyticsDispatcher:com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesOnboardingOnboardingTracker
