/*
 * Wraps the view model's referral-code use case as a suspend function value, forwarding each call
 * and returning its Result unchanged.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.domain.values.Result

internal class OnboardingViewModelHandleCompleteOnboardingHasUsedReferralCodeClosure(
    private val viewModel: OnboardingViewModel,
) : suspend () -> Result<Boolean> {
    override suspend fun invoke(): Result<Boolean> = viewModel.hasUsedReferralCodeUseCase.invoke()
}
