package com.almefen.flow.core.domain.subscription

/**
 * Formats a USD amount for display.
 *
 * Produces a dot-decimal form, always including cents for fractional
 * amounts: 9.0 -> "$9", 9.99 -> "$9.99", 0.0 -> "Free".
 */
internal fun formatUsd(amount: Double): String =
    if (amount == 0.0) {
        "Free"
    } else if (amount % 1.0 == 0.0) {
        "$${amount.toInt()}"
    } else {
        // Rounding to whole cents first avoids binary float error, so 9.99 gives 999 rather than
        // 998.
        val cents = kotlin.math.round(amount * 100.0).toLong()
        val dollars = cents / 100
        // Zero-pad so 9.05 shows as "$9.05", not "$9.5".
        val centsPart = (cents % 100).toString().padStart(2, '0')
        "$$dollars.$centsPart"
    }
