/*
 * Wraps the root view model as a suspending block on a coroutine scope; each invocation sends
 * RootEvent.Initialize to it once and returns.
 */
package com.almefen.flow.ui.features.root

import com.almefen.flow.core.presentation.features.root.RootEvent
import com.almefen.flow.core.presentation.features.root.RootViewModel
import kotlinx.coroutines.CoroutineScope

internal class RootScreenRootScreenInitializeClosure(
  private val viewModel: RootViewModel,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.onEvent(
      RootEvent.Initialize,
    )
  }
}
