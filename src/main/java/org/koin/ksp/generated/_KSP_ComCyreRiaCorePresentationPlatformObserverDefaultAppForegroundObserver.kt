/*
 * Registers DefaultAppForegroundObserver as a definition in the app module with no listed
 * dependencies. Callers resolve it through AppForegroundObserver.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.observer.DefaultAppForegroundObserver", moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule", binds = ["com.almefen.flow.core.presentation.platform.observer.AppForegroundObserver"])
class _KSP_ComCyreRiaCorePresentationPlatformObserverDefaultAppForegroundObserver
