package com.almefen.flow.core.presentation.navigation

/** Which part of the subscription flow is shown. */
enum class SubscriptionView {
    /**
     * The part of the flow opened first.
     */
    Plans,
    Cancel,
    Reactivate,
}

/** Where the subscription flow was opened from. */
enum class SubscriptionSource {
    /**
     * Used when the opener is not known.
     */
    Unknown,
    MainScreen,
    BillingPage,
    QuotaExceeded,
}

/** Why the subscription flow was opened, when something made the program open it. */
enum class SubscriptionEntryReason {
    /**
     * The monthly quota was used up.
     */
    MonthlyQuotaExceeded,
}
