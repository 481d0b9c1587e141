package com.almefen.flow.ui.features.onboarding

/**
 * Default item key and content type for the language list; returning null leaves both unset.
 */
object OnboardingScreenLanguagePickerBlockLambdaInlinedItemsDefaultClosure0x0x1 : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
