/*
 * Maps style enums to localized UI text. A StyleContext value gets a display name, and a
 * StyleOption gets a title, subtitle and example text chosen by its MessageStyle. Every function
 * calls stringResource, so each is Composable and can only run during composition, where the text
 * follows the current locale's resources.
 */
package com.almefen.flow.ui.features.style

import androidx.compose.runtime.Composable
import com.almefen.flow.core.domain.personalization.entities.MessageStyle
import com.almefen.flow.core.presentation.features.style.StyleContext
import com.almefen.flow.core.presentation.features.style.StyleOption
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.style_context_email
import com.almefen.flow.ui.foundation.resources.style_context_other
import com.almefen.flow.ui.foundation.resources.style_context_personal_messages
import com.almefen.flow.ui.foundation.resources.style_context_work_messages
import com.almefen.flow.ui.foundation.resources.style_option_casual_example
import com.almefen.flow.ui.foundation.resources.style_option_casual_subtitle
import com.almefen.flow.ui.foundation.resources.style_option_casual_title
import com.almefen.flow.ui.foundation.resources.style_option_formal_example
import com.almefen.flow.ui.foundation.resources.style_option_formal_subtitle
import com.almefen.flow.ui.foundation.resources.style_option_formal_title
import com.almefen.flow.ui.foundation.resources.style_option_very_casual_example
import com.almefen.flow.ui.foundation.resources.style_option_very_casual_subtitle
import com.almefen.flow.ui.foundation.resources.style_option_very_casual_title
import org.jetbrains.compose.resources.stringResource

/**
 * The when is an expression with no else branch, so adding a StyleContext value stops compilation
 * until a string resource is mapped here.
 */
@Composable
fun StyleContext.displayName(): String {
    return when (this) {
        StyleContext.PERSONAL_MESSAGES -> stringResource(Res.string.style_context_personal_messages)
        StyleContext.WORK_MESSAGES -> stringResource(Res.string.style_context_work_messages)
        StyleContext.EMAIL -> stringResource(Res.string.style_context_email)
        StyleContext.OTHER -> stringResource(Res.string.style_context_other)
    }
}

@Composable
fun StyleOption.localizedTitle(): String {
    // Only the option's style picks the text, so two options with the same MessageStyle, such as
    // FORMAL, show the same title. The subtitle and example functions below use the same mapping.
    return when (style) {
        MessageStyle.FORMAL -> stringResource(Res.string.style_option_formal_title)
        MessageStyle.CASUAL -> stringResource(Res.string.style_option_casual_title)
        MessageStyle.VERY_CASUAL -> stringResource(Res.string.style_option_very_casual_title)
    }
}

@Composable
fun StyleOption.localizedSubtitle(): String {
    return when (style) {
        MessageStyle.FORMAL -> stringResource(Res.string.style_option_formal_subtitle)
        MessageStyle.CASUAL -> stringResource(Res.string.style_option_casual_subtitle)
        MessageStyle.VERY_CASUAL -> stringResource(Res.string.style_option_very_casual_subtitle)
    }
}

/**
 * Resolves the sample message shown for a style. As with the title and subtitle, a new
 * MessageStyle value needs a branch here too, because the when has no else.
 */
@Composable
fun StyleOption.localizedExampleText(): String {
    return when (style) {
        MessageStyle.FORMAL -> stringResource(Res.string.style_option_formal_example)
        MessageStyle.CASUAL -> stringResource(Res.string.style_option_casual_example)
        MessageStyle.VERY_CASUAL -> stringResource(Res.string.style_option_very_casual_example)
    }
}
