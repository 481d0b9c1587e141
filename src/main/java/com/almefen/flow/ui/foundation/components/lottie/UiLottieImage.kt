/*
 * Renders a Lottie animation from a resource path as an Image: the file's bytes are decoded as
 * UTF-8 JSON into a spec, and compottie turns it into a composition, then a painter.
 */
package com.almefen.flow.ui.foundation.components.lottie

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.almefen.flow.ui.foundation.resources.Res
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

@Composable
fun UiLottieImage(
    path: String,
    contentDescription: String? = null,
) {
    // Keyed on path, so the suspend loader is rebuilt only when path changes.
    val spec =
        remember(path) {
            suspend {
                LottieCompositionSpec.JsonString(
                    Res.readBytes(path).decodeToString(),
                )
            }
        }
    val comp by rememberLottieComposition(spec = spec)
    Image(
        painter = rememberLottiePainter(comp),
        contentDescription = contentDescription,
    )
}
