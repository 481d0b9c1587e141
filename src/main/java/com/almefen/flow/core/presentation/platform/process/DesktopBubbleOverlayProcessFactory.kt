/*
 * Creates overlay processes. Initialize is an optional hook that does nothing unless overridden.
 */
package com.almefen.flow.core.presentation.platform.process

public interface DesktopBubbleOverlayProcessFactory {

    public fun create(): DesktopBubbleOverlayProcess

    public fun initialize() {}
}
