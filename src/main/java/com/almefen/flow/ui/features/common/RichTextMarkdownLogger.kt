/*
 * Singleton logger that the markdown loading helper sends its warnings through.
 */
package com.almefen.flow.ui.features.common

import com.almefen.flow.core.domain.logging.Loggeable

internal object RichTextMarkdownLogger : Loggeable
