/*
 * Holds two composable lambdas as single shared instances for the download-progress dialog: a
 * gradient "Cancel" text in a RowScope, and a DownloadProgressDialog call with the fixed values
 * 100000 and 200000 and a remembered no-op callback.
 */
package com.almefen.flow.ui.foundation.components.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember

import com.almefen.flow.ui.foundation.components.custom.GradientText

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DownloadProgressDialogKt` {
  internal val `lambda$_1795454240`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
      key = -1795454240,
      tracked = false, block = @Composable { _: RowScope ->
      GradientText(text = "Cancel")
  }) as Function3<RowScope, Composer, Int, Unit>

  /**
   * Function2 matches the Composer and Int parameters of a composable lambda without a receiver,
   * and the constant key identifies it in composition.
   */
  internal val `lambda$864455992`: Function2<Composer, Int, Unit> = composableLambdaInstance(key =
      864455992, tracked = false, block = @Composable {
      DownloadProgressDialog(
      100000L,
      200000L,
      remember { {} },
      )
  }) as Function2<Composer, Int, Unit>
}
