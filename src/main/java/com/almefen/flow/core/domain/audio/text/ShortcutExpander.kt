package com.almefen.flow.core.domain.audio.text

import com.almefen.flow.core.domain.config.entity.Shortcut

object ShortcutExpander {

    private val TOKEN_REGEX = Regex("SHORTCUT\\d+SHORTCUT", RegexOption.IGNORE_CASE)

    data class ShortcutExpansion(
        val text: String,
        val tokens: Map<String, String>,
        val labels: Map<String, String> = emptyMap(),
    )

    fun expand(transcript: String, shortcuts: List<Shortcut>): ShortcutExpansion {
        // With no shortcuts the transcript comes back unchanged with no tokens, so restore and
        // restoreEnsuringAll return text as is.
        if (shortcuts.isEmpty()) return ShortcutExpansion(transcript, emptyMap())

        var text = transcript
        val tokens = LinkedHashMap<String, String>()
        val labels = LinkedHashMap<String, String>()
        shortcuts.forEachIndexed { index, shortcut ->
            val trigger = shortcut.trigger.trim()
            if (trigger.isEmpty()) return@forEachIndexed
            // Word boundaries stop a trigger from matching inside a longer word; the trigger is
            // escaped, so regex characters in it match literally.
            val pattern = Regex("(?i)\\b" + Regex.escape(trigger) + "\\b")
            // Unmatched triggers get no token, so the token map holds only sentinels actually
            // present in the text.
            if (!pattern.containsMatchIn(text)) return@forEachIndexed
            // The sentinel uses the shortcut's list index, so indexes can skip numbers; for
            // shortcuts at 0 and 2 matching, the tokens are SHORTCUT0SHORTCUT and
            // SHORTCUT2SHORTCUT.
            val token = sentinel(index)
            // Each later trigger runs against text that already holds earlier sentinels, so list
            // order decides which of two overlapping triggers wins.
            text = pattern.replace(text) { token }
            tokens[token] = shortcut.value
            labels[token] = trigger
        }
        return ShortcutExpansion(text, tokens, labels)
    }

    fun restore(text: String, tokens: Map<String, String>): String {
        if (tokens.isEmpty()) return text
        var result = text
        for ((token, value) in tokens) {
            // Matching ignores case, so a sentinel whose case was changed after expansion still
            // restores.
            val regex = Regex(Regex.escape(token), RegexOption.IGNORE_CASE)
            result = regex.replace(result) { value }
        }
        return result
    }

    /**
     * Like [restore], but never silently drops a shortcut value. Any token whose sentinel
     * is missing from the text gets its value appended on a new line; when the text is
     * blank, the dropped values alone are returned. Nothing is appended when every token
     * is found.
     */
    fun restoreEnsuringAll(text: String, tokens: Map<String, String>): String {
        if (tokens.isEmpty()) return text
        var result = text
        val dropped = mutableListOf<String>()
        for ((token, value) in tokens) {
            val regex = Regex(Regex.escape(token), RegexOption.IGNORE_CASE)
            if (regex.containsMatchIn(result)) {
                result = regex.replace(result) { value }
            } else {
                dropped += value
            }
        }
        if (dropped.isNotEmpty()) {
            // A blank result becomes only the dropped values, one per line, with no leading
            // newline.
            result = if (result.isBlank()) {
                dropped.joinToString("\n")
            } else {
                result.trimEnd() + "\n" + dropped.joinToString("\n")
            }
        }
        return result
    }

    fun containsToken(text: String): Boolean = TOKEN_REGEX.containsMatchIn(text)

    // Placeholder that stands in for a shortcut's trigger until the value is restored.
    private fun sentinel(index: Int): String = "SHORTCUT${index}SHORTCUT"
}
