package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Interim wiring of PlatformPresentationModule while the program is incomplete: the definitions of
 * PlatformPresentationModuleGencom_voice_flow_core_presentation_di.kt whose classes are built,
 * copied from it. When the given file compiles it comes into the build and this file goes.
 */
val com_almefen_flow_core_presentation_di_PlatformPresentationModule_interim: Module get() = module {
    val platformPresentationModule = com.almefen.flow.core.presentation.di.PlatformPresentationModule()
    single<com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler> { com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler() }.bind(com.almefen.flow.core.presentation.coordinator.UncaughtExceptionHandler::class)
    single<com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore> { com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore() }.bind(com.almefen.flow.core.presentation.coordinator.WarmAmplitudeStore::class)
    single<com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore> { com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore() }.binds(arrayOf(com.almefen.flow.core.presentation.coordinator.WarmSessionStateStore::class,com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader::class,com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter::class))
    single<com.almefen.flow.core.domain.subscription.PaymentCallbackService> { platformPresentationModule.paymentCallbackService() }.binds(arrayOf(com.almefen.flow.core.domain.subscription.PaymentCallbackService::class,com.almefen.flow.core.domain.subscription.PaymentCallbackService::class))
    single<com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider> { com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider() }.bind(com.almefen.flow.core.domain.subscription.LocalizedPriceProvider::class)
    single<com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory> { com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory(get(com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider::class)) }.bind(com.almefen.flow.core.domain.subscription.PaymentProviderFactory::class)
    single<com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider> { com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider(get<com.almefen.flow.core.domain.subscription.repository.PaymentRepository>(), get(com.almefen.flow.core.domain.subscription.PaymentCallbackService::class)) }.bind(com.almefen.flow.core.domain.subscription.PaymentProvider::class)
    single<com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler> { com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler() }.bind(com.almefen.flow.core.presentation.locale.AppRestartHandler::class)
    single<com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities> { com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities(get<com.almefen.flow.core.domain.platform.PlatformProvider>()) }.bind(com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities::class)
    single<com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler> { com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>(), get<com.almefen.flow.core.presentation.errors.ErrorReporter>()) }.bind(com.almefen.flow.core.presentation.platform.input.ActiveInputHandler::class)
    single<com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory> { com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>()) }.bind(com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory::class)
    single<com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver> { com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver(get<com.almefen.flow.core.domain.platform.PlatformProvider>()) }.bind(com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver::class)
    factory<com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider> { com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider(get<com.almefen.flow.core.domain.platform.PlatformProvider>()) }.bind(com.almefen.flow.core.domain.settings.TriggerKeyProvider::class)
    single<com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier> { com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier() }.bind(com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier::class)
    single<com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore> { com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore() }.bind(com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore::class)
    single<com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator> { com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>(), get<kotlinx.serialization.json.Json>()) }.bind(com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator::class)
    single<com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker> { com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>()) }.bind(com.almefen.flow.core.presentation.platform.permission.PermissionChecker::class)
    single<com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester> { com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>()) }.bind(com.almefen.flow.core.presentation.platform.permission.PermissionRequester::class)
}

val com.almefen.flow.core.presentation.di.PlatformPresentationModule.module: Module get() = com_almefen_flow_core_presentation_di_PlatformPresentationModule_interim
