/*
 * Returns null for any item it is given.
 */
package com.almefen.flow.ui.features.onboarding

object OnboardingScreenLanguagePickerBlockLambdaInlinedItemsDefaultClosure : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
