/*
 * Wraps a receiver as a zero-argument function that calls its handleMonthlyQuotaExceeded(). A
 * receiver that is not OnboardingSectionsCallbacks throws ClassCastException on invoke.
 */
package com.almefen.flow.core.presentation.features.onboarding

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnboardingSectionsManagerBindMonthlyQuotaExceededClosure(receiver: Any?) : FunctionReferenceImpl(0, receiver, OnboardingSectionsCallbacks::class.java, "handleMonthlyQuotaExceeded", "handleMonthlyQuotaExceeded()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as OnboardingSectionsCallbacks).handleMonthlyQuotaExceeded()
    }
}
