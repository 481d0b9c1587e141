package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.UiDiagnosticError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the reported errors the user is shown; the UI's own diagnostics are only reported.
 */
internal class RootViewModelObserveErrorDispatcherInvokeSuspendInlinedFilterClosure(
    private val upstream: Flow<AppError>,
) : Flow<AppError> {
    /**
     * Each collect starts its own upstream collection. Errors keep their order, and a suspended
     * collector holds back the upstream.
     */
    override suspend fun collect(collector: FlowCollector<AppError>) {
        upstream.collect { error ->
            if (error !is UiDiagnosticError) collector.emit(error)
        }
    }
}
