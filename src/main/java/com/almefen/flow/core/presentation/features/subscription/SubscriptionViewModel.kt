/*
 * Drives a subscription screen: it loads plans and the current subscription, decides which payment
 * providers to offer, and runs checkout, in-place plan changes, cancellation and reactivation
 * through the active PaymentProvider. The UI sends SubscriptionEvent values to onEvent and reads
 * one SubscriptionState flow plus one-shot SubscriptionEffect values. Checkout is asynchronous:
 * startCheckout or handlePaymentCallback sets isWaitingForPayment, and results from the active
 * provider's callback flow reach handlePaymentResult, which ignores them unless that flag is set.
 * Each successful change emits SubscriptionChanged and reloads plans, and each step is reported to
 * SubscriptionTracker.
 */
package com.almefen.flow.core.presentation.features.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.analytics.SubscriptionActionType
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.SubscriptionChanged
import com.almefen.flow.core.domain.models.BillingCycle
import com.almefen.flow.core.domain.subscription.LocalizedPriceProvider
import com.almefen.flow.core.domain.subscription.PaymentCallbackResult
import com.almefen.flow.core.domain.subscription.PaymentProvider
import com.almefen.flow.core.domain.subscription.PaymentProviderFactory
import com.almefen.flow.core.domain.subscription.PaymentProviderOption
import com.almefen.flow.core.domain.subscription.PriceKey
import com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase
import com.almefen.flow.core.domain.values.SubscriptionError
import com.almefen.flow.core.domain.values.getOrNull
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess
import com.almefen.flow.core.domain.values.rethrowIfCancellation
import com.almefen.flow.core.domain.models.SubscriptionPlan
import com.almefen.flow.core.domain.models.SubscriptionStatus
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.navigation.SubscriptionEntryReason
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.core.presentation.navigation.SubscriptionView
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.koin.android.annotation.KoinViewModel

/**
 * The active provider is chosen in four places: in init when exactly one provider exists, in
 * loadPlans when the loaded subscription dictates one, in selectProvider from the picker, and in
 * handlePaymentCallback when restoring one by id.
 */
@KoinViewModel
class SubscriptionViewModel(
    private val providerFactory: PaymentProviderFactory,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val eventDispatcher: EventDispatcher,
    private val errorReporter: ErrorReporter,
    private val subscriptionTracker: SubscriptionTracker,
    private val localizedPriceProvider: LocalizedPriceProvider,
    errorHandlingFactory: ErrorHandlingFactory
) : ViewModel() {

    /**
     * Every change goes through update, which applies each copy atomically, so the coroutines
     * launched here cannot overwrite each other's fields.
     */
    private val _state = MutableStateFlow(SubscriptionState())
    val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    /**
     * Created with no replay and no buffer, so an effect emitted while nothing collects is
     * dropped, and emit suspends until current collectors take the value.
     */
    private val _effect = MutableSharedFlow<SubscriptionEffect>()
    val effect: SharedFlow<SubscriptionEffect> = _effect.asSharedFlow()

    /**
     * Used as the launch context only for the cancel, reactivate and payment-success coroutines.
     */
    private val errorHandler = errorHandlingFactory.handler()

    /**
     * Replaced by each startCheckout, which cancels the previous one first, so only one checkout
     * start runs at a time.
     */
    private var paymentJob: Job? = null
    /**
     * Lets loadPlans skip a request while an earlier load is still running.
     */
    private var loadPlansJob: Job? = null
    /**
     * Cancelled and replaced on each successful load so prices for an older plan list cannot be
     * merged in after newer ones.
     */
    private var priceEnrichmentJob: Job? = null
    /**
     * The single collector of the active provider's callback results; setActiveProvider cancels it
     * before switching, so results from a previous provider stop being handled.
     */
    private var providerObserverJob: Job? = null
    private var activeProvider: PaymentProvider? = null

    /**
     * Set by initialize and attached to every view-shown event.
     */
    private var currentSource: SubscriptionSource = SubscriptionSource.Unknown
    private var currentEntryReason: SubscriptionEntryReason? = null
    /**
     * Last view passed to the tracker, so the same view shown twice in a row is tracked once.
     */
    private var lastTrackedView: SubscriptionView? = null
    /**
     * Checkout context captured in startCheckout after the user id resolves, read by
     * handlePaymentResult and handlePaymentSuccess for tracking, and reset by clearCheckoutState
     * after a terminal result.
     */
    private var checkoutPlanId: String? = null
    private var checkoutBillingCycle: BillingCycle? = null
    private var checkoutProviderId: String? = null

    /**
     * Plans are not loaded here; that waits for the Initialize event or a SubscriptionChanged
     * event. With several providers none is active until one is picked or loadPlans derives one.
     */
    init {
        val providers = providerFactory.getAvailableProviders()
        _state.update { it.copy(availableProviders = providers) }

        // Auto-select if only one provider
        if (providers.size == 1) {
            setActiveProvider(providers.first())
        }

        observeEventDispatcher()
    }

    /**
     * Dismissed is only tracked and changes no state.
     */
    fun onEvent(event: SubscriptionEvent) {
        when (event) {
            is SubscriptionEvent.Initialize -> initialize(event.initialView, event.entryReason, event.source)
            is SubscriptionEvent.ViewShown -> trackViewShown(event.view)
            is SubscriptionEvent.Dismissed -> subscriptionTracker.trackFlowDismissed(event.view)
            is SubscriptionEvent.SelectPlan -> selectPlan(event.plan)
            is SubscriptionEvent.SelectBillingCycle -> selectBillingCycle(event.cycle)
            SubscriptionEvent.UpgradeOrChangePlan -> upgradeOrChangePlan()
            SubscriptionEvent.CancelSubscription -> cancelSubscription()
            SubscriptionEvent.ReactivateSubscription -> reactivateSubscription()
            is SubscriptionEvent.HandlePaymentCallback -> {
                handlePaymentCallback(event.sessionId, event.providerId)
            }

            is SubscriptionEvent.SelectProvider -> {
                selectProvider(event.option)
            }

            SubscriptionEvent.DismissProviderPicker -> dismissProviderPicker()
        }
    }

    /**
     * Resets lastTrackedView so the first view after reopening the flow is tracked even if it
     * matches the last one; source and entry reason are kept for later view tracking.
     */
    private fun initialize(
        initialView: SubscriptionView,
        entryReason: SubscriptionEntryReason?,
        source: SubscriptionSource
    ) {
        currentSource = source
        currentEntryReason = entryReason
        lastTrackedView = null
        subscriptionTracker.trackFlowOpened(initialView, source, entryReason)
        loadPlans()
    }

    /**
     * Example: ViewShown(A), ViewShown(A), ViewShown(B) tracks A once and B once; A again
     * afterwards is tracked, since lastTrackedView is then B.
     */
    private fun trackViewShown(view: SubscriptionView) {
        if (lastTrackedView == view) return
        lastTrackedView = view
        subscriptionTracker.trackViewShown(view, currentSource, currentEntryReason)
    }

    /**
     * Reloads plans whenever SubscriptionChanged is dispatched, for the life of viewModelScope.
     * This class also emits that event after its own changes and then calls loadPlans directly; if
     * its own emission reaches this collector too, the isActive guard in loadPlans keeps a second
     * load from starting while the first runs.
     */
    private fun observeEventDispatcher() {
        eventDispatcher.events
            .filter { it is SubscriptionChanged }
            .onEach { loadPlans() }
            .launchIn(viewModelScope)
    }

    /**
     * Cancels the old collector first, then collects the new provider's callback results in
     * viewModelScope, passing each to handlePaymentResult.
     */
    private fun setActiveProvider(option: PaymentProviderOption) {
        providerObserverJob?.cancel()

        activeProvider = option.provider

        // launchIn(this) makes the collection a child of this job, so cancelling
        // providerObserverJob stops it.
        providerObserverJob =
            viewModelScope.launch {
                option.provider.observeCallbackResults()
                    .onEach { handlePaymentResult(it) }
                    .launchIn(this)
            }
    }

    /**
     * Acts only after initiateNewSubscription stored a pending plan and cycle; otherwise it
     * returns without tracking. The pending values are read before being cleared and then handed
     * to startCheckout, so the newly chosen provider runs the checkout.
     */
    private fun selectProvider(option: PaymentProviderOption) {
        val s = _state.value
        val planId = s.pendingPlanId ?: return
        val cycle = s.pendingBillingCycle ?: return

        subscriptionTracker.trackProviderSelected(option)

        setActiveProvider(option)
        _state.update { it.copy(showProviderPicker = false, pendingPlanId = null, pendingBillingCycle = null) }

        startCheckout(planId, cycle)
    }

    /**
     * Discards the pending plan and cycle, so a later SelectProvider does nothing until the picker
     * is shown again.
     */
    private fun dismissProviderPicker() {
        subscriptionTracker.trackProviderPickerDismissed(_state.value.availableProviders.size)
        _state.update { it.copy(showProviderPicker = false, pendingPlanId = null, pendingBillingCycle = null) }
    }

    /**
     * Does nothing while an earlier load is running. The loader appears only when no plans are
     * loaded yet, or stays if already shown, so a refresh keeps current plans visible.
     */
    private fun loadPlans() {
        if (loadPlansJob?.isActive == true) return
        loadPlansJob = viewModelScope.launch {
            val shouldShowLoader = _state.value.availablePlans.isEmpty()
            _state.update { it.copy(isLoading = shouldShowLoader || it.isLoading, error = null) }

            try {
                // A failed use-case result becomes null here, giving an empty plan list and no
                // subscription rather than reaching the catch; only thrown exceptions go there.
                val info = getCurrentSubscriptionUseCase().getOrNull()
                val plans = info?.plans ?: emptyList()
                val currentSub = info?.currentSubscription
                // Live means the user still has access: ACTIVE or PAST_DUE always, CANCELED only
                // while the paid period runs, INACTIVE or no subscription never.
                val hasLive =
                    when (currentSub?.status) {
                        SubscriptionStatus.ACTIVE, SubscriptionStatus.PAST_DUE -> true
                        SubscriptionStatus.CANCELED -> currentSub.isPeriodStillActive()
                        SubscriptionStatus.INACTIVE, null -> false
                    }

                // Derive provider display from the loaded data. With a live subscription,
                // restrict to the provider that owns it so the CTA never offers a checkout
                // with a different provider.
                val (displayProviders, displayActive) =
                    if (hasLive) {
                        // Example: with providers X and Y and a live subscription owned by Y, the
                        // list becomes [Y] and Y is made active; if no owner is found, both are
                        // listed and the active provider is left as it was.
                        val owning = providerFactory.getProviderForSubscription(currentSub)
                        (owning?.let { listOf(it) } ?: providerFactory.getAvailableProviders()) to owning
                    } else {
                        val providers = providerFactory.getAvailableProviders()
                        // Without a live subscription a lone provider is auto-selected; with
                        // several, displayActive is null and the current active provider is kept.
                        providers to providers.singleOrNull()
                    }

                // Re-registers only on an actual change, so the callback collector is not
                // restarted on every reload.
                if (displayActive != null && displayActive.provider != activeProvider) {
                    setActiveProvider(displayActive)
                }

                val currentPlan = info?.currentPlan
                // Selection resets to the current plan and its cycle, else the first plan with
                // MONTHLY, replacing any choice made before the reload.
                val cycle = currentSub?.billingCycle ?: BillingCycle.MONTHLY
                val sel = currentPlan ?: plans.firstOrNull()

                // loadingPriceKeys starts with every plan and cycle pair that has a store product;
                // loadLocalizedPrices removes keys as prices arrive.
                _state.update {
                    it.copy(
                        availablePlans = plans,
                        currentSubscription = currentSub,
                        selectedBillingCycle = cycle,
                        selectedPlan = sel,
                        isLoading = false,
                        error = null,
                        availableProviders = displayProviders,
                        // Drop previously loaded prices until they resolve again.
                        localizedPrices = emptyMap(),
                        loadingPriceKeys = priceKeysFor(plans)
                    )
                }
                // The cycle is read back from the state just written, which equals cycle above.
                subscriptionTracker.trackPlansLoaded(plans.size, hasLive, displayProviders.size, _state.value.selectedBillingCycle)

                // Resolve localized prices for the loaded plans in the background.
                priceEnrichmentJob?.cancel()
                priceEnrichmentJob = viewModelScope.launch { loadLocalizedPrices(plans) }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled load stops instead of being shown as
                // LoadFailed.
                e.rethrowIfCancellation()

                val appError = SubscriptionError.LoadFailed(e)
                _state.update { it.copy(isLoading = false, error = appError) }
                subscriptionTracker.trackPlansLoadFailed(appError.message)
                errorReporter.report(appError)
            }
        }
    }

    /**
     * Example: plan A with a Google Play id gives (A, MONTHLY) and (A, YEARLY); plan B with only
     * an App Store yearly id gives (B, YEARLY); a plan with neither gives no key and no loading
     * placeholder.
     */
    private fun priceKeysFor(plans: List<SubscriptionPlan>): Set<PriceKey> =
        plans
            .flatMap { plan ->
                BillingCycle.entries.mapNotNull { cycle ->
                    PriceKey(plan.id, cycle).takeIf { hasStoreProduct(plan, cycle) }
                }
            }
            .toSet()

    // Whether the plan has a Google Play product or an App Store product for the given cycle.
    private fun hasStoreProduct(
        plan: SubscriptionPlan,
        cycle: BillingCycle
    ): Boolean {
        // The Google Play id counts for both cycles, while the App Store id is checked only for
        // the requested cycle.
        val appleProductId =
            when (cycle) {
                BillingCycle.MONTHLY -> plan.appleAppStoreProductIdMonthly
                BillingCycle.YEARLY -> plan.appleAppStoreProductIdYearly
            }
        return plan.googlePlayProductId != null || appleProductId != null
    }

    /**
     * Runs inside priceEnrichmentJob. ensureActive in both branches keeps a job cancelled by a
     * newer load from writing prices or clearing keys of the newer plan list. On success prices
     * are merged and only the returned keys leave the loading set, so keys without a returned
     * price stay loading; on failure all keys stop loading and no prices are added.
     */
    internal suspend fun loadLocalizedPrices(plans: List<SubscriptionPlan>) {
        localizedPriceProvider.getLocalizedPrices(plans).onSuccess { prices ->
            currentCoroutineContext().ensureActive()
            val incoming = prices.keys
            _state.update { it.copy(localizedPrices = it.localizedPrices + prices, loadingPriceKeys = it.loadingPriceKeys - incoming) }
        }.onFailure {
            currentCoroutineContext().ensureActive()
            _state.update { it.copy(loadingPriceKeys = emptySet()) }
        }
    }

    /**
     * Tracks with the cycle selected at that moment and whether the tapped plan is the current
     * one, then changes only the plan.
     */
    private fun selectPlan(plan: SubscriptionPlan) {
        val s = _state.value
        subscriptionTracker.trackPlanSelected(plan, s.selectedBillingCycle, s.isCurrentPlanSelected(plan))
        _state.update { it.copy(selectedPlan = plan) }
    }

    private fun selectBillingCycle(cycle: BillingCycle) {
        subscriptionTracker.trackBillingCycleSelected(cycle)
        _state.update { it.copy(selectedBillingCycle = cycle) }
    }

    /**
     * Results are ignored unless a checkout or callback is awaited, so results arriving before any
     * checkout or after a terminal outcome change nothing. Error sets a visible error; Cancelled
     * and Timeout only stop waiting and report, leaving error as it was. Each terminal branch
     * clears the checkout context, Success doing so inside handlePaymentSuccess.
     */
    internal fun handlePaymentResult(result: PaymentCallbackResult) {
        if (!_state.value.isWaitingForPayment) return
        when (result) {
            is PaymentCallbackResult.Success -> {
                handlePaymentSuccess()
            }

            is PaymentCallbackResult.Error -> {
                val appError = SubscriptionError.CheckoutFailed(Throwable(result.message))
                _state.update { it.copy(isWaitingForPayment = false, error = appError) }
                subscriptionTracker.trackCheckoutFailed(checkoutPlanId, checkoutBillingCycle, checkoutProviderId, appError.message)
                errorReporter.report(appError)
                clearCheckoutState()
            }

            PaymentCallbackResult.Cancelled -> {
                val appError = SubscriptionError.CheckoutCancelled
                _state.update { it.copy(isWaitingForPayment = false) }
                subscriptionTracker.trackCheckoutCancelled(checkoutPlanId, checkoutBillingCycle, checkoutProviderId)
                errorReporter.report(appError)
                clearCheckoutState()
            }

            PaymentCallbackResult.Timeout -> {
                val appError = SubscriptionError.CheckoutTimedOut
                _state.update { it.copy(isWaitingForPayment = false) }
                subscriptionTracker.trackCheckoutTimedOut(checkoutPlanId, checkoutBillingCycle, checkoutProviderId)
                errorReporter.report(appError)
                clearCheckoutState()
            }
        }
    }

    /**
     * When no provider is active, as in an instance created with several providers and none
     * chosen, the provider is looked up by the callback's id. With no active provider and no
     * usable id the callback is ignored and no waiting state is set.
     */
    private fun handlePaymentCallback(
        sessionId: String,
        providerId: String?
    ) {
        // Restore active provider if null
        if (activeProvider == null && providerId != null) {
            providerFactory.getProviderById(providerId)?.let { setActiveProvider(it) }
        }
        val provider = activeProvider ?: return
        // The callback's deeplink replaces the plan screen, so this view model awaits the result.
        _state.update { it.copy(isWaitingForPayment = true) }
        provider.onPaymentCallback(sessionId)
    }

    /**
     * Three outcomes: with a live subscription and a different plan or cycle selected, a free plan
     * leads to the cancel view and a paid plan to an in-place change; without a live subscription
     * checkout starts; a live subscription with the same plan and cycle does nothing.
     */
    private fun upgradeOrChangePlan() {
        val s = _state.value
        val plan = s.selectedPlan ?: return

        if (s.hasLiveSubscription && s.isPlanOrCycleChange()) {
            if (plan.isFree()) {
                subscriptionTracker.trackCtaClicked(SubscriptionActionType.DOWNGRADE_TO_CANCEL, plan.id, s.selectedBillingCycle)
                navigateToCancelView()
            } else {
                subscriptionTracker.trackCtaClicked(SubscriptionActionType.CHANGE_PLAN, plan.id, s.selectedBillingCycle)
                changePlanInPlace(plan.id, s.selectedBillingCycle)
            }
        } else if (!s.hasLiveSubscription) {
            subscriptionTracker.trackCtaClicked(SubscriptionActionType.CHECKOUT, plan.id, s.selectedBillingCycle)
            initiateNewSubscription(plan.id, s.selectedBillingCycle)
        }
    }

    /**
     * Launched because emit suspends; see _effect for what happens when nothing collects.
     */
    private fun navigateToCancelView() {
        viewModelScope.launch { _effect.emit(SubscriptionEffect.NavigateToCancelView) }
    }

    /**
     * isProcessing is set before the user id lookup so progress shows for the whole operation. The
     * provider key is read before suspending so the success message matches the provider that
     * handled the change even if a concurrent load switches activeProvider.
     */
    private fun changePlanInPlace(
        planId: String,
        billingCycle: BillingCycle
    ) {
        viewModelScope.launch {
            _state.update { it.copy(isProcessing = true, error = null) }
            subscriptionTracker.trackPlanChangeStarted(planId, billingCycle)

            val activeProviderKey = activeProvider?.key

            val userId = getUserIdUseCase().getOrNull()
            if (userId == null) {
                val appError = SubscriptionError.UserNotFound
                _state.update { it.copy(isProcessing = false, error = appError) }
                subscriptionTracker.trackPlanChangeFailed(planId, billingCycle, appError.message)
                errorReporter.report(appError)
                return@launch
            }

            val provider = activeProvider ?: return@launch
            // changePlan returns a Result; only its failure branch ends the coroutine early.
            provider.changePlan(planId, billingCycle, userId).exceptionOrNull()?.let { error ->
                val appError = SubscriptionError.PlanChangeFailed(error)
                _state.update { it.copy(isProcessing = false, error = appError) }
                subscriptionTracker.trackPlanChangeFailed(planId, billingCycle, appError.message)
                errorReporter.report(appError)
                return@launch
            }

            // After success the order is: stop processing, track, show the message, announce the
            // change, reload.
            _state.update { it.copy(isProcessing = false) }
            subscriptionTracker.trackPlanChangeCompleted(planId, billingCycle)
            _effect.emit(
                SubscriptionEffect.ShowSuccess(
                    planChangeSuccessMessage(activeProviderKey)
                )
            )
            eventDispatcher.emit(SubscriptionChanged)
            loadPlans()
        }
    }

    /**
     * Example: with providers [X, Y] the picker opens and checkout waits for SelectProvider; with
     * [X] checkout starts at once with the provider made active in init.
     */
    private fun initiateNewSubscription(
        planId: String,
        billingCycle: BillingCycle
    ) {
        val providers = _state.value.availableProviders

        if (providers.size > 1) {
            // Multiple providers: show ephemeral picker
            subscriptionTracker.trackProviderPickerShown(providers.size)
            _state.update {
                it.copy(showProviderPicker = true, pendingPlanId = planId, pendingBillingCycle = billingCycle)
            }
        } else {
            // Single provider: direct checkout
            startCheckout(planId, billingCycle)
        }
    }

    /**
     * Cancelling the previous paymentJob means a repeated tap replaces an earlier start still
     * awaiting the user id or provider. Checkout context and isWaitingForPayment are set before
     * initiateCheckout, so a result delivered through the callback flow during or after that call
     * is accepted by handlePaymentResult.
     */
    private fun startCheckout(
        planId: String,
        billingCycle: BillingCycle
    ) {
        paymentJob?.cancel()

        paymentJob =
            viewModelScope.launch {
                val userId = getUserIdUseCase().getOrNull()
                // A missing user shows an error but sets neither isWaitingForPayment nor checkout
                // context.
                if (userId == null) {
                    val appError = SubscriptionError.UserNotFound
                    _state.update { it.copy(error = appError) }
                    subscriptionTracker.trackCheckoutFailed(planId, billingCycle, activeProvider?.key, appError.message)
                    errorReporter.report(appError)
                    return@launch
                }

                checkoutPlanId = planId
                checkoutBillingCycle = billingCycle
                checkoutProviderId = activeProvider?.key
                subscriptionTracker.trackCheckoutStarted(planId, billingCycle, checkoutProviderId)

                _state.update { it.copy(isProcessing = false, isWaitingForPayment = true) }

                val provider = activeProvider ?: return@launch
                // Only a failed Result is handled; success leaves the state waiting for the
                // provider's callback result.
                provider.initiateCheckout(planId, billingCycle, userId).exceptionOrNull()?.let { error ->
                    val appError = SubscriptionError.CheckoutFailed(error)
                    _state.update { it.copy(isWaitingForPayment = false, error = appError) }
                    subscriptionTracker.trackCheckoutFailed(planId, billingCycle, checkoutProviderId, appError.message)
                    errorReporter.report(appError)
                    clearCheckoutState()
                }
            }
    }

    /**
     * Same sequence as changePlanInPlace without the user id; the message depends on the provider
     * key captured before the call.
     */
    private fun cancelSubscription() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isProcessing = true, error = null) }
            subscriptionTracker.trackCancelConfirmed()

            val activeProviderKey = activeProvider?.key

            val provider = activeProvider ?: return@launch
            provider.cancelSubscription().exceptionOrNull()?.let { error ->
                val appError = SubscriptionError.CancellationFailed(error)
                _state.update { it.copy(isProcessing = false, error = appError) }
                subscriptionTracker.trackCancelFailed(appError.message)
                errorReporter.report(appError)
                return@launch
            }

            _state.update { it.copy(isProcessing = false) }

            subscriptionTracker.trackCancelCompleted()
            _effect.emit(
                SubscriptionEffect.ShowSuccess(
                    cancelSuccessMessage(activeProviderKey)
                )
            )
            eventDispatcher.emit(SubscriptionChanged)
            loadPlans()
        }
    }

    /**
     * Mirrors cancelSubscription, with its own error type, tracking and message.
     */
    private fun reactivateSubscription() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isProcessing = true, error = null) }
            subscriptionTracker.trackReactivateConfirmed()

            val activeProviderKey = activeProvider?.key

            val provider = activeProvider ?: return@launch
            provider.reactivateSubscription().exceptionOrNull()?.let { error ->
                val appError = SubscriptionError.ReactivationFailed(error)
                _state.update { it.copy(isProcessing = false, error = appError) }
                subscriptionTracker.trackReactivateFailed(appError.message)
                errorReporter.report(appError)
                return@launch
            }

            _state.update { it.copy(isProcessing = false) }

            subscriptionTracker.trackReactivateCompleted()
            _effect.emit(
                SubscriptionEffect.ShowSuccess(
                    reactivateSuccessMessage(activeProviderKey)
                )
            )
            eventDispatcher.emit(SubscriptionChanged)
            loadPlans()
        }
    }

    /**
     * Reached only from handlePaymentResult. Waiting is cleared before anything else. Without
     * checkout context, as when a callback is handled by an instance that did not start the
     * checkout, it stops there with no effect and no reload. Effects go out in order: success
     * message, then PaymentCompleted. Checkout context is cleared last, after the reload starts.
     */
    private fun handlePaymentSuccess() {
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isWaitingForPayment = false) }

            val planId = checkoutPlanId ?: return@launch
            val cycle = checkoutBillingCycle ?: return@launch
            subscriptionTracker.trackCheckoutCompleted(planId, cycle, checkoutProviderId)
            _effect.emit(SubscriptionEffect.ShowSuccess("Payment successful! Your subscription has been updated."))
            _effect.emit(SubscriptionEffect.PaymentCompleted)
            eventDispatcher.emit(SubscriptionChanged)
            loadPlans()
            clearCheckoutState()
        }
    }

    /**
     * Called after every terminal checkout outcome so a later result cannot be tracked against an
     * old plan.
     */
    private fun clearCheckoutState() {
        checkoutPlanId = null
        checkoutBillingCycle = null
        checkoutProviderId = null
    }

    /**
     * Keyed by PaymentProvider.key; the App Store key gets a message pointing to App Store
     * subscription management, and any other key, including null, gets a completion message.
     */
    private fun planChangeSuccessMessage(providerKey: String?): String =
        when (providerKey) {
            "apple_app_store" -> "Manage your App Store subscription to finish changing plans"
            else -> "Plan changed successfully"
        }

    /**
     * Same key rule: the App Store key reports that subscription management was opened, others
     * that cancellation takes effect at period end.
     */
    private fun cancelSuccessMessage(providerKey: String?): String =
        when (providerKey) {
            "apple_app_store" -> "Opened App Store subscription management"
            else -> "Subscription will cancel at period end"
        }

    /**
     * Same key rule as the cancel message, with a completion message for other keys.
     */
    private fun reactivateSuccessMessage(providerKey: String?): String =
        when (providerKey) {
            "apple_app_store" -> "Opened App Store subscription management"
            else -> "Subscription reactivated successfully"
        }

    /**
     * viewModelScope is cancelled by the framework on clear, which also stops the load, price and
     * effect coroutines; these two jobs are cancelled here as well.
     */
    override fun onCleared() {
        super.onCleared()
        paymentJob?.cancel()
        providerObserverJob?.cancel()
    }
}
