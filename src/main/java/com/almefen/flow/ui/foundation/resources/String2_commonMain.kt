package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(572779499)
internal val Res.string.notes_coming_soon_title: StringResource by lazy {
      StringResource("string:notes_coming_soon_title", "notes_coming_soon_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3838, 47),
      ))
    }

@delegate:ResourceContentHash(-752807929)
internal val Res.string.onboarding_use_language_source: StringResource by lazy {
      StringResource("string:onboarding_use_language_source", "onboarding_use_language_source", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3886, 58),
      ))
    }

@delegate:ResourceContentHash(1171400727)
internal val Res.string.onboarding_use_language_target: StringResource by lazy {
      StringResource("string:onboarding_use_language_target", "onboarding_use_language_target", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3945, 66),
      ))
    }

@delegate:ResourceContentHash(-1980413376)
internal val Res.string.permission_agree: StringResource by lazy {
      StringResource("string:permission_agree", "permission_agree", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4012, 32),
      ))
    }

@delegate:ResourceContentHash(-1438907004)
internal val Res.string.permission_continue: StringResource by lazy {
      StringResource("string:permission_continue", "permission_continue", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4045, 39),
      ))
    }

@delegate:ResourceContentHash(-1591740900)
internal val Res.string.permission_disclosure_accessibility_title: StringResource by lazy {
      StringResource("string:permission_disclosure_accessibility_title", "permission_disclosure_accessibility_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4085, 77),
      ))
    }

@delegate:ResourceContentHash(1806024477)
internal val Res.string.permission_disclosure_body_default: StringResource by lazy {
      StringResource("string:permission_disclosure_body_default", "permission_disclosure_body_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4163, 250),
      ))
    }

@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_disclosure_title: StringResource by lazy {
      StringResource("string:permission_disclosure_title", "permission_disclosure_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4414, 59),
      ))
    }

@delegate:ResourceContentHash(-1795431853)
internal val Res.string.permission_grant_accessibility: StringResource by lazy {
      StringResource("string:permission_grant_accessibility", "permission_grant_accessibility", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4474, 66),
      ))
    }

@delegate:ResourceContentHash(1724225397)
internal val Res.string.permission_grant_display_over_apps: StringResource by lazy {
      StringResource("string:permission_grant_display_over_apps", "permission_grant_display_over_apps", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4541, 82),
      ))
    }

@delegate:ResourceContentHash(-689337718)
internal val Res.string.permission_grant_microphone: StringResource by lazy {
      StringResource("string:permission_grant_microphone", "permission_grant_microphone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4624, 59),
      ))
    }

@delegate:ResourceContentHash(1103059789)
internal val Res.string.permission_grant_notifications: StringResource by lazy {
      StringResource("string:permission_grant_notifications", "permission_grant_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4684, 66),
      ))
    }

@delegate:ResourceContentHash(-922188830)
internal val Res.string.permission_not_now: StringResource by lazy {
      StringResource("string:permission_not_now", "permission_not_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4751, 38),
      ))
    }

@delegate:ResourceContentHash(1886444647)
internal val Res.string.permission_open_settings: StringResource by lazy {
      StringResource("string:permission_open_settings", "permission_open_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4790, 52),
      ))
    }

@delegate:ResourceContentHash(-1532673580)
internal val Res.string.permission_opening: StringResource by lazy {
      StringResource("string:permission_opening", "permission_opening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4843, 54),
      ))
    }

@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_recovery_card_title: StringResource by lazy {
      StringResource("string:permission_recovery_card_title", "permission_recovery_card_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4898, 62),
      ))
    }

@delegate:ResourceContentHash(-2126086729)
internal val Res.string.permission_recovery_title: StringResource by lazy {
      StringResource("string:permission_recovery_title", "permission_recovery_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4961, 73),
      ))
    }

@delegate:ResourceContentHash(-1894339237)
internal val Res.string.permission_requesting: StringResource by lazy {
      StringResource("string:permission_requesting", "permission_requesting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5035, 49),
      ))
    }

@delegate:ResourceContentHash(-1627003497)
internal val Res.string.permission_skip: StringResource by lazy {
      StringResource("string:permission_skip", "permission_skip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5085, 31),
      ))
    }

@delegate:ResourceContentHash(-1334013985)
internal val Res.string.personalization_app_display_language: StringResource by lazy {
      StringResource("string:personalization_app_display_language", "personalization_app_display_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5215, 68),
      ))
    }

@delegate:ResourceContentHash(1491732754)
internal val Res.string.personalization_app_display_language_desc: StringResource by lazy {
      StringResource("string:personalization_app_display_language_desc", "personalization_app_display_language_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5117, 97),
      ))
    }

@delegate:ResourceContentHash(1226263154)
internal val Res.string.personalization_app_theme: StringResource by lazy {
      StringResource("string:personalization_app_theme", "personalization_app_theme", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5379, 41),
      ))
    }

@delegate:ResourceContentHash(1082870322)
internal val Res.string.personalization_app_theme_desc: StringResource by lazy {
      StringResource("string:personalization_app_theme_desc", "personalization_app_theme_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5284, 94),
      ))
    }

@delegate:ResourceContentHash(-3531851)
internal val Res.string.personalization_floating_bubble: StringResource by lazy {
      StringResource("string:personalization_floating_bubble", "personalization_floating_bubble", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5986, 59),
      ))
    }

@delegate:ResourceContentHash(314434011)
internal val Res.string.personalization_floating_bubble_attach_failed: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_attach_failed", "personalization_floating_bubble_attach_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5421, 105),
      ))
    }

@delegate:ResourceContentHash(-894981831)
internal val Res.string.personalization_floating_bubble_desc: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_desc", "personalization_floating_bubble_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5527, 124),
      ))
    }

@delegate:ResourceContentHash(-1476557027)
internal val Res.string.personalization_floating_bubble_permission_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_permission_required", "personalization_floating_bubble_permission_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5652, 135),
      ))
    }

@delegate:ResourceContentHash(-2134766597)
internal val Res.string.personalization_floating_bubble_sign_in_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_sign_in_required", "personalization_floating_bubble_sign_in_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5788, 104),
      ))
    }

@delegate:ResourceContentHash(375345453)
internal val Res.string.personalization_floating_bubble_starting: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_starting", "personalization_floating_bubble_starting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5893, 92),
      ))
    }

@delegate:ResourceContentHash(293144112)
internal val Res.string.personalization_interaction_sounds: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds", "personalization_interaction_sounds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6154, 66),
      ))
    }

@delegate:ResourceContentHash(-385494002)
internal val Res.string.personalization_interaction_sounds_desc: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds_desc", "personalization_interaction_sounds_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6046, 107),
      ))
    }

@delegate:ResourceContentHash(1886915060)
internal val Res.string.personalization_language_restart_notice: StringResource by lazy {
      StringResource("string:personalization_language_restart_notice", "personalization_language_restart_notice", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6221, 111),
      ))
    }

@delegate:ResourceContentHash(1883571262)
internal val Res.string.personalization_theme_dark: StringResource by lazy {
      StringResource("string:personalization_theme_dark", "personalization_theme_dark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6333, 42),
      ))
    }

@delegate:ResourceContentHash(-2143038200)
internal val Res.string.personalization_theme_light: StringResource by lazy {
      StringResource("string:personalization_theme_light", "personalization_theme_light", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6376, 43),
      ))
    }

@delegate:ResourceContentHash(-959261427)
internal val Res.string.personalization_theme_system: StringResource by lazy {
      StringResource("string:personalization_theme_system", "personalization_theme_system", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6420, 44),
      ))
    }

@delegate:ResourceContentHash(-2056225067)
internal val Res.string.plan_free: StringResource by lazy {
      StringResource("string:plan_free", "plan_free", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6465, 25),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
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
  map.put("personalization_interaction_sounds_desc", Res.string.personalization_interaction_sounds_desc)
  map.put("personalization_language_restart_notice", Res.string.personalization_language_restart_notice)
  map.put("personalization_theme_dark", Res.string.personalization_theme_dark)
  map.put("personalization_theme_light", Res.string.personalization_theme_light)
  map.put("personalization_theme_system", Res.string.personalization_theme_system)
  map.put("plan_free", Res.string.plan_free)
}
