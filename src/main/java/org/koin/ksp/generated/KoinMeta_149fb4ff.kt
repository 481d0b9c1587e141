/*
 * Records, as annotations on empty top-level properties, a list of Koin definitions for one
 * module. Each entry gives the implementation in value, the module in moduleTagId, the types it is
 * exposed under in binds and, where present, what it needs as "name:type" strings in dependencies.
 * The properties hold nothing, so all the information sits in the annotation arguments, and every
 * entry shares the same moduleTagId. Entries link to each other only through these strings: the
 * payment factory names StripeDesktopPaymentProvider, whose entry names PaymentCallbackService,
 * the type the first entry binds. The compiler does not check these strings against real classes,
 * so a renamed class or interface must be updated here by hand.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * [com.almefen.flow.core.presentation.di.paymentCallbackService]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.paymentCallbackService",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.domain.subscription.PaymentCallbackService", "com.almefen.flow.core.domain.subscription.PaymentCallbackService"]
)
/**
 * This entry lists no dependencies of its own, yet its bound type, PaymentCallbackService, is the
 * one StripeDesktopPaymentProvider asks for as callbackService, so it is the other end of that
 * link.
 */
public val _KSP_ComCyreRiaCoreDomainSubscriptionPaymentCallbackService: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.DesktopUncaughtExceptionHandler",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.coordinator.UncaughtExceptionHandler"]
)
/**
 * Exposes DesktopUncaughtExceptionHandler only as UncaughtExceptionHandler; a rename of either
 * class has to be mirrored in both strings, since nothing checks them.
 */
public val _KSP_ComCyreRiaCorePresentationCoordinatorUncaughtExceptionHandler: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.DesktopWarmAmplitudeStore",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.coordinator.WarmAmplitudeStore"]
)
/**
 * The getter has no backing field and returns Unit on every read, so reading the property at run
 * time gives nothing; only its annotation carries data.
 */
public val _KSP_ComCyreRiaCorePresentationCoordinatorWarmAmplitudeStore: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.coordinator.WarmSessionStateStore", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter"]
)
/**
 * DesktopWarmSessionStateStore appears three times with identical annotations, one property per
 * bound type: Store, Reader and Writer. The three binds lists must stay equal, or the entries
 * would disagree about which types the one class serves.
 */
public val _KSP_ComCyreRiaCorePresentationCoordinatorWarmSessionStateStore: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.coordinator.WarmSessionStateStore", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter"]
)
/**
 * Same value and binds as the Store entry; only the property name differs, ending in
 * WarmSessionStateReader to mark which bound type this copy stands for.
 */
public val _KSP_ComCyreRiaCorePresentationCoordinatorWarmSessionStateReader: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.coordinator.DesktopWarmSessionStateStore",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.coordinator.WarmSessionStateStore", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateReader", "com.almefen.flow.core.presentation.coordinator.WarmSessionStateWriter"]
)
/**
 * The Writer copy of the same definition; editing one of the three binds lists without the other
 * two leaves them out of step.
 */
public val _KSP_ComCyreRiaCorePresentationCoordinatorWarmSessionStateWriter: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.DesktopLocalizedPriceProvider",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.domain.subscription.LocalizedPriceProvider"]
)
/**
 * The property name follows the bound type, so it reads CoreDomain even though the implementation
 * DesktopLocalizedPriceProvider sits under presentation.
 */
public val _KSP_ComCyreRiaCoreDomainSubscriptionLocalizedPriceProvider: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.DesktopPaymentProviderFactory",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["stripeProvider:com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider"],
    binds = ["com.almefen.flow.core.domain.subscription.PaymentProviderFactory"]
)
/**
 * The single dependency names the concrete StripeDesktopPaymentProvider, which is the value of the
 * next entry, not the PaymentProvider interface that entry binds; renaming that class means
 * editing both strings.
 */
public val _KSP_ComCyreRiaCoreDomainSubscriptionPaymentProviderFactory: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.subscription.StripeDesktopPaymentProvider",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["paymentRepository:com.almefen.flow.core.domain.subscription.repository.PaymentRepository", "callbackService:com.almefen.flow.core.domain.subscription.PaymentCallbackService"],
    binds = ["com.almefen.flow.core.domain.subscription.PaymentProvider"]
)
/**
 * Two dependencies, paymentRepository then callbackService. In each string the text before the
 * colon is a name and the text after it is a fully qualified type, so
 * "callbackService:...PaymentCallbackService" ties this entry to the first one in the list.
 */
public val _KSP_ComCyreRiaCoreDomainSubscriptionPaymentProvider: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.locale.DesktopAppRestartHandler",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.locale.AppRestartHandler"]
)
/**
 * Binds DesktopAppRestartHandler to AppRestartHandler in the same locale package, with no
 * dependencies listed.
 */
public val _KSP_ComCyreRiaCorePresentationLocaleAppRestartHandler: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.capabilities.DesktopPlatformCapabilities",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"],
    binds = ["com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities"]
)
/**
 * PlatformProvider appears as platformProvider in eight entries, this one included, so moving or
 * renaming that type means changing every one of those strings.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformCapabilitiesPlatformCapabilities: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.deeplink.DesktopDeeplinkLauncher]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.deeplink.DesktopDeeplinkLauncher",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["deeplinkManager:com.almefen.flow.core.presentation.navigation.DeeplinkManager"],
    binds = ["com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher"]
)
/**
 * Three packages meet here: the implementation under platform.deeplink, its DeeplinkManager
 * dependency under navigation, and the bound DeeplinkLauncher under domain.deeplinks.
 */
public val _KSP_ComCyreRiaCoreDomainDeeplinksDeeplinkLauncher: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.input.DesktopActiveInputHandler",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter"],
    binds = ["com.almefen.flow.core.presentation.platform.input.ActiveInputHandler"]
)
/**
 * Has the longest dependency list of all the entries, three items; beyond the platform and
 * coroutine providers it is the only one that asks for ErrorReporter.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformInputActiveInputHandler: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyEventSourceFactory",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"],
    binds = ["com.almefen.flow.core.presentation.platform.keyboard.KeyEventSourceFactory"]
)
/**
 * Needs the same two dependencies, platform provider and coroutine context provider, as the
 * permission checker and requester; each entry lists them separately, so a change to either type
 * touches all three.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformKeyboardKeyEventSourceFactory: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.keyboard.DesktopKeyNameResolver",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"],
    binds = ["com.almefen.flow.core.presentation.platform.keyboard.KeyNameResolver"]
)
/**
 * Lists only platformProvider, unlike the key event source factory in the same keyboard package,
 * which also takes the coroutine context provider.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformKeyboardKeyNameResolver: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.locale.DesktopAppDisplayLanguageApplier",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier"]
)
/**
 * The implementation is under presentation.platform.locale while the bound applier is under
 * domain.locale, which is why the property name starts with CoreDomain.
 */
public val _KSP_ComCyreRiaCoreDomainLocaleAppDisplayLanguageApplier: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore"]
)
/**
 * Onboarding appears twice in the property name because it is built from the bound type's package
 * segment and its simple name, which both contain that word.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformOnboardingOnboardingCheckpointStore: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.overlay.DesktopBubbleOverlayCoordinator",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider", "json:kotlinx.serialization.json.Json"],
    binds = ["com.almefen.flow.core.presentation.coordinator.BubbleOverlayCoordinator"]
)
/**
 * The json dependency is the only type in any dependency list here that comes from outside the
 * project, kotlinx.serialization's Json. The bound coordinator interface lives in the coordinator
 * package, not in overlay.
 */
public val _KSP_ComCyreRiaCorePresentationCoordinatorBubbleOverlayCoordinator: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.permission.DesktopPermissionChecker",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"],
    binds = ["com.almefen.flow.core.presentation.platform.permission.PermissionChecker"]
)
/**
 * Checker and requester are separate definitions with identical dependency lists; each binds only
 * its own interface.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformPermissionPermissionChecker: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.permission.DesktopPermissionRequester",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider", "coroutineContextProvider:com.almefen.flow.core.domain.coroutines.CoroutineContextProvider"],
    binds = ["com.almefen.flow.core.presentation.platform.permission.PermissionRequester"]
)
/**
 * Binds only PermissionRequester, so code that needs PermissionChecker is served by the previous
 * entry, not this one.
 */
public val _KSP_ComCyreRiaCorePresentationPlatformPermissionPermissionRequester: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.auth.GoogleAuthProvider]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.auth.GoogleAuthProvider",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    binds = ["com.almefen.flow.core.domain.auth.providers.AuthProvider"]
)
/**
 * Property names follow the bound type, so a second entry bound to AuthProvider in this package
 * would produce the same name as this one and clash with it.
 */
public val _KSP_ComCyreRiaCoreDomainAuthProvidersAuthProvider: Unit get() = Unit

/**
 * [com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider]
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.platform.keyboard.DesktopTriggerKeyProvider",
    moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule",
    dependencies = ["platformProvider:com.almefen.flow.core.domain.platform.PlatformProvider"],
    binds = ["com.almefen.flow.core.domain.settings.TriggerKeyProvider"]
)
/**
 * The bound TriggerKeyProvider is under domain.settings while the implementation is in the
 * keyboard package beside the key name resolver, and like it, it needs only platformProvider.
 */
public val _KSP_ComCyreRiaCoreDomainSettingsTriggerKeyProvider: Unit get() = Unit
