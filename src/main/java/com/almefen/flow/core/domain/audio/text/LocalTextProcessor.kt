package com.almefen.flow.core.domain.audio.text

/**
 * Rule-based clean-up used instead of the AI pass for short or simple dictations, and when the AI
 * service fails: spoken commands, filler words, spacing, capitals and the closing stop.
 */
object LocalTextProcessor {

    /** The cleaned text, and the context it was written for when the rules can tell. */
    data class Processed(
        val text: String,
        val context: String? = null,
    )

    private val newParagraph = Regex("(?i),?\\s*\\bnew paragraph\\b[,.]?\\s*")
    private val newLine = Regex("(?i),?\\s*\\bnew line\\b[,.]?\\s*")
    private val scratchThat = Regex("(?i)[^.!?\\n]*[.!?]?\\s*\\b(scratch|delete) that\\b[,.]?\\s*")
    private val fillers = Regex("(?i)(^|\\s)(um+|uh+|erm+|uhm+|hmm+)[,.]?(?=\\s|$)")
    private val spaceBeforePunctuation = Regex("\\s+([,.!?;:])")
    private val repeatedSpaces = Regex("[ \\t]+")
    private val sentenceStart = Regex("(^|[.!?]\\s+|\\n\\s*)(\\p{Ll})")
    private val pronounI = Regex("\\bi\\b")

    fun process(text: String): Processed {
        /**
         * Scratch-that runs first and removes the sentence before it: "Hi. Go now scratch that
         * Stay." becomes "Hi. Stay."
         */
        var result = scratchThat.replace(text, " ")
        result = newParagraph.replace(result, "\n\n")
        result = newLine.replace(result, "\n")
        result = fillers.replace(result, "$1")
        result = repeatedSpaces.replace(result, " ")
        result = spaceBeforePunctuation.replace(result, "$1")
        /**
         * Trimming each line removes the spaces left around line breaks, while blank lines from
         * new paragraph stay.
         */
        result = result.lines().joinToString("\n") { it.trim() }.trim()
        result = pronounI.replace(result, "I")
        result = sentenceStart.replace(result) { it.groupValues[1] + it.groupValues[2].uppercase() }
        /**
         * A stop is added only after a letter or digit, so text ending in ?, ! or ) is left alone.
         */
        if (result.isNotEmpty() && result.last().isLetterOrDigit()) result += "."
        return Processed(text = result)
    }
}
