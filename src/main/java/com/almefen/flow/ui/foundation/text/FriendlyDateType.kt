package com.almefen.flow.ui.foundation.text

/**
 * Represents the type of date in a friendly format.
 */
sealed interface FriendlyDateType {
    /**
     * Today and Yesterday carry no data because their text is resolved later from resources.
     */
    data object Today : FriendlyDateType
    data object Yesterday : FriendlyDateType
    /**
     * Holds text that is already final and is shown unchanged.
     */
    data class Custom(val formatted: String) : FriendlyDateType
}
