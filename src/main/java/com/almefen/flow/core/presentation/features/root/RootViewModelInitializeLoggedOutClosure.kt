/*
 * Collects Event values and emits a Login navigation effect through the ViewModel's internal
 * effect flow for each event equal to UserLoggedOut. Other events are ignored.
 */
package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.domain.events.Event
import com.almefen.flow.core.domain.events.UserLoggedOut
import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal collector class for user logged out events.
 */
internal class RootViewModelInitializeLoggedOutClosure(
    private val viewModel: RootViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        // Compares by equality, and the emit call suspends until effect subscribers receive the
        // effect.
        if (value == UserLoggedOut) {
            viewModel._effect.emit(RootEffect.NavigateTo(Destination.Root.Login))
        }
    }
}
