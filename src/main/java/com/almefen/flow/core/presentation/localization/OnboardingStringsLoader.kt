package com.almefen.flow.core.presentation.localization

/**
 * The onboarding texts in the display language. Only English texts ship with the program, so
 * every language gets the defaults.
 */
suspend fun loadOnboardingStrings(): OnboardingStrings = DefaultStrings.onboarding
