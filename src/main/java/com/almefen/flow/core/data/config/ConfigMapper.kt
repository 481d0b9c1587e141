/*
 * Converts between the stored LocalConfigEntity row and the domain LocalConfig, copying most
 * fields unchanged in both directions. List fields become delimited strings, shortcuts become a
 * JSON array, and the theme and display language become their name or code strings. The private
 * helpers below serve both directions.
 */
package com.almefen.flow.core.data.config

import com.almefen.flow.core.data.database.entity.LocalConfigEntity
import com.almefen.flow.core.domain.config.entity.LocalConfig
import com.almefen.flow.core.domain.config.entity.Shortcut
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import kotlinx.serialization.json.Json

private const val KEYTERM_DELIMITER = "|"
private const val SEEN_RELEASE_NOTES_DELIMITER = ";"

private val configJson =
    Json {
        // Lets shortcut JSON that carries extra fields still decode instead of falling into the
        // empty-list fallback.
        ignoreUnknownKeys = true
    }

/**
 * ThemeMode.valueOf throws IllegalArgumentException if the stored theme name matches no constant,
 * while a null theme stays null; a stored SYSTEM display language comes back as null.
 */
fun LocalConfigEntity.toDomain(): LocalConfig =
    LocalConfig(
        userId = userId,
        selectedMic = selectedMic,
        themeMode = theme?.let { ThemeMode.valueOf(it) },
        toggleHotkeys = toggleHotkeys,
        holdHotkeys = holdHotkeys,
        skippedVersion = skippedVersion,
        enableTranslation = enableTranslation,
        aiEnhancement = aiEnhancement,
        smartFormat = smartFormat,
        keyterms =
            if (keyterms.isNotBlank()) {
                // Pieces are trimmed and empty ones dropped, so " a | |b" reads back as [a, b].
                keyterms.split(KEYTERM_DELIMITER).map { it.trim() }.filter { it.isNotEmpty() }
            } else {
                emptyList()
            },
        shortcuts = parseShortcuts(shortcuts),
        bubbleEnabled = bubbleEnabled,
        onboarded = onboarded,
        liveTranscription = liveTranscription,
        hasSeenInitialSubscriptionScreen = hasSeenInitialSubscriptionScreen,
        seenReleaseNotes =
            if (seenReleaseNotes.isNotBlank()) {
                // Parsed the same way as keyterms but split on ';', so "x; ;y" gives [x, y].
                seenReleaseNotes.split(SEEN_RELEASE_NOTES_DELIMITER).map { it.trim() }.filter { it.isNotEmpty() }
            } else {
                emptyList()
            },
        appDisplayLanguage =
            appDisplayLanguage
                ?.let { AppDisplayLanguage.fromCode(it) }
                ?.takeIf { it != AppDisplayLanguage.SYSTEM },
    )

fun LocalConfig.toEntity(): LocalConfigEntity =
    LocalConfigEntity(
        userId = userId,
        selectedMic = selectedMic,
        theme = themeMode?.name,
        toggleHotkeys = toggleHotkeys,
        holdHotkeys = holdHotkeys,
        skippedVersion = skippedVersion,
        enableTranslation = enableTranslation,
        aiEnhancement = aiEnhancement,
        smartFormat = smartFormat,
        keyterms = keyterms.joinToString(KEYTERM_DELIMITER),
        shortcuts = serializeShortcuts(shortcuts),
        bubbleEnabled = bubbleEnabled,
        onboarded = onboarded,
        liveTranscription = liveTranscription,
        hasSeenInitialSubscriptionScreen = hasSeenInitialSubscriptionScreen,
        seenReleaseNotes = seenReleaseNotes.joinToString(SEEN_RELEASE_NOTES_DELIMITER),
        appDisplayLanguage = appDisplayLanguage?.code,
    )

private fun parseShortcuts(jsonString: String): List<Shortcut> {
    if (jsonString.isBlank()) return emptyList()
    return try {
        // Any decoding exception, such as from malformed JSON, drops every shortcut rather than
        // keeping the ones that parsed.
        configJson.decodeFromString<List<ShortcutDto>>(jsonString).map { dto ->
            Shortcut(id = dto.id, trigger = dto.trigger, value = dto.value)
        }
    } catch (e: Exception) {
        emptyList()
    }
}

private fun serializeShortcuts(shortcuts: List<Shortcut>): String {
    // An empty list is stored as an empty string, which parseShortcuts maps straight back to an
    // empty list.
    if (shortcuts.isEmpty()) return ""
    val dtos = shortcuts.map { ShortcutDto(id = it.id, trigger = it.trigger, value = it.value) }
    return configJson.encodeToString(dtos)
}
