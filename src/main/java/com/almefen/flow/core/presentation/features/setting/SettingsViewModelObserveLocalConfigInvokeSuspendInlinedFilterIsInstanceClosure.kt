/*
 * Wraps the dispatcher's event flow so its collector receives only LocalConfigChanged events. Each
 * collect subscribes to the source anew, and all other events are passed over.
 */
package com.almefen.flow.core.presentation.features.setting

import com.almefen.flow.core.domain.events.Event
import com.almefen.flow.core.domain.events.LocalConfigChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance

/** The dispatcher's events narrowed to the local config being saved. */
internal class SettingsViewModelObserveLocalConfigInvokeSuspendInlinedFilterIsInstanceClosure(
    private val source: Flow<Event>,
) : Flow<LocalConfigChanged> {
    override suspend fun collect(collector: FlowCollector<LocalConfigChanged>) {
        source.filterIsInstance<LocalConfigChanged>().collect(collector)
    }
}
