/*
 * Declares one operation that applies a chosen display language; implementations decide how.
 */
package com.almefen.flow.core.domain.locale

interface AppDisplayLanguageApplier {
    fun apply(language: AppDisplayLanguage)
}
