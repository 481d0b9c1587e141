/*
 * Turns root-level destinations from the deeplink manager's event flow into navigation effects on
 * the view model, consuming each one before emitting it. The shared isFirstValue flag drops the
 * first value only when it equals the initial deeplink given at construction.
 */
package com.almefen.flow.core.presentation.features.root

import com.almefen.flow.core.presentation.navigation.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import java.util.concurrent.atomic.AtomicReference

internal class RootViewModelInitializeDeeplinkClosure(
    private val viewModel: RootViewModel,
    private val isFirstValue: AtomicReference<Boolean?>,
    private val initialDeeplink: Destination?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deeplinkManager.event
            .filterNotNull()
            .filterIsInstance<Destination.Root>()
            .collect { destination ->
                // The initial deeplink is skipped once when it is the first value received
                if (isFirstValue.get() == true && destination == initialDeeplink) {
                    isFirstValue.set(false)
                    return@collect
                }

                // Any other first value also clears the flag, so a later repeat of the initial
                // deeplink is navigated normally.
                isFirstValue.set(false)

                viewModel.deeplinkManager.consume()

                viewModel._effect.emit(RootEffect.NavigateToDeeplink(destination))
            }
    }
}
