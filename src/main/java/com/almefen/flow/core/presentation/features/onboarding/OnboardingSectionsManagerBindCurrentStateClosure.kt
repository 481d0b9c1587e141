/*
 * Wraps a receiver as a zero-argument function that returns its currentState(). invoke casts the
 * receiver, so a receiver of any other type throws ClassCastException.
 */
package com.almefen.flow.core.presentation.features.onboarding

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnboardingSectionsManagerBindCurrentStateClosure(receiver: Any?) : FunctionReferenceImpl(0, receiver, OnboardingSectionsCallbacks::class.java, "currentState", "currentState()Lcom/almefen/flow/core/presentation/features/onboarding/OnboardingState;", 0), Function0<OnboardingState?> {
    override fun invoke(): OnboardingState? = (receiver as OnboardingSectionsCallbacks).currentState()
}
