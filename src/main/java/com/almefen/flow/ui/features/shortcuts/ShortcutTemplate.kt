/*
 * An immutable value pairing an icon string with a trigger and its value.
 */
package com.almefen.flow.ui.features.shortcuts

data class ShortcutTemplate(val icon: String, val trigger: String, val value: String)
