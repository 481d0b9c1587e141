package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.domain.values.AppError

/** What the root screen tells its view model. */
sealed interface RootEvent {
    /** The root screen is shown: route by the session and follow deeplinks. */
    data object Initialize : RootEvent

    /** A screen met an error it does not show itself. */
    data class ReportUiError(val error: AppError) : RootEvent
}
