/*
 * Shows a string as a row of single-character slots, each wrapped in its own AnimatedContent, so a
 * change animates only the characters that differ. Digit-to-digit changes slide and all other
 * changes crossfade. The requested text alignment is turned into the row's arrangement.
 */
package com.almefen.flow.ui.foundation.components.text

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun AnimatedNumberText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null
) {
    // Each character is a separate Text, so alignment has to come from the Row; Left, Right,
    // Justify and null all fall to Start.
    val arrangement = when (textAlign) {
        TextAlign.Center -> Arrangement.Center
        TextAlign.End -> Arrangement.End
        else -> Arrangement.Start
    }
    
    Row(
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top
    ) {
        // Slots are matched by index, so "9" becoming "10" compares '9' with '1' at index 0 and
        // adds a new slot for '0'.
        text.forEach { char ->
            AnimatedContent(
                targetState = char,
                transitionSpec = {
                    // Digit-to-digit changes slide up when increasing and down when decreasing; anything else crossfades.
                    if (targetState.isDigit() && initialState.isDigit()) {
                        // Digits are compared by char code, which orders '0' to '9'; '3' to '7'
                        // slides Up.
                        val direction = if (targetState > initialState) {
                            AnimatedContentTransitionScope.SlideDirection.Up
                        } else {
                            AnimatedContentTransitionScope.SlideDirection.Down
                        }
                        (slideIntoContainer(direction) + fadeIn()).togetherWith(slideOutOfContainer(direction) + fadeOut())
                    } else {
                        // Fade-in waits 90 ms, until the 90 ms fade-out ends, so the two
                        // characters never overlap.
                        fadeIn(animationSpec = tween(220, delayMillis = 90))
                            .togetherWith(fadeOut(animationSpec = tween(90)))
                    }
                },
                label = "char_animation"
            ) { targetChar ->
                Text(
                    text = targetChar.toString(),
                    style = style
                )
            }
        }
    }
}
