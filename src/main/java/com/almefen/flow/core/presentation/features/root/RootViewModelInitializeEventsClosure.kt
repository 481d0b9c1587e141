/*
 * Feeds every event from the view model's dispatcher into a logged-out collector built on that
 * same view model, suspending while collection runs.
 */
package com.almefen.flow.core.presentation.features.root

import kotlinx.coroutines.CoroutineScope

internal class RootViewModelInitializeEventsClosure(
    private val viewModel: RootViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventDispatcher.events.collect(RootViewModelInitializeLoggedOutClosure(viewModel))
    }
}
