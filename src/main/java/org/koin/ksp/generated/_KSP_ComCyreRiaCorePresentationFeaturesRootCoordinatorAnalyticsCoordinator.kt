/*
 * Records AnalyticsCoordinator's Koin definition for KSP processing: its module tag and six
 * dependencies. These are the analytics and crash-reporting brokers, the analytics dispatcher, the
 * error reporter, the error handling factory and the coroutine context provider. It has no binds
 * list, so it is recorded only under its own type.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.root.coordinator.AnalyticsCoordinator",
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule",
    dependencies = [
        "analyticsEventBroker:com.almefen.flow.core.domain.analytics.AnalyticsEventBroker",
        "crashReportingBroker:com.almefen.flow.core.domain.analytics.CrashReportingBroker",
        "analyticsDispatcher:com.almefen.flow.core.domain.analytics.AnalyticsEventDispatcher",
        "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter",
        "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory",
        "contextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"
    ]
)
public class _KSP_ComCyreRiaCorePresentationFeaturesRootCoordinatorAnalyticsCoordinator
