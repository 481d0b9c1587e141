package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-272942286)
internal val Res.string.nav_dictation: StringResource by lazy {
      StringResource("string:nav_dictation", "nav_dictation", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4532, 33),
      ))
    }

@delegate:ResourceContentHash(-1270596918)
internal val Res.string.nav_dictionary: StringResource by lazy {
      StringResource("string:nav_dictionary", "nav_dictionary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4566, 38),
      ))
    }

@delegate:ResourceContentHash(-216052721)
internal val Res.string.nav_help: StringResource by lazy {
      StringResource("string:nav_help", "nav_help", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4605, 24),
      ))
    }

@delegate:ResourceContentHash(-1045627322)
internal val Res.string.nav_home: StringResource by lazy {
      StringResource("string:nav_home", "nav_home", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4630, 24),
      ))
    }

@delegate:ResourceContentHash(-207682)
internal val Res.string.nav_notes: StringResource by lazy {
      StringResource("string:nav_notes", "nav_notes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4655, 25),
      ))
    }

@delegate:ResourceContentHash(1660637720)
internal val Res.string.nav_notetaker: StringResource by lazy {
      StringResource("string:nav_notetaker", "nav_notetaker", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4681, 33),
      ))
    }

@delegate:ResourceContentHash(-101532578)
internal val Res.string.nav_referral: StringResource by lazy {
      StringResource("string:nav_referral", "nav_referral", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4715, 36),
      ))
    }

@delegate:ResourceContentHash(2128440428)
internal val Res.string.nav_settings: StringResource by lazy {
      StringResource("string:nav_settings", "nav_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4752, 32),
      ))
    }

@delegate:ResourceContentHash(-1325684310)
internal val Res.string.nav_shortcuts: StringResource by lazy {
      StringResource("string:nav_shortcuts", "nav_shortcuts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4785, 33),
      ))
    }

@delegate:ResourceContentHash(-1767401970)
internal val Res.string.nav_style: StringResource by lazy {
      StringResource("string:nav_style", "nav_style", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4819, 25),
      ))
    }

@delegate:ResourceContentHash(-1512885660)
internal val Res.string.notes_coming_soon_description: StringResource by lazy {
      StringResource("string:notes_coming_soon_description", "notes_coming_soon_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4845, 97),
      ))
    }

@delegate:ResourceContentHash(572779499)
internal val Res.string.notes_coming_soon_title: StringResource by lazy {
      StringResource("string:notes_coming_soon_title", "notes_coming_soon_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4943, 47),
      ))
    }

@delegate:ResourceContentHash(-752807929)
internal val Res.string.onboarding_use_language_source: StringResource by lazy {
      StringResource("string:onboarding_use_language_source", "onboarding_use_language_source", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4991, 58),
      ))
    }

@delegate:ResourceContentHash(1171400727)
internal val Res.string.onboarding_use_language_target: StringResource by lazy {
      StringResource("string:onboarding_use_language_target", "onboarding_use_language_target", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5050, 66),
      ))
    }

@delegate:ResourceContentHash(-1980413376)
internal val Res.string.permission_agree: StringResource by lazy {
      StringResource("string:permission_agree", "permission_agree", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5117, 32),
      ))
    }

@delegate:ResourceContentHash(-1438907004)
internal val Res.string.permission_continue: StringResource by lazy {
      StringResource("string:permission_continue", "permission_continue", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5150, 39),
      ))
    }

@delegate:ResourceContentHash(-1591740900)
internal val Res.string.permission_disclosure_accessibility_title: StringResource by lazy {
      StringResource("string:permission_disclosure_accessibility_title", "permission_disclosure_accessibility_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5190, 77),
      ))
    }

@delegate:ResourceContentHash(1806024477)
internal val Res.string.permission_disclosure_body_default: StringResource by lazy {
      StringResource("string:permission_disclosure_body_default", "permission_disclosure_body_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5268, 250),
      ))
    }

@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_disclosure_title: StringResource by lazy {
      StringResource("string:permission_disclosure_title", "permission_disclosure_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5519, 59),
      ))
    }

@delegate:ResourceContentHash(-1795431853)
internal val Res.string.permission_grant_accessibility: StringResource by lazy {
      StringResource("string:permission_grant_accessibility", "permission_grant_accessibility", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5579, 66),
      ))
    }

@delegate:ResourceContentHash(1724225397)
internal val Res.string.permission_grant_display_over_apps: StringResource by lazy {
      StringResource("string:permission_grant_display_over_apps", "permission_grant_display_over_apps", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5646, 82),
      ))
    }

@delegate:ResourceContentHash(-689337718)
internal val Res.string.permission_grant_microphone: StringResource by lazy {
      StringResource("string:permission_grant_microphone", "permission_grant_microphone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5729, 59),
      ))
    }

@delegate:ResourceContentHash(1103059789)
internal val Res.string.permission_grant_notifications: StringResource by lazy {
      StringResource("string:permission_grant_notifications", "permission_grant_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5789, 66),
      ))
    }

@delegate:ResourceContentHash(-922188830)
internal val Res.string.permission_not_now: StringResource by lazy {
      StringResource("string:permission_not_now", "permission_not_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5856, 38),
      ))
    }

@delegate:ResourceContentHash(1886444647)
internal val Res.string.permission_open_settings: StringResource by lazy {
      StringResource("string:permission_open_settings", "permission_open_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5895, 52),
      ))
    }

@delegate:ResourceContentHash(-1532673580)
internal val Res.string.permission_opening: StringResource by lazy {
      StringResource("string:permission_opening", "permission_opening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5948, 54),
      ))
    }

@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_recovery_card_title: StringResource by lazy {
      StringResource("string:permission_recovery_card_title", "permission_recovery_card_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6003, 62),
      ))
    }

@delegate:ResourceContentHash(-2126086729)
internal val Res.string.permission_recovery_title: StringResource by lazy {
      StringResource("string:permission_recovery_title", "permission_recovery_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6066, 73),
      ))
    }

@delegate:ResourceContentHash(-1894339237)
internal val Res.string.permission_requesting: StringResource by lazy {
      StringResource("string:permission_requesting", "permission_requesting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6140, 49),
      ))
    }

@delegate:ResourceContentHash(-1627003497)
internal val Res.string.permission_skip: StringResource by lazy {
      StringResource("string:permission_skip", "permission_skip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6190, 31),
      ))
    }

@delegate:ResourceContentHash(-1334013985)
internal val Res.string.personalization_app_display_language: StringResource by lazy {
      StringResource("string:personalization_app_display_language", "personalization_app_display_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6320, 68),
      ))
    }

@delegate:ResourceContentHash(1491732754)
internal val Res.string.personalization_app_display_language_desc: StringResource by lazy {
      StringResource("string:personalization_app_display_language_desc", "personalization_app_display_language_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6222, 97),
      ))
    }

@delegate:ResourceContentHash(1226263154)
internal val Res.string.personalization_app_theme: StringResource by lazy {
      StringResource("string:personalization_app_theme", "personalization_app_theme", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6484, 41),
      ))
    }

@delegate:ResourceContentHash(1082870322)
internal val Res.string.personalization_app_theme_desc: StringResource by lazy {
      StringResource("string:personalization_app_theme_desc", "personalization_app_theme_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6389, 94),
      ))
    }

@delegate:ResourceContentHash(-3531851)
internal val Res.string.personalization_floating_bubble: StringResource by lazy {
      StringResource("string:personalization_floating_bubble", "personalization_floating_bubble", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7091, 59),
      ))
    }

@delegate:ResourceContentHash(314434011)
internal val Res.string.personalization_floating_bubble_attach_failed: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_attach_failed", "personalization_floating_bubble_attach_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6526, 105),
      ))
    }

@delegate:ResourceContentHash(-894981831)
internal val Res.string.personalization_floating_bubble_desc: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_desc", "personalization_floating_bubble_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6632, 124),
      ))
    }

@delegate:ResourceContentHash(-1476557027)
internal val Res.string.personalization_floating_bubble_permission_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_permission_required", "personalization_floating_bubble_permission_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6757, 135),
      ))
    }

@delegate:ResourceContentHash(-2134766597)
internal val Res.string.personalization_floating_bubble_sign_in_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_sign_in_required", "personalization_floating_bubble_sign_in_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6893, 104),
      ))
    }

@delegate:ResourceContentHash(375345453)
internal val Res.string.personalization_floating_bubble_starting: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_starting", "personalization_floating_bubble_starting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6998, 92),
      ))
    }

@delegate:ResourceContentHash(293144112)
internal val Res.string.personalization_interaction_sounds: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds", "personalization_interaction_sounds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7259, 66),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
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
  map.put("personalization_floating_bubble_permission_required", Res.string.personalization_floating_bubble_permission_required)
  map.put("personalization_floating_bubble_sign_in_required", Res.string.personalization_floating_bubble_sign_in_required)
  map.put("personalization_floating_bubble_starting", Res.string.personalization_floating_bubble_starting)
  map.put("personalization_interaction_sounds", Res.string.personalization_interaction_sounds)
}
