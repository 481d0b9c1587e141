package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.domain.values.AppError
import kotlinx.coroutines.flow.FlowCollector

/** Shows each error it receives in the root screen's snackbar. */
internal class RootViewModelObserveErrorDispatcherSnackbarClosure(
    private val viewModel: RootViewModel,
) : FlowCollector<AppError> {
    /**
     * One snackbar effect per error, in arrival order. Repeated errors are not deduplicated.
     */
    override suspend fun emit(value: AppError) {
        viewModel._effect.emit(RootEffect.ShowSnackbar(value))
    }
}
