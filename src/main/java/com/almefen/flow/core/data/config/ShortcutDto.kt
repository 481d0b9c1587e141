package com.almefen.flow.core.data.config

import kotlinx.serialization.Serializable

/**
 * Stored form of a shortcut inside the local config's `shortcuts` JSON column.
 */
@Serializable
data class ShortcutDto(
    val id: String,
    val trigger: String,
    val value: String,
)
