package com.almefen.flow.core.presentation.features.subscription

import com.almefen.flow.core.domain.models.SubscriptionPlan
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that loads localized prices for the given plans. */
internal class SubscriptionViewModelLoadPlansLocalizedPricesClosure(
    private val viewModel: SubscriptionViewModel,
    private val plans: List<SubscriptionPlan>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the work runs in whatever scope launches this body.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is caught here; whatever this call throws reaches the coroutine that launched
        // the body.
        viewModel.loadLocalizedPrices(plans)
    }
}
