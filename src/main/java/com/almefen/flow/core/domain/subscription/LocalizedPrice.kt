package com.almefen.flow.core.domain.subscription

/**
 * A subscription plan's price in the user's local currency, as provided by
 * [LocalizedPriceProvider]. [formatted] is the display string for the price.
 */
public data class LocalizedPrice(
    val amount: Double,
    val currencyCode: String,
    val formatted: String,
)
