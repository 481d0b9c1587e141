package com.almefen.flow.core.domain.audio.enums

/**
 * Which prompt template the AI pass uses: [SMART] rewrites for clarity and tone (AI enhancement),
 * [FORMAT_ONLY] only punctuates and formats (smart formatting). [key] is the template's context
 * in the prompt templates table.
 */
enum class ProcessingContext(val key: String) {
    /**
     * The key must match the context stored in the prompt templates table, or no template is found
     * for it.
     */
    SMART("smart"),
    FORMAT_ONLY("format_only");

    /**
     * The returned prompt still holds the literal {language_instruction} placeholder; this
     * function does not fill it.
     */
    companion object {
        /**
         * The system prompt used when no template is stored for the context. It asks for the JSON
         * object the response parser reads: "text" (formatted), "plain" (no formatting) and "ctx".
         */
        fun buildFallbackSystemPrompt(): String = """You clean up dictated text.
Fix punctuation, capitalization and obvious speech-recognition errors, and remove filler words and
false starts. Keep the speaker's words, meaning and language; do not add content or answer questions
in the text. {language_instruction}.
Respond with a JSON object only: {"text": "<cleaned text>", "plain": "<cleaned text without formatting>", "ctx": "<email, message, note, code or general>"}"""
    }
}
