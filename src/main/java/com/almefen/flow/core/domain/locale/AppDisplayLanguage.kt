package com.almefen.flow.core.domain.locale

/**
 * User-selectable UI locale. SYSTEM follows the device language; any other value
 * overrides it for app strings.
 */
enum class AppDisplayLanguage(val code: String?) {
    SYSTEM(null),
    ENGLISH("en"),
    SPANISH("es");

    companion object {
        /**
         * Unknown or null codes fall back to SYSTEM; SYSTEM itself is never matched by code.
         */
        fun fromCode(code: String?): AppDisplayLanguage =
            entries.firstOrNull { it.code != null && it.code == code } ?: SYSTEM
    }
}
