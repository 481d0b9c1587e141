package com.almefen.flow.core.presentation.localization

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Кэш для строк экрана онбординга.
 *
 * Загружает [OnboardingStrings] через [loader] (по умолчанию [loadOnboardingStrings])
 * и предоставляет реактивный флаг готовности через [isLoaded].
 */
class OnboardingStringsCache(
    private val loader: suspend () -> OnboardingStrings = ::loadOnboardingStrings,
) {
    private val _isLoaded = MutableStateFlow(false)
    val isLoaded: StateFlow<Boolean> = _isLoaded.asStateFlow()

    /**
     * Stays null until loadAll succeeds. A repeat call replaces it with a fresh snapshot.
     */
    private var cached: OnboardingStrings? = null

    /**
     * Загружает snapshot всех onboarding-строк и выставляет [isLoaded] в `true`.
     */
    suspend fun loadAll() {
        // The snapshot is stored before the flag flips, so a collector that sees true and calls
        // onboarding() gets the loaded strings. If loader throws, both stay unchanged.
        cached = loader()
        _isLoaded.value = true
    }

    /**
     * Загруженный snapshot строк. До [loadAll] отдаёт fallback-строки
     * [DefaultStrings], чтобы UI не показывал пустоту.
     */
    fun onboarding(): OnboardingStrings = cached ?: DefaultStrings.onboarding
}
