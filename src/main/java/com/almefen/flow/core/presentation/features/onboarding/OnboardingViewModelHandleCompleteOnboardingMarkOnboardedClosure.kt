/*
 * Wraps the local config update as a suspend function value. The lambda copies the current config
 * with only onboarded changed, so every other field keeps its value.
 */
package com.almefen.flow.core.presentation.features.onboarding

import com.almefen.flow.core.domain.values.Result

// Marks onboarding as completed in the local config.
internal class OnboardingViewModelHandleCompleteOnboardingMarkOnboardedClosure(
    private val viewModel: OnboardingViewModel,
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> = viewModel.updateLocalConfigUseCase.invoke { config ->
        config.copy(onboarded = true)
    }
}
