/*
 * Carries the Koin metadata for SubscriptionTracker, whose one dependency is an
 * AnalyticsEventDispatcher; both PlansAndBillingViewModel and SubscriptionViewModel list it.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.SubscriptionTracker",
    dependencies = arrayOf("analyticsDispatcher:com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSubscriptionSubscriptionTracker
