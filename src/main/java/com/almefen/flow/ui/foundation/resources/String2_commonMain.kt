package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-1561134663)
internal val Res.string.meeting_speakers: StringResource by lazy {
      StringResource("string:meeting_speakers", "meeting_speakers", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4802, 36),
      ))
    }

@delegate:ResourceContentHash(-1275684112)
internal val Res.string.meeting_summary: StringResource by lazy {
      StringResource("string:meeting_summary", "meeting_summary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4839, 35),
      ))
    }

@delegate:ResourceContentHash(-1289662186)
internal val Res.string.meeting_thinking: StringResource by lazy {
      StringResource("string:meeting_thinking", "meeting_thinking", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4875, 40),
      ))
    }

@delegate:ResourceContentHash(1814837354)
internal val Res.string.meeting_transcript: StringResource by lazy {
      StringResource("string:meeting_transcript", "meeting_transcript", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4916, 42),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
internal val Res.string.microphone_cancel: StringResource by lazy {
      StringResource("string:microphone_cancel", "microphone_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4959, 33),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.microphone_save: StringResource by lazy {
      StringResource("string:microphone_save", "microphone_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4993, 31),
      ))
    }

@delegate:ResourceContentHash(-272942286)
internal val Res.string.nav_dictation: StringResource by lazy {
      StringResource("string:nav_dictation", "nav_dictation", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5025, 33),
      ))
    }

@delegate:ResourceContentHash(-1270596918)
internal val Res.string.nav_dictionary: StringResource by lazy {
      StringResource("string:nav_dictionary", "nav_dictionary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5059, 38),
      ))
    }

@delegate:ResourceContentHash(-216052721)
internal val Res.string.nav_help: StringResource by lazy {
      StringResource("string:nav_help", "nav_help", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5098, 24),
      ))
    }

@delegate:ResourceContentHash(-1045627322)
internal val Res.string.nav_home: StringResource by lazy {
      StringResource("string:nav_home", "nav_home", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5123, 24),
      ))
    }

@delegate:ResourceContentHash(-207682)
internal val Res.string.nav_notes: StringResource by lazy {
      StringResource("string:nav_notes", "nav_notes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5148, 25),
      ))
    }

@delegate:ResourceContentHash(1660637720)
internal val Res.string.nav_notetaker: StringResource by lazy {
      StringResource("string:nav_notetaker", "nav_notetaker", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5174, 33),
      ))
    }

@delegate:ResourceContentHash(-101532578)
internal val Res.string.nav_referral: StringResource by lazy {
      StringResource("string:nav_referral", "nav_referral", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5208, 36),
      ))
    }

@delegate:ResourceContentHash(2128440428)
internal val Res.string.nav_settings: StringResource by lazy {
      StringResource("string:nav_settings", "nav_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5245, 32),
      ))
    }

@delegate:ResourceContentHash(-1325684310)
internal val Res.string.nav_shortcuts: StringResource by lazy {
      StringResource("string:nav_shortcuts", "nav_shortcuts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5278, 33),
      ))
    }

@delegate:ResourceContentHash(-1767401970)
internal val Res.string.nav_style: StringResource by lazy {
      StringResource("string:nav_style", "nav_style", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5312, 25),
      ))
    }

@delegate:ResourceContentHash(-1512885660)
internal val Res.string.notes_coming_soon_description: StringResource by lazy {
      StringResource("string:notes_coming_soon_description", "notes_coming_soon_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5338, 97),
      ))
    }

@delegate:ResourceContentHash(572779499)
internal val Res.string.notes_coming_soon_title: StringResource by lazy {
      StringResource("string:notes_coming_soon_title", "notes_coming_soon_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5436, 47),
      ))
    }

@delegate:ResourceContentHash(-752807929)
internal val Res.string.onboarding_use_language_source: StringResource by lazy {
      StringResource("string:onboarding_use_language_source", "onboarding_use_language_source", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5484, 58),
      ))
    }

@delegate:ResourceContentHash(1171400727)
internal val Res.string.onboarding_use_language_target: StringResource by lazy {
      StringResource("string:onboarding_use_language_target", "onboarding_use_language_target", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5543, 66),
      ))
    }

@delegate:ResourceContentHash(-1980413376)
internal val Res.string.permission_agree: StringResource by lazy {
      StringResource("string:permission_agree", "permission_agree", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5610, 32),
      ))
    }

@delegate:ResourceContentHash(-1438907004)
internal val Res.string.permission_continue: StringResource by lazy {
      StringResource("string:permission_continue", "permission_continue", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5643, 39),
      ))
    }

@delegate:ResourceContentHash(-1591740900)
internal val Res.string.permission_disclosure_accessibility_title: StringResource by lazy {
      StringResource("string:permission_disclosure_accessibility_title", "permission_disclosure_accessibility_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5683, 77),
      ))
    }

@delegate:ResourceContentHash(1806024477)
internal val Res.string.permission_disclosure_body_default: StringResource by lazy {
      StringResource("string:permission_disclosure_body_default", "permission_disclosure_body_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5761, 250),
      ))
    }

@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_disclosure_title: StringResource by lazy {
      StringResource("string:permission_disclosure_title", "permission_disclosure_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6012, 59),
      ))
    }

@delegate:ResourceContentHash(-1795431853)
internal val Res.string.permission_grant_accessibility: StringResource by lazy {
      StringResource("string:permission_grant_accessibility", "permission_grant_accessibility", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6072, 66),
      ))
    }

@delegate:ResourceContentHash(1724225397)
internal val Res.string.permission_grant_display_over_apps: StringResource by lazy {
      StringResource("string:permission_grant_display_over_apps", "permission_grant_display_over_apps", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6139, 82),
      ))
    }

@delegate:ResourceContentHash(-689337718)
internal val Res.string.permission_grant_microphone: StringResource by lazy {
      StringResource("string:permission_grant_microphone", "permission_grant_microphone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6222, 59),
      ))
    }

@delegate:ResourceContentHash(1103059789)
internal val Res.string.permission_grant_notifications: StringResource by lazy {
      StringResource("string:permission_grant_notifications", "permission_grant_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6282, 66),
      ))
    }

@delegate:ResourceContentHash(-922188830)
internal val Res.string.permission_not_now: StringResource by lazy {
      StringResource("string:permission_not_now", "permission_not_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6349, 38),
      ))
    }

@delegate:ResourceContentHash(1886444647)
internal val Res.string.permission_open_settings: StringResource by lazy {
      StringResource("string:permission_open_settings", "permission_open_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6388, 52),
      ))
    }

@delegate:ResourceContentHash(-1532673580)
internal val Res.string.permission_opening: StringResource by lazy {
      StringResource("string:permission_opening", "permission_opening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6441, 54),
      ))
    }

@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_recovery_card_title: StringResource by lazy {
      StringResource("string:permission_recovery_card_title", "permission_recovery_card_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6496, 62),
      ))
    }

@delegate:ResourceContentHash(-2126086729)
internal val Res.string.permission_recovery_title: StringResource by lazy {
      StringResource("string:permission_recovery_title", "permission_recovery_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6559, 73),
      ))
    }

@delegate:ResourceContentHash(-1894339237)
internal val Res.string.permission_requesting: StringResource by lazy {
      StringResource("string:permission_requesting", "permission_requesting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6633, 49),
      ))
    }

@delegate:ResourceContentHash(-1627003497)
internal val Res.string.permission_skip: StringResource by lazy {
      StringResource("string:permission_skip", "permission_skip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6683, 31),
      ))
    }

@delegate:ResourceContentHash(-1334013985)
internal val Res.string.personalization_app_display_language: StringResource by lazy {
      StringResource("string:personalization_app_display_language", "personalization_app_display_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6813, 68),
      ))
    }

@delegate:ResourceContentHash(1491732754)
internal val Res.string.personalization_app_display_language_desc: StringResource by lazy {
      StringResource("string:personalization_app_display_language_desc", "personalization_app_display_language_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6715, 97),
      ))
    }

@delegate:ResourceContentHash(1226263154)
internal val Res.string.personalization_app_theme: StringResource by lazy {
      StringResource("string:personalization_app_theme", "personalization_app_theme", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6977, 41),
      ))
    }

@delegate:ResourceContentHash(1082870322)
internal val Res.string.personalization_app_theme_desc: StringResource by lazy {
      StringResource("string:personalization_app_theme_desc", "personalization_app_theme_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6882, 94),
      ))
    }

@delegate:ResourceContentHash(-3531851)
internal val Res.string.personalization_floating_bubble: StringResource by lazy {
      StringResource("string:personalization_floating_bubble", "personalization_floating_bubble", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7584, 59),
      ))
    }

@delegate:ResourceContentHash(314434011)
internal val Res.string.personalization_floating_bubble_attach_failed: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_attach_failed", "personalization_floating_bubble_attach_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7019, 105),
      ))
    }

@delegate:ResourceContentHash(-894981831)
internal val Res.string.personalization_floating_bubble_desc: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_desc", "personalization_floating_bubble_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7125, 124),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  map.put("meeting_speakers", Res.string.meeting_speakers)
  map.put("meeting_summary", Res.string.meeting_summary)
  map.put("meeting_thinking", Res.string.meeting_thinking)
  map.put("meeting_transcript", Res.string.meeting_transcript)
  map.put("microphone_cancel", Res.string.microphone_cancel)
  map.put("microphone_save", Res.string.microphone_save)
  map.put("nav_dictation", Res.string.nav_dictation)
  map.put("nav_dictionary", Res.string.nav_dictionary)
  map.put("nav_help", Res.string.nav_help)
  map.put("nav_home", Res.string.nav_home)
  map.put("nav_notes", Res.string.nav_notes)
  map.put("nav_notetaker", Res.string.nav_notetaker)
  map.put("nav_referral", Res.string.nav_referral)
  map.put("nav_settings", Res.string.nav_settings)
  map.put("nav_shortcuts", Res.string.nav_shortcuts)
  map.put("nav_style", Res.string.nav_style)
  map.put("notes_coming_soon_description", Res.string.notes_coming_soon_description)
  map.put("notes_coming_soon_title", Res.string.notes_coming_soon_title)
  map.put("onboarding_use_language_source", Res.string.onboarding_use_language_source)
  map.put("onboarding_use_language_target", Res.string.onboarding_use_language_target)
  map.put("permission_agree", Res.string.permission_agree)
  map.put("permission_continue", Res.string.permission_continue)
  map.put("permission_disclosure_accessibility_title", Res.string.permission_disclosure_accessibility_title)
  map.put("permission_disclosure_body_default", Res.string.permission_disclosure_body_default)
  map.put("permission_disclosure_title", Res.string.permission_disclosure_title)
  map.put("permission_grant_accessibility", Res.string.permission_grant_accessibility)
  map.put("permission_grant_display_over_apps", Res.string.permission_grant_display_over_apps)
  map.put("permission_grant_microphone", Res.string.permission_grant_microphone)
  map.put("permission_grant_notifications", Res.string.permission_grant_notifications)
  map.put("permission_not_now", Res.string.permission_not_now)
  map.put("permission_open_settings", Res.string.permission_open_settings)
  map.put("permission_opening", Res.string.permission_opening)
  map.put("permission_recovery_card_title", Res.string.permission_recovery_card_title)
  map.put("permission_recovery_title", Res.string.permission_recovery_title)
  map.put("permission_requesting", Res.string.permission_requesting)
  map.put("permission_skip", Res.string.permission_skip)
  map.put("personalization_app_display_language", Res.string.personalization_app_display_language)
  map.put("personalization_app_display_language_desc", Res.string.personalization_app_display_language_desc)
  map.put("personalization_app_theme", Res.string.personalization_app_theme)
  map.put("personalization_app_theme_desc", Res.string.personalization_app_theme_desc)
  map.put("personalization_floating_bubble", Res.string.personalization_floating_bubble)
  map.put("personalization_floating_bubble_attach_failed", Res.string.personalization_floating_bubble_attach_failed)
  map.put("personalization_floating_bubble_desc", Res.string.personalization_floating_bubble_desc)
}
