/*
 * Models subscription and checkout failures as a sealed AppError hierarchy. Each data class
 * variant takes an optional throwable that defaults to null and reports as non-fatal.
 * UserNotFound, CheckoutCancelled and CheckoutTimedOut carry no cause and leave reportAsNonFatal
 * to AppError.
 */
package com.almefen.flow.core.domain.values

sealed interface SubscriptionError : AppError {

    /**
     * The cause can be left out, so a load failure can be raised even when no exception is
     * available.
     */
    data class LoadFailed(
        override val throwable: Throwable? = null,
    ) : SubscriptionError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    data object UserNotFound : SubscriptionError

    data object CheckoutCancelled : SubscriptionError

    data object CheckoutTimedOut : SubscriptionError

    data class CheckoutFailed(
        override val throwable: Throwable? = null,
    ) : SubscriptionError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    data class PlanChangeFailed(
        override val throwable: Throwable? = null,
    ) : SubscriptionError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    data class CancellationFailed(
        override val throwable: Throwable? = null,
    ) : SubscriptionError {
        override val reportAsNonFatal: Boolean
            get() = true
    }

    data class ReactivationFailed(
        override val throwable: Throwable? = null,
    ) : SubscriptionError {
        override val reportAsNonFatal: Boolean
            get() = true
    }
}
