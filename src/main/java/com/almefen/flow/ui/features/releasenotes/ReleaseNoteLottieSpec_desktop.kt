/*
 * Wraps a release-note media URL in a Compottie spec that loads the Lottie animation from that
 * URL.
 */
package com.almefen.flow.ui.features.releasenotes

import androidx.compose.runtime.Composable

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.Url

@Composable
fun rememberLottieSpec(url: String): LottieCompositionSpec? = LottieCompositionSpec.Url(url)
