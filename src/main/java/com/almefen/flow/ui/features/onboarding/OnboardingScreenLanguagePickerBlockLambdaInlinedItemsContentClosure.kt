/*
 * Draws one row of the onboarding language picker for a given list index. The closure holds the
 * language list, the picker block state and the selection callback, and the lazy list calls it
 * with a scope and an index. From the language at that index it builds a label, picks the source
 * or target action text depending on showAutoDetect, works out whether the row is selected, and
 * hands all of this to LanguageOptionRow with a remembered click callback.
 */
package com.almefen.flow.ui.features.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.onboarding_use_language_source
import com.almefen.flow.ui.foundation.resources.onboarding_use_language_target

import org.jetbrains.compose.resources.stringResource

class OnboardingScreenLanguagePickerBlockLambdaInlinedItemsContentClosure(
    private val items: List<Language>,
    private val showAutoDetect: Boolean,
    private val content: OnboardingBlock.LanguagePicker,
    private val onSelectLanguage: (Language) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items; an index out of range throws.
        val language = items[index]
        // Flag (when present) followed by the language name
        val label = buildString {
            // A blank flag adds nothing, so the label is just the name with no leading space.
            if (language.flag.isNotBlank()) {
                append(language.flag)
                append(" ")
            }
            append(language.name)
        }
        val actionLabel =
            if (showAutoDetect) {
                stringResource(Res.string.onboarding_use_language_source, language.name)
            } else {
                stringResource(Res.string.onboarding_use_language_target, language.name)
            }
        // No row is marked selected while auto-detect is selected, even when its code matches
        // selectedLanguageCode.
        val isSelected = !content.isAutoDetectSelected && content.selectedLanguageCode == language.code
        // Keyed on both the callback and the language, so the row keeps the same lambda across
        // recompositions until either one changes.
        val onClick = remember(onSelectLanguage, language) { { onSelectLanguage(language) } }
        LanguageOptionRow(label, actionLabel, isSelected, onClick)
    }
}
