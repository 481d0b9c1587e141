/*
 * Immutable value pairing an id with a trigger string and its value.
 */
package com.almefen.flow.core.domain.config.entity

data class Shortcut(
    val id: String,
    val trigger: String,
    val value: String,
)
