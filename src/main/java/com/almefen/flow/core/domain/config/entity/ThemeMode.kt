package com.almefen.flow.core.domain.config.entity

/** The theme the user picked; stored by name in the local config. */
enum class ThemeMode {
    /**
     * Stored by name, so renaming a constant loses the saved choice.
     */
    LIGHT,
    DARK,
    SYSTEM,
}
