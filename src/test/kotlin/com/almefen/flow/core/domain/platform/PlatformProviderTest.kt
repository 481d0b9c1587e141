/*
 * Checks how PlatformProvider picks a PlatformType from an OS name and an optional override
 * setting.
 */
package com.almefen.flow.core.domain.platform

import org.junit.Test
import kotlin.test.assertEquals

class PlatformProviderTest {
    @Test
    fun `platform comes from the os name`() {
        assertEquals(PlatformType.Windows, PlatformProvider("Windows 11", null).platformType)
        assertEquals(PlatformType.MacOS, PlatformProvider("Mac OS X", null).platformType)
        assertEquals(PlatformType.Unknown, PlatformProvider("Linux", null).platformType)
    }

    @Test
    fun `the flow platform setting makes another os run as that platform, unless it names none`() {
        // The override is matched with surrounding spaces trimmed and regardless of case, and it
        // wins over the OS name.
        assertEquals(PlatformType.Windows, PlatformProvider("Linux", " Windows ").platformType)
        assertEquals(PlatformType.MacOS, PlatformProvider("Windows 10", "macos").platformType)
        assertEquals(PlatformType.Unknown, PlatformProvider("Linux", "beos").platformType)
        // An override of "unknown" leaves the OS name to decide.
        assertEquals(PlatformType.Windows, PlatformProvider("Windows 10", "unknown").platformType)
    }
}
