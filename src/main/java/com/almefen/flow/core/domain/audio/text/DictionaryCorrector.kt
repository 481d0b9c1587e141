package com.almefen.flow.core.domain.audio.text

/**
 * Applies user-defined dictionary replacements to STT output.
 * Replacements are case-insensitive, match on word boundaries.
 */
object DictionaryCorrector {

    fun apply(text: String, replacements: Map<String, String>): String {
        if (replacements.isEmpty() || text.isBlank()) return text
        var result = text
        // Replacements run in map iteration order on the accumulated text, so one correction can
        // be rewritten by a later entry; the result depends on that order.
        for ((misspelling, correction) in replacements) {
            // A misspelling that begins or ends with a non-word character may never match, because
            // the \b boundaries need a word character on one side.
            val pattern = Regex(
                "\\b" + Regex.escape(misspelling) + "\\b",
                RegexOption.IGNORE_CASE
            )
            // The correction is inserted literally, not as a group reference template
            result = pattern.replace(result, Regex.escapeReplacement(correction))
        }
        return result
    }
}
