/*
 * Holds counts and flags describing markdown text, built when logging parse diagnostics.
 */
package com.almefen.flow.ui.features.common

internal data class MarkdownLoadDiagnostics(
    val length: Int,
    val carriageReturnCount: Int,
    val hasAutolink: Boolean,
    val hasIndentedCodeLine: Boolean,
    val hasFencedCodeBlock: Boolean,
)
