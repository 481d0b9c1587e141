/*
 * Registers the desktop presentation layer's implementations with Koin, mapping each concrete
 * class to the interface or interfaces the rest of the app asks for. Most entries are singletons,
 * created lazily on first lookup. The Google auth provider and the trigger key provider are
 * factories, so each lookup builds a new object. Some entries depend on others declared here: the
 * payment provider factory needs the Stripe provider, which in turn needs the callback service.
 * Platform, coroutine, error, deeplink, JSON and payment repository dependencies must come from
 * another loaded module. The extension property at the end exposes the same module through the
 * PlatformPresentationModule class.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The getter runs the module block on every access, so each read yields a distinct Module object
 * with its own definitions and its own helper instance.
 */
val com_almefen_flow_core_presentation_di_PlatformPresentationModule: Module get() = module {
    // Created once per module build and captured by the payment callback definition below, which
    // calls paymentCallbackService() on this instance only when that service is first resolved.
    val platformPresentationModule = com.almefen.flow.core.presentation.di.PlatformPresentationModule()
    single<com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler> { com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler() }.bind(com.almefen.flow.core.presentation.coordinator.UncaughtExceptionHandler::class)
    single<com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore> { com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore() }.bind(com.almefen.flow.core.presentation.coordinator.WarmAmplitudeStore::class)
    // One instance serves all three interfaces plus its own class, so a component writing through
    // WarmSessionStateWriter and another reading through WarmSessionStateReader share the same
    // state object.
    single<com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore> { com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore() }.binds(arrayOf(com.almefen.flow.core.presentation.coordinator.WarmSessionStateStore::class,com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader::class,com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter::class))
    // Built by the helper instance above; as a single, the result is cached, so the Stripe
    // provider and every other consumer receive the same callback service.
    single<com.almefen.flow.core.domain.subscription.PaymentCallbackService> { platformPresentationModule.paymentCallbackService() }.binds(arrayOf(com.almefen.flow.core.domain.subscription.PaymentCallbackService::class,com.almefen.flow.core.domain.subscription.PaymentCallbackService::class))
    single<com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider> { com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider() }.bind(com.almefen.flow.core.domain.subscription.LocalizedPriceProvider::class)
    // Resolves the Stripe provider by its concrete class, which matches the definition below since
    // it is registered under StripeDesktopPaymentProvider itself; Koin resolves lazily, so
    // declaration order within the module does not matter.
    single<com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory> { com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory(get(com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider::class)) }.bind(com.almefen.flow.core.domain.subscription.PaymentProviderFactory::class)
    // PaymentRepository is not declared in this module, so another loaded module must supply it,
    // or this lookup fails when the provider is first requested.
    single<com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider> { com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider(get<com.almefen.flow.core.domain.subscription.repository.PaymentRepository>(), get(com.almefen.flow.core.domain.subscription.PaymentCallbackService::class)) }.bind(com.almefen.flow.core.domain.subscription.PaymentProvider::class)
    single<com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler> { com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler() }.bind(com.almefen.flow.core.presentation.locale.AppRestartHandler::class)
    // Factory rather than single: each request for AuthProvider gets a new GoogleAuthProvider, so
    // nothing is kept between lookups.
    factory<com.almefen.flow.core.presentation.platform.auth.GoogleAuthProvider> { com.almefen.flow.core.presentation.platform.auth.GoogleAuthProvider() }.bind(com.almefen.flow.core.domain.auth.providers.AuthProvider::class)
    single<com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities> { com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities(get<com.almefen.flow.core.domain.platform.PlatformProvider>()) }.bind(com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities::class)
    // DeeplinkManager is not declared here and must be registered by another module before the
    // launcher is first requested.
    single<com.almefen.flow.core.presentation.platform.deeplink.DesktopDeeplinkLauncher> { com.almefen.flow.core.presentation.platform.deeplink.DesktopDeeplinkLauncher(get<com.almefen.flow.core.presentation.navigation.DeeplinkManager>()) }.bind(com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher::class)
    // Shares the PlatformProvider and CoroutineContextProvider singletons with the other desktop
    // platform classes below; ErrorReporter must also be registered elsewhere.
    single<com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler> { com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>(), get<com.almefen.flow.core.presentation.errors.ErrorReporter>()) }.bind(com.almefen.flow.core.presentation.platform.input.ActiveInputHandler::class)
    single<com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory> { com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>()) }.bind(com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory::class)
    single<com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver> { com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver(get<com.almefen.flow.core.domain.platform.PlatformProvider>()) }.bind(com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver::class)
    // Factory: each TriggerKeyProvider lookup creates a new DesktopTriggerKeyProvider, while the
    // PlatformProvider it receives is whatever single is registered.
    factory<com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider> { com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider(get<com.almefen.flow.core.domain.platform.PlatformProvider>()) }.bind(com.almefen.flow.core.domain.settings.TriggerKeyProvider::class)
    single<com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier> { com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier() }.bind(com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier::class)
    single<com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore> { com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore() }.bind(com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore::class)
    // Needs a kotlinx.serialization Json instance registered in another module; resolution throws
    // on first use if none is present.
    single<com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator> { com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>(), get<kotlinx.serialization.json.Json>()) }.bind(com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator::class)
    single<com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker> { com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>()) }.bind(com.almefen.flow.core.presentation.platform.permission.PermissionChecker::class)
    single<com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester> { com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester(get<com.almefen.flow.core.domain.platform.PlatformProvider>(), get<com.almefen.flow.core.domain.coroutines.CoroutineContextProvider>()) }.bind(com.almefen.flow.core.presentation.platform.permission.PermissionRequester::class)
}

/**
 * Ignores its receiver and returns the top-level property, so calling it on any
 * PlatformPresentationModule instance builds a fresh module that uses its own internal instance,
 * not the receiver.
 */
val com.almefen.flow.core.presentation.di.PlatformPresentationModule.module: Module get() = com_almefen_flow_core_presentation_di_PlatformPresentationModule
