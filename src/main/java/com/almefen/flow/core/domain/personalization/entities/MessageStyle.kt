package com.almefen.flow.core.domain.personalization.entities

/**
 * How formal the cleaned-up text should sound in one writing context; stored by name.
 */
enum class MessageStyle {
    /**
     * Styles are stored by name, so renaming a constant leaves saved profiles holding a name that
     * no longer matches.
     */
    FORMAL,
    CASUAL,
    VERY_CASUAL,
}
