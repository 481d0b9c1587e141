package com.almefen.flow.ui.features.window

import androidx.compose.ui.awt.ComposeWindow
import com.almefen.flow.core.domain.logging.Loggeable
import javax.swing.BorderFactory
import javax.swing.JFrame

/**
 * macOS-specific window customization utilities.
 */
object MacOSWindowHelper : Loggeable {

    /**
     * Applies all macOS window customizations:
     * - Full content view
     * - Transparent title bar
     */
    fun applyAll(frame: ComposeWindow) {
        // The transparent title bar helper already sets fullWindowContent, so this single call
        // covers both listed customizations. Only the root pane's client properties and border
        // change; the ComposeWindow is passed as a plain JFrame.
        makeTransparentTitleBar(frame)
    }

    /**
     * Makes the title bar transparent and extends content under it.
     *
     * Uses `apple.awt.*` root pane client properties.
     */
    fun makeTransparentTitleBar(frame: JFrame) {
        // Fullscreen Content View - content extends into title bar area
        frame.rootPane.putClientProperty(
            "apple.awt.fullWindowContent",
            true
        )

        // Transparent Title Bar - makes title bar invisible
        frame.rootPane.putClientProperty(
            "apple.awt.transparentTitleBar",
            true
        )

        // Hide Window Title - title text not visible
        frame.rootPane.putClientProperty(
            "apple.awt.windowTitleVisible",
            false
        )

        // Remove the root pane's default border.
        frame.rootPane.border = BorderFactory.createEmptyBorder()
    }

}
