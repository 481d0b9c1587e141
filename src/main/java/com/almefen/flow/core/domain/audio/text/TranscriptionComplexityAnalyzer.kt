/*
 * Decides whether a transcript can be handled locally or must be sent to an LLM. analyze runs
 * cheap checks in a fixed order and returns at the first one that decides: blank text and bare
 * voice commands stay local, while shortcut sentinels, a non-English language, code or file words,
 * email requests, likely recognition errors or certain preposition patterns need the LLM.
 */
package com.almefen.flow.core.domain.audio.text

object TranscriptionComplexityAnalyzer {

    enum class Complexity {
        LOCAL_ONLY,
        NEEDS_LLM,
    }

    fun analyze(text: String, languageCode: String): Complexity {
        if (text.isBlank()) return Complexity.LOCAL_ONLY

        val lower = text.lowercase()

        // Checked before the shortcut and language tests, so a bare command like "undo" stays
        // local even when the language code is not "en".
        if (isVoiceCommand(lower)) return Complexity.LOCAL_ONLY

        // Sentinels left by ShortcutExpander.expand need the LLM, so that ShortcutExpander.restore
        // can put back the shortcut values afterwards.
        if (ShortcutExpander.containsToken(text)) return Complexity.NEEDS_LLM

        // A blank language code is treated the same as "en".
        if (languageCode != "en" && languageCode.isNotBlank()) return Complexity.NEEDS_LLM

        if (hasCodeIndicators(lower)) return Complexity.NEEDS_LLM

        if (hasFileReferences(lower)) return Complexity.NEEDS_LLM

        if (hasEmailIntent(lower)) return Complexity.NEEDS_LLM

        if (hasPotentialAsrErrors(text)) return Complexity.NEEDS_LLM

        if (hasComplexGrammarIssues(text)) return Complexity.NEEDS_LLM

        return Complexity.LOCAL_ONLY
    }

    private fun isVoiceCommand(text: String): Boolean {
        val voiceCommands = setOf(
            "scratch that",
            "delete that",
            "undo",
            "new line",
            "new paragraph",
        )
        // Matches only when the whole trimmed transcript is a command, so "undo that" does not
        // count.
        return voiceCommands.any { it == text.trim() }
    }

    private fun hasCodeIndicators(text: String): Boolean {
        val keywords = Regex("\\s+").split(text).any {
            // Strips one trailing comma and then one period, so "git," and "commit." still match.
            it.lowercase().removeSuffix(",").removeSuffix(".") in codeKeywords
        }
        return keywords
    }

    private fun hasFileReferences(text: String): Boolean = fileExtensionPattern.containsMatchIn(text)

    private fun hasEmailIntent(text: String): Boolean = emailTriggers.containsMatchIn(text)

    private fun hasPotentialAsrErrors(text: String): Boolean {
        val words = Regex("\\s+").split(text)
        // Any transcript longer than 15 words goes to the LLM without further checks.
        if (words.size > 15) return true
        val weirdCapitalization = words.any {
            // Flags mixed-case words that start lowercase, such as "iPhone", but not "Hello" or
            // "NASA".
            it.length > 1 && it != it.lowercase() && it != it.uppercase() && !it[0].isUpperCase()
        }
        if (weirdCapitalization) return true
        val consecutiveSmallWords = words.count { it.length <= 2 && it.all { c -> c.isLetter() } }
        // Counts all words of at most two letters, not only adjacent ones; for example, 6 words
        // with 3 short ones give 3 > 6 / 3 = 2, which returns true.
        if (consecutiveSmallWords > words.size / 3 && words.size > 4) return true
        return false
    }

    private fun hasComplexGrammarIssues(text: String): Boolean {
        val words = Regex("\\s+").split(text)
        if (words.size < 4) return false
        // The lookahead tests only the start of the next word, so "theory" is skipped like "the";
        // "to Bob today" matches.
        val prepositionAfterPrep = Regex(
            "\\b(?:in|on|at|to|from|with)\\s+(?!the|a|an|my|your|his|her|their|our|its|this|that|these|those)\\w+\\s+\\w+",
            RegexOption.IGNORE_CASE,
        )
        if (prepositionAfterPrep.containsMatchIn(text)) return true
        return false
    }

    private val codeKeywords = setOf(
        "function", "variable", "class", "method", "component", "module", "api", "endpoint",
        "database", "query", "bug", "fix", "refactor", "import", "export", "interface",
        "type", "enum", "struct", "git", "commit", "push", "pull", "merge", "branch",
        "npm", "yarn", "gradle", "maven", "docker", "kubernetes", "react", "angular", "vue",
        "kotlin", "swift", "python", "typescript", "javascript",
    )

    private val fileExtensionPattern = Regex(
        "\\b\\w+\\s*(?:dot|\\.)\\s*(?:ts|tsx|js|jsx|kt|java|py|swift|rs|go|rb|css|scss|html|vue|svelte|json|yaml|yml|xml|sql|md|txt|gradle|toml)\\b",
        RegexOption.IGNORE_CASE,
    )

    private val emailTriggers = Regex(
        "\\b(?:write|draft|compose|send)\\s+(?:an?\\s+)?(?:email|mail)\\b",
        RegexOption.IGNORE_CASE,
    )

    private val misspellingIndicators = Regex(
        "(?:\\b\\w{2,}[aeiou]{3,}\\w*\\b|\\b\\w*[^aeiou\\s]{4,}\\w*\\b)",
    )

    private val garbledWordPattern = Regex(
        "\\b(?:[a-z]+(?:tion|sion|ment|ness|ible|able)\\b)",
    )
}
