/*
 * Carries the Koin metadata for AccountTracker, whose single dependency is an
 * AnalyticsEventDispatcher; AccountViewModel lists this tracker among its own dependencies.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.pages.account.AccountTracker",
    dependencies = arrayOf("analyticsDispatcher:com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingPagesAccountAccountTracker
