/*
 * Holds three composable lambdas as single shared instances for the download-failed dialog: a
 * "Cancel" text in a RowScope, a gradient "Retry" text, and a DownloadFailedDialog call with no-op
 * callbacks and false.
 */
package com.almefen.flow.ui.foundation.components.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember

import com.almefen.flow.ui.foundation.components.custom.GradientText

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DownloadFailedDialogKt` {
  /**
   * The cast to Function3 matches the Composer and Int parameters that a composable lambda takes
   * beyond its RowScope receiver.
   */
  internal val `lambda$1607382308`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = 1607382308,
      tracked = false, block = @Composable { _: RowScope ->
      Text(text = "Cancel")
  }) as Function3<RowScope, Composer, Int, Unit>

  internal val `lambda$813254286`: Function2<Composer, Int, Unit> = composableLambdaInstance(key =
      813254286, tracked = false, block = @Composable {
      GradientText(text = "Retry")
  }) as Function2<Composer, Int, Unit>

  internal val `lambda$_962665768`: Function2<Composer, Int, Unit> = composableLambdaInstance(key =
      -962665768, tracked = false, block = @Composable {
      // remember keeps each empty callback the same instance across recompositions.
      DownloadFailedDialog(
      remember { {} },
      remember { {} },
      false,
      )
  }) as Function2<Composer, Int, Unit>
}
