/*
 * Keeps the billing page's state in a StateFlow filled from two sources. The first is the locally
 * observed word usage, turned into a "used / quota" text. The second is the current subscription,
 * turned into the plan name, status, period end and a live flag. Initialize starts four coroutines
 * in viewModelScope, once per ViewModel: the usage observer, a reload on each SubscriptionChanged
 * event, a usage sync after each completed transcription, and a first load that sets isLoading
 * around a subscription read and a sync. The three button events only send analytics through
 * SubscriptionTracker and change no state.
 */
package com.almefen.flow.core.presentation.features.setting.pages.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.audio.events.FinalizeTranscriptionEvent
import com.almefen.flow.core.domain.audio.usecase.ObserveWordUsageUseCase
import com.almefen.flow.core.domain.audio.usecase.SyncWordUsageUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.SubscriptionChanged
import com.almefen.flow.core.domain.models.CurrentSubscriptionInfo
import com.almefen.flow.core.domain.models.SubscriptionStatus
import com.almefen.flow.core.domain.subscription.usecase.GetCurrentSubscriptionUseCase
import com.almefen.flow.core.domain.utils.toLocalDateTime
import com.almefen.flow.core.domain.utils.toTimeMillis
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.features.subscription.SubscriptionTracker
import com.almefen.flow.core.presentation.platform.audio.TranscriptionEvents
import java.text.NumberFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

/**
 * The billing page. The subscription is read again whenever it changes; the word usage follows
 * the local copy, which is refreshed on opening and after each finished transcription.
 */
@KoinViewModel
class PlansAndBillingViewModel(
    private val transcriptionEvents: TranscriptionEvents,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val observeWordUsageUseCase: ObserveWordUsageUseCase,
    private val syncWordUsageUseCase: SyncWordUsageUseCase,
    private val eventDispatcher: EventDispatcher,
    private val errorReporter: ErrorReporter,
    private val subscriptionTracker: SubscriptionTracker,
    errorHandlingFactory: ErrorHandlingFactory,
) : ViewModel() {
    private val _state = MutableStateFlow(PlansAndBillingState())
    val state: StateFlow<PlansAndBillingState> = _state.asStateFlow()

    private val errorHandler = errorHandlingFactory.handler()
    /**
     * Set on the first Initialize, so a later Initialize event returns at once and the collectors
     * below are started at most once per ViewModel.
     */
    private var initialized = false

    fun onEvent(event: PlansAndBillingEvent) {
        when (event) {
            PlansAndBillingEvent.Initialize -> initialize()
            PlansAndBillingEvent.ManagePlanClicked -> subscriptionTracker.trackBillingAction("manage_plan")
            PlansAndBillingEvent.CancelClicked -> subscriptionTracker.trackBillingAction("cancel")
            PlansAndBillingEvent.ReactivateClicked -> subscriptionTracker.trackBillingAction("reactivate")
        }
    }

    private fun initialize() {
        if (initialized) return
        initialized = true
        // A null usage sets monthlyUsage back to null instead of keeping the last text shown.
        observeWordUsageUseCase()
            .onEach { usage -> _state.update { it.copy(monthlyUsage = usage?.let(::usageText)) } }
            .launchIn(viewModelScope)
        // Each SubscriptionChanged event reads the subscription again; a failed read is reported
        // and the fields shown before are kept.
        eventDispatcher.events
            .filter { it is SubscriptionChanged }
            .onEach { loadSubscription() }
            .launchIn(viewModelScope)
        // A sync is triggered only by completed transcriptions; its result reaches the page
        // through the usage observer above, not through this collector.
        transcriptionEvents.finalizeTranscriptionEvents
            .filterIsInstance<FinalizeTranscriptionEvent.Completed>()
            .onEach { syncWordUsageUseCase.sync() }
            .launchIn(viewModelScope)
        // The subscription is read before the sync, and isLoading is cleared only after both have
        // returned.
        viewModelScope.launch(errorHandler) {
            _state.update { it.copy(isLoading = true) }
            loadSubscription()
            syncWordUsageUseCase.sync()
            _state.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Success replaces the subscription fields of the state; Failure leaves them as they were and
     * goes to errorReporter.
     */
    private suspend fun loadSubscription() {
        when (val result = getCurrentSubscriptionUseCase()) {
            is Result.Success -> _state.update { it.withSubscription(result.data) }
            is Result.Failure -> errorReporter.report(result.error)
        }
    }

    /**
     * With no subscription, status and period end become null and cancelAtPeriodEnd and the live
     * flag false. Example: a PAST_DUE subscription on a paid plan gives status "past due" and
     * hasLiveSubscription true, while on a free plan it is never live.
     */
    private fun PlansAndBillingState.withSubscription(info: CurrentSubscriptionInfo): PlansAndBillingState {
        val sub = info.currentSubscription
        // As on the plan screen: a free plan is never live; a canceled one is until its period ends.
        val live = sub != null && info.currentPlan?.isFree() != true && when (sub.status) {
            SubscriptionStatus.ACTIVE, SubscriptionStatus.PAST_DUE -> true
            SubscriptionStatus.CANCELED -> sub.isPeriodStillActive()
            SubscriptionStatus.INACTIVE -> false
        }
        return copy(
            currentPlanName = info.currentPlanName,
            status = sub?.status?.name?.lowercase()?.replace('_', ' '),
            currentPeriodEnd = sub?.currentPeriodEnd?.toTimeMillis()?.toLocalDateTime(),
            cancelAtPeriodEnd = sub?.cancelAtPeriodEnd == true,
            hasLiveSubscription = live,
        )
    }

    /** "used / quota", reward words counted on both sides. */
    private fun usageText(usage: WordUsage): String {
        // Example: 1200 monthly plus 300 reward words used against quotas of 5000 and 1000 gives
        // "1,500 / 6,000" in an English locale; the grouping follows the default locale.
        val format = NumberFormat.getIntegerInstance()
        val used = usage.monthlyWordsUsed + usage.rewardWordsUsed
        val quota = usage.monthlyWordQuota + usage.rewardWordQuota
        return "${format.format(used)} / ${format.format(quota)}"
    }
}
