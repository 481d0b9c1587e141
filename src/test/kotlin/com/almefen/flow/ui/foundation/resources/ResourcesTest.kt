/*
 * Loads strings, a drawable and a font through the generated Res accessors. The format string with
 * 3 checks argument substitution, and every string resource must be non-blank. The tray icon is
 * decoded as a vector at density 1 and its viewport width checked. The font bytes are loaded with
 * Skia and must be bold Inter.
 */
package com.almefen.flow.ui.foundation.resources

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.decodeToImageVector
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getFontResourceBytes
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment
import org.jetbrains.skia.Data
import org.jetbrains.skia.FontMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResourcesTest {
    @Test
    fun screensReadTheirStringsDrawablesAndFontsThroughRes() = runBlocking {
        // A format string keeps the argument its caller (DefaultsPage) passes.
        assertEquals("3 languages selected", getString(Res.string.setting_languages_selected_format, 3))
        // Every accessor's offset and size must land on its own record of the .cvr file.
        Res.allStringResources.forEach { (key, res) -> assertTrue(key, getString(res).isNotBlank()) }

        val environment = getSystemResourceEnvironment()
        val icon = getDrawableResourceBytes(environment, Res.drawable.tray_icon).decodeToImageVector(Density(1f))
        assertEquals(24f, icon.viewportWidth)

        // makeFromData may return null for bytes it cannot read, hence font?. before the family
        // check.
        val font = FontMgr.default.makeFromData(Data.makeFromBytes(getFontResourceBytes(environment, Res.font.inter_bold)))
        assertEquals("Inter", font?.familyName)
        assertTrue(font!!.isBold)
    }
}
