/*
 * Carries the Koin metadata for DesktopLocalizedPriceProvider. It has an empty dependency list, so
 * it needs nothing else, and a bind to LocalizedPriceProvider, which SubscriptionViewModel
 * requires.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider",
    dependencies = arrayOf(),
    binds = arrayOf("com.almefen.flow.core.domain.subscription.LocalizedPriceProvider"),
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSubscriptionDesktopLocalizedPriceProvider
