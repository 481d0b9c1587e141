/*
 * Applies the display language on desktop by replacing the JVM default locale, and keeps the
 * startup locale so that SYSTEM can restore it.
 */
package com.almefen.flow.core.presentation.platform.locale

import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier
import java.util.Locale
import org.koin.core.annotation.Single

@Single(binds = [AppDisplayLanguageApplier::class])
class DesktopAppDisplayLanguageApplier : AppDisplayLanguageApplier {
    /**
     * Read once at construction, before any apply call changes the default.
     */
    private val systemLocale: Locale = Locale.getDefault()

    override fun apply(language: AppDisplayLanguage) {
        val target = when (language) {
            AppDisplayLanguage.SYSTEM -> systemLocale
            AppDisplayLanguage.ENGLISH -> Locale.forLanguageTag("en")
            AppDisplayLanguage.SPANISH -> Locale.forLanguageTag("es")
        }
        // This is process-wide, so code that reads the default locale afterwards sees the new one.
        Locale.setDefault(target)
    }
}
