package com.almefen.flow.core.domain.audio.text

import com.almefen.flow.core.domain.audio.entities.TranscriptionWord

/**
 * Splits a long dictation into paragraphs where the speaker paused, using the word timings of the
 * speech-to-text result.
 */
object ParagraphSegmenter {

    /** A pause at least this long after a sentence ends starts a new paragraph. */
    private const val PARAGRAPH_PAUSE_MS = 1500L

    /**
     * Inserts a blank line at each long pause that follows the end of a sentence. The text is left
     * as it is when its words do not line up one to one with [words] (e.g. after corrections).
     */
    fun segment(text: String, words: List<TranscriptionWord>): String {
        // Runs of whitespace, newlines included, count as one gap, so the tokens line up with
        // words by index.
        val tokens = text.split(Regex("\\s+")).filter { it.isNotEmpty() }
        // With fewer than two words there is no pause to measure. Differing counts would pair
        // tokens with the wrong timings.
        if (words.size < 2 || tokens.size != words.size) return text
        val builder = StringBuilder(tokens[0])
        for (i in 1 until tokens.size) {
            val pause = words[i].startMs - words[i - 1].endMs
            // Tokens are never empty after the filter, so last() cannot throw.
            val endsSentence = tokens[i - 1].last() in ".!?"
            builder.append(if (pause >= PARAGRAPH_PAUSE_MS && endsSentence) "\n\n" else " ")
            builder.append(tokens[i])
        }
        return builder.toString()
    }
}
