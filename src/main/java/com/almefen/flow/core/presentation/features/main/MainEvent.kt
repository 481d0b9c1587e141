package com.almefen.flow.core.presentation.features.main

/** What the main screen tells its view model. */
sealed interface MainEvent {
    /** Sent once the main screen is shown: start-up sync, then the plan and the start-up prompts. */
    data object Initialize : MainEvent
}
