/*
 * Loads markdown into a RichTextState after turning CRLF and lone CR line endings into LF. On
 * success it returns true, and it logs a warning if any endings changed. If parsing throws, it
 * logs the diagnostics, passes them to the optional reporter, shows the raw text and returns
 * false.
 */
package com.almefen.flow.ui.features.common

import com.mohamedrejeb.richeditor.model.RichTextState
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.UiDiagnosticError

/**
 * Summarizes only counts and flags, so log messages carry none of the markdown content.
 */
private fun String.toMarkdownLoadDiagnostics(): MarkdownLoadDiagnostics {
    return MarkdownLoadDiagnostics(
        length = length,
        carriageReturnCount = count { it == '\r' },
        hasAutolink = Regex("<(https?://|mailto:)[^>\\r\\n]+>", RegexOption.IGNORE_CASE).containsMatchIn(this),
        hasIndentedCodeLine = Regex("(?m)^( {4,}|\\t).+").containsMatchIn(this),
        hasFencedCodeBlock = contains("```"),
    )
}

private fun MarkdownLoadDiagnostics.toSafeMessage(): String {
    return "Markdown parse fallback used: length=$length, crCount=$carriageReturnCount, " +
        "hasAutolink=$hasAutolink, hasIndentedCodeLine=$hasIndentedCodeLine, hasFencedCodeBlock=$hasFencedCodeBlock"
}

fun RichTextState.setMarkdownSafely(
    markdown: String,
    reportError: ((AppError) -> Unit)? = null,
): Boolean {
    // Example: "a\r\nb\rc" becomes "a\nb\nc"; ifEmpty hands back markdown only when it was already
    // empty.
    val normalizedMarkdown = markdown
        .replace("\r\n", "\n")
        .replace('\r', '\n')
        .ifEmpty { markdown }

    return try {
        setMarkdown(normalizedMarkdown)
        // Diagnostics describe the original text, so crCount reports line endings before
        // normalization.
        if (normalizedMarkdown != markdown) {
            val diagnostics = markdown.toMarkdownLoadDiagnostics()
            RichTextMarkdownLogger.warn { "Normalized markdown line endings before parsing: ${diagnostics.toSafeMessage()}" }
        }
        true
    } catch (error: Throwable) {
        val diagnostics = markdown.toMarkdownLoadDiagnostics()
        val message = diagnostics.toSafeMessage()
        RichTextMarkdownLogger.warn(error) { message }
        reportError?.invoke(UiDiagnosticError(error, message))
        // Fall back to showing the raw markdown as plain text.
        setText(markdown)
        false
    }
}
