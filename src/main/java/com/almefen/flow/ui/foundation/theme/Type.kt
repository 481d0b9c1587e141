/*
 * Builds the app's Typography by taking Material 3's default type scale and switching all fifteen
 * of its styles to an Inter family made from five bundled weights. Sizes, line heights and letter
 * spacing stay at the defaults. Besides the family, the only change is SemiBold on the three
 * headline styles and on titleLarge.
 */
package com.almefen.flow.ui.foundation.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.inter_bold
import com.almefen.flow.ui.foundation.resources.inter_light
import com.almefen.flow.ui.foundation.resources.inter_medium
import com.almefen.flow.ui.foundation.resources.inter_regular
import com.almefen.flow.ui.foundation.resources.inter_semibold
import org.jetbrains.compose.resources.Font

/** Material's type scale set in Inter. */
val appTypography: Typography
    @Composable get() {
        // One entry per weight. A style asking for Light, Normal, Medium, SemiBold or Bold gets
        // the matching Inter file.
        val inter = FontFamily(
            Font(Res.font.inter_light, FontWeight.Light),
            Font(Res.font.inter_regular, FontWeight.Normal),
            Font(Res.font.inter_medium, FontWeight.Medium),
            Font(Res.font.inter_semibold, FontWeight.SemiBold),
            Font(Res.font.inter_bold, FontWeight.Bold),
        )
        // with(Typography()) brings Material's default styles into scope, so displayLarge and the
        // others on the right-hand side are the defaults. copy keeps every attribute that isn't
        // passed in.
        return with(Typography()) {
            Typography(
                displayLarge = displayLarge.copy(fontFamily = inter),
                displayMedium = displayMedium.copy(fontFamily = inter),
                displaySmall = displaySmall.copy(fontFamily = inter),
                headlineLarge = headlineLarge.copy(fontFamily = inter, fontWeight = FontWeight.SemiBold),
                headlineMedium = headlineMedium.copy(fontFamily = inter, fontWeight = FontWeight.SemiBold),
                headlineSmall = headlineSmall.copy(fontFamily = inter, fontWeight = FontWeight.SemiBold),
                titleLarge = titleLarge.copy(fontFamily = inter, fontWeight = FontWeight.SemiBold),
                titleMedium = titleMedium.copy(fontFamily = inter),
                titleSmall = titleSmall.copy(fontFamily = inter),
                bodyLarge = bodyLarge.copy(fontFamily = inter),
                bodyMedium = bodyMedium.copy(fontFamily = inter),
                bodySmall = bodySmall.copy(fontFamily = inter),
                labelLarge = labelLarge.copy(fontFamily = inter),
                labelMedium = labelMedium.copy(fontFamily = inter),
                labelSmall = labelSmall.copy(fontFamily = inter),
            )
        }
    }
