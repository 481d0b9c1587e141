/*
 * Holds a language's code, display name, flag and selection state, and builds a fixed Hinglish
 * entry under the shared HINGLISH_CODE.
 */
package com.almefen.flow.core.domain.language.model

data class Language(
    val code: String,
    val name: String,
    val flag: String,
    val isSelected: Boolean = false
) {
    companion object {
        /** Code for mixed Hindi and English speech. */
        const val HINGLISH_CODE = "hi-en"

        /**
         * Builds a new unselected instance on each call.
         */
        fun hinglish(): Language =
            Language(
                code = HINGLISH_CODE,
                name = "Hinglish",
                flag = "\uD83C\uDDEE\uD83C\uDDF3", // 🇮🇳
                isSelected = false
            )
    }
}
