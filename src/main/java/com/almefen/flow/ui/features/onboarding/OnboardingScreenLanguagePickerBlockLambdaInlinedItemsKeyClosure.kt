/*
 * Gives the lazy list a key for an index by passing the language at that index to key.
 */
package com.almefen.flow.ui.features.onboarding

import com.almefen.flow.core.domain.language.model.Language

class OnboardingScreenLanguagePickerBlockLambdaInlinedItemsKeyClosure(
    private val key: (Language) -> Any?,
    private val items: List<Language>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
