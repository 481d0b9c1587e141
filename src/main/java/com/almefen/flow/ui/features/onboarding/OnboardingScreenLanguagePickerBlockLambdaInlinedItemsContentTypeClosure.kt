/*
 * Gives the lazy list a content type for an index by passing the language at that index to
 * contentType.
 */
package com.almefen.flow.ui.features.onboarding

import com.almefen.flow.core.domain.language.model.Language

class OnboardingScreenLanguagePickerBlockLambdaInlinedItemsContentTypeClosure(
    private val contentType: (Language) -> Any?,
    private val items: List<Language>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
