/*
 * Declares lazily built StringResource handles for the keys permission_open_settings through
 * referral_upgrade_note, plus a function that registers them by bare key. It works like the
 * preceding block: each Res.string extension property holds one unqualified ResourceItem giving a
 * byte offset and length inside strings.commonMain.cvr, and nothing is read until a handle is
 * resolved. The offsets carry on from where the previous file stopped and cover 8329 up to 11416,
 * with a one-byte step between slices, but they do not rise in declaration order.
 * _collectCommonMainString3Resources reads all 47 properties, creating each lazy handle, and
 * stores them in the caller's map.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Same folder prefix as the constant in the previous file. Each is private to its file, so both
 * exist and must keep identical text, because the offsets here continue the chain the other file
 * starts in the same .cvr file.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

/**
 * Begins at 8329, one byte after the permission_not_now slice ends, and takes 52 bytes, through
 * 8380.
 */
@delegate:ResourceContentHash(1886444647)
internal val Res.string.permission_open_settings: StringResource by lazy {
      StringResource("string:permission_open_settings", "permission_open_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8329, 52),
      ))
    }

@delegate:ResourceContentHash(-1532673580)
internal val Res.string.permission_opening: StringResource by lazy {
      StringResource("string:permission_opening", "permission_opening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8382, 54),
      ))
    }

/**
 * Carries the same ResourceContentHash value as permission_disclosure_title although the slices
 * differ (8437 for 62 bytes here, 7953 for 59 there). Equal values here do not mean the two
 * entries share a location.
 */
@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_recovery_card_title: StringResource by lazy {
      StringResource("string:permission_recovery_card_title", "permission_recovery_card_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8437, 62),
      ))
    }

@delegate:ResourceContentHash(-2126086729)
internal val Res.string.permission_recovery_title: StringResource by lazy {
      StringResource("string:permission_recovery_title", "permission_recovery_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8500, 73),
      ))
    }

@delegate:ResourceContentHash(-1894339237)
internal val Res.string.permission_requesting: StringResource by lazy {
      StringResource("string:permission_requesting", "permission_requesting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8574, 49),
      ))
    }

/**
 * permission_skip ends before 8655, and the next byte after the one-byte step, 8656, belongs to
 * personalization_app_display_language_desc, not to the property declared next.
 */
@delegate:ResourceContentHash(-1627003497)
internal val Res.string.permission_skip: StringResource by lazy {
      StringResource("string:permission_skip", "permission_skip", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8624, 31),
      ))
    }

/**
 * Offsets stop following declaration order here. This entry sits at 8754, after its _desc sibling
 * declared below, which runs from 8656 for 97 bytes and ends before 8753. Code that walks these
 * properties must not assume offsets increase down the file; only the byte ranges taken together
 * are contiguous.
 */
@delegate:ResourceContentHash(-1334013985)
internal val Res.string.personalization_app_display_language: StringResource by lazy {
      StringResource("string:personalization_app_display_language", "personalization_app_display_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8754, 68),
      ))
    }

@delegate:ResourceContentHash(1491732754)
internal val Res.string.personalization_app_display_language_desc: StringResource by lazy {
      StringResource("string:personalization_app_display_language_desc", "personalization_app_display_language_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8656, 97),
      ))
    }

/**
 * Same reversal: personalization_app_theme_desc fills 8823 through 8916, and this entry follows at
 * 8918 for 41 bytes, ending at 8958.
 */
@delegate:ResourceContentHash(1226263154)
internal val Res.string.personalization_app_theme: StringResource by lazy {
      StringResource("string:personalization_app_theme", "personalization_app_theme", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8918, 41),
      ))
    }

@delegate:ResourceContentHash(1082870322)
internal val Res.string.personalization_app_theme_desc: StringResource by lazy {
      StringResource("string:personalization_app_theme_desc", "personalization_app_theme_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8823, 94),
      ))
    }

/**
 * The base floating bubble entry is stored after all five of its suffixed variants. Those run from
 * 8960 to 9523, with personalization_floating_bubble_starting ending before 9524, and this one
 * starts at 9525 for 59 bytes.
 */
@delegate:ResourceContentHash(-3531851)
internal val Res.string.personalization_floating_bubble: StringResource by lazy {
      StringResource("string:personalization_floating_bubble", "personalization_floating_bubble", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9525, 59),
      ))
    }

/**
 * Starts at 8960, right after personalization_app_theme (8918 + 41 = 8959 exclusive end). In the
 * .cvr file this slice therefore sits between the theme entry and the other bubble variants, not
 * next to the base bubble entry.
 */
@delegate:ResourceContentHash(314434011)
internal val Res.string.personalization_floating_bubble_attach_failed: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_attach_failed", "personalization_floating_bubble_attach_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8960, 105),
      ))
    }

@delegate:ResourceContentHash(-894981831)
internal val Res.string.personalization_floating_bubble_desc: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_desc", "personalization_floating_bubble_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9066, 124),
      ))
    }

/**
 * 135 bytes from 9191, the second longest slice in this file after referral_rewards_footer_mobile.
 */
@delegate:ResourceContentHash(-1476557027)
internal val Res.string.personalization_floating_bubble_permission_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_permission_required", "personalization_floating_bubble_permission_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9191, 135),
      ))
    }

@delegate:ResourceContentHash(-2134766597)
internal val Res.string.personalization_floating_bubble_sign_in_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_sign_in_required", "personalization_floating_bubble_sign_in_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9327, 104),
      ))
    }

/**
 * 92 bytes at 9432 make this the last of the suffixed bubble variants in byte order, ending at
 * 9523.
 */
@delegate:ResourceContentHash(375345453)
internal val Res.string.personalization_floating_bubble_starting: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_starting", "personalization_floating_bubble_starting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9432, 92),
      ))
    }

@delegate:ResourceContentHash(293144112)
internal val Res.string.personalization_interaction_sounds: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds", "personalization_interaction_sounds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9693, 66),
      ))
    }

/**
 * The _desc entry again comes first in the .cvr file: 9585 follows the base floating bubble entry
 * (9525 + 59 = 9584), and after its 107 bytes personalization_interaction_sounds begins at 9693.
 */
@delegate:ResourceContentHash(-385494002)
internal val Res.string.personalization_interaction_sounds_desc: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds_desc", "personalization_interaction_sounds_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9585, 107),
      ))
    }

/**
 * Declaration and byte order line up again: 9693 + 66 = 9759 ends the interaction sounds entry, so
 * this one starts at 9760 and runs 111 bytes to 9870.
 */
@delegate:ResourceContentHash(1886915060)
internal val Res.string.personalization_language_restart_notice: StringResource by lazy {
      StringResource("string:personalization_language_restart_notice", "personalization_language_restart_notice", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9760, 111),
      ))
    }

/**
 * The three theme option entries sit back to back at 9872, 9915 and 9959, each starting one byte
 * after the previous one's 42 or 43 bytes end.
 */
@delegate:ResourceContentHash(1883571262)
internal val Res.string.personalization_theme_dark: StringResource by lazy {
      StringResource("string:personalization_theme_dark", "personalization_theme_dark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9872, 42),
      ))
    }

@delegate:ResourceContentHash(-2143038200)
internal val Res.string.personalization_theme_light: StringResource by lazy {
      StringResource("string:personalization_theme_light", "personalization_theme_light", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9915, 43),
      ))
    }

@delegate:ResourceContentHash(-959261427)
internal val Res.string.personalization_theme_system: StringResource by lazy {
      StringResource("string:personalization_theme_system", "personalization_theme_system", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9959, 44),
      ))
    }

/**
 * Shortest slice in this file, 25 bytes from 10004 to 10028; the quick note entries follow at
 * 10030.
 */
@delegate:ResourceContentHash(-2056225067)
internal val Res.string.plan_free: StringResource by lazy {
      StringResource("string:plan_free", "plan_free", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10004, 25),
      ))
    }

@delegate:ResourceContentHash(-273156521)
internal val Res.string.quick_note_dictate: StringResource by lazy {
      StringResource("string:quick_note_dictate", "quick_note_dictate", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10030, 38),
      ))
    }

@delegate:ResourceContentHash(-640077680)
internal val Res.string.quick_note_enhance: StringResource by lazy {
      StringResource("string:quick_note_enhance", "quick_note_enhance", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10069, 46),
      ))
    }

@delegate:ResourceContentHash(-315441338)
internal val Res.string.quick_note_enhancing: StringResource by lazy {
      StringResource("string:quick_note_enhancing", "quick_note_enhancing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10116, 44),
      ))
    }

@delegate:ResourceContentHash(-555594438)
internal val Res.string.quick_note_placeholder: StringResource by lazy {
      StringResource("string:quick_note_placeholder", "quick_note_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10161, 70),
      ))
    }

/**
 * Third handle with that annotation value, after meeting_notes_save and microphone_save, each with
 * its own slice: 31 bytes at 10232 here.
 */
@delegate:ResourceContentHash(1293511808)
internal val Res.string.quick_note_save: StringResource by lazy {
      StringResource("string:quick_note_save", "quick_note_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10232, 31),
      ))
    }

@delegate:ResourceContentHash(-1707349824)
internal val Res.string.quick_note_stop: StringResource by lazy {
      StringResource("string:quick_note_stop", "quick_note_stop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10264, 31),
      ))
    }

@delegate:ResourceContentHash(913140169)
internal val Res.string.quick_notes_empty: StringResource by lazy {
      StringResource("string:quick_notes_empty", "quick_notes_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10296, 45),
      ))
    }

@delegate:ResourceContentHash(841412640)
internal val Res.string.quick_notes_new: StringResource by lazy {
      StringResource("string:quick_notes_new", "quick_notes_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10342, 35),
      ))
    }

@delegate:ResourceContentHash(-78387232)
internal val Res.string.quick_notes_search: StringResource by lazy {
      StringResource("string:quick_notes_search", "quick_notes_search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10378, 42),
      ))
    }

@delegate:ResourceContentHash(-688852934)
internal val Res.string.quick_notes_title: StringResource by lazy {
      StringResource("string:quick_notes_title", "quick_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10421, 41),
      ))
    }

@delegate:ResourceContentHash(-586050058)
internal val Res.string.referral_code_loading: StringResource by lazy {
      StringResource("string:referral_code_loading", "referral_code_loading", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10463, 45),
      ))
    }

/**
 * 109 bytes from 10509; referral_earn_title follows at 10619, since 10509 + 109 = 10618 is the
 * exclusive end.
 */
@delegate:ResourceContentHash(-1027297465)
internal val Res.string.referral_earn_description: StringResource by lazy {
      StringResource("string:referral_earn_description", "referral_earn_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10509, 109),
      ))
    }

@delegate:ResourceContentHash(1645909728)
internal val Res.string.referral_earn_title: StringResource by lazy {
      StringResource("string:referral_earn_title", "referral_earn_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10619, 63),
      ))
    }

@delegate:ResourceContentHash(1724935729)
internal val Res.string.referral_how_it_works: StringResource by lazy {
      StringResource("string:referral_how_it_works", "referral_how_it_works", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10683, 45),
      ))
    }

@delegate:ResourceContentHash(-1064326171)
internal val Res.string.referral_invite_code: StringResource by lazy {
      StringResource("string:referral_invite_code", "referral_invite_code", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10729, 52),
      ))
    }

/**
 * Longest slice in this file: 138 bytes from 10782 through 10919, with referral_stats_title at
 * 10921.
 */
@delegate:ResourceContentHash(908207117)
internal val Res.string.referral_rewards_footer_mobile: StringResource by lazy {
      StringResource("string:referral_rewards_footer_mobile", "referral_rewards_footer_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10782, 138),
      ))
    }

@delegate:ResourceContentHash(125203683)
internal val Res.string.referral_stats_title: StringResource by lazy {
      StringResource("string:referral_stats_title", "referral_stats_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10921, 48),
      ))
    }

/**
 * The three referral step entries are separate handles with no link between them beyond naming.
 * Their slices start at 10970, 11046 and 11153, with lengths 75, 106 and 59.
 */
@delegate:ResourceContentHash(-881316705)
internal val Res.string.referral_step_1: StringResource by lazy {
      StringResource("string:referral_step_1", "referral_step_1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10970, 75),
      ))
    }

@delegate:ResourceContentHash(632950936)
internal val Res.string.referral_step_2_mobile: StringResource by lazy {
      StringResource("string:referral_step_2_mobile", "referral_step_2_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11046, 106),
      ))
    }

@delegate:ResourceContentHash(-1177693292)
internal val Res.string.referral_step_3: StringResource by lazy {
      StringResource("string:referral_step_3", "referral_step_3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11153, 59),
      ))
    }

@delegate:ResourceContentHash(1314164782)
internal val Res.string.referral_tab_invites: StringResource by lazy {
      StringResource("string:referral_tab_invites", "referral_tab_invites", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11213, 48),
      ))
    }

@delegate:ResourceContentHash(-1665784607)
internal val Res.string.referral_tab_refer: StringResource by lazy {
      StringResource("string:referral_tab_refer", "referral_tab_refer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11262, 34),
      ))
    }

@delegate:ResourceContentHash(1934994436)
internal val Res.string.referral_total: StringResource by lazy {
      StringResource("string:referral_total", "referral_total", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11297, 42),
      ))
    }

/**
 * Last entry: 11340 + 77 = 11417 is the exclusive end, so byte 11416 is the final one any handle
 * in these two files reads.
 */
@delegate:ResourceContentHash(-1690025079)
internal val Res.string.referral_upgrade_note: StringResource by lazy {
      StringResource("string:referral_upgrade_note", "referral_upgrade_note", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11340, 77),
      ))
    }

/**
 * Opt-in marker from the Compose resources library; a caller needs the matching opt-in before it
 * may call this.
 */
@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // Each put reads the property first, forcing its lazy delegate, so this call also constructs
  // every StringResource in the file, even ones never shown.
  map.put("permission_open_settings", Res.string.permission_open_settings)
  map.put("permission_opening", Res.string.permission_opening)
  map.put("permission_recovery_card_title", Res.string.permission_recovery_card_title)
  map.put("permission_recovery_title", Res.string.permission_recovery_title)
  map.put("permission_requesting", Res.string.permission_requesting)
  map.put("permission_skip", Res.string.permission_skip)
  // Puts follow declaration order, not offset order: personalization_app_display_language is
  // registered before its _desc sibling although its bytes come later in the .cvr file. Map
  // lookups use only the key, so neither ordering affects the result.
  map.put("personalization_app_display_language", Res.string.personalization_app_display_language)
  map.put("personalization_app_display_language_desc", Res.string.personalization_app_display_language_desc)
  map.put("personalization_app_theme", Res.string.personalization_app_theme)
  map.put("personalization_app_theme_desc", Res.string.personalization_app_theme_desc)
  // The literal keys must match the key arguments above exactly, including the long floating
  // bubble suffixes. The compiler checks the property reference but not the string, so a typo
  // would register the handle under a name that differs from its own key.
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
  map.put("quick_note_dictate", Res.string.quick_note_dictate)
  map.put("quick_note_enhance", Res.string.quick_note_enhance)
  map.put("quick_note_enhancing", Res.string.quick_note_enhancing)
  map.put("quick_note_placeholder", Res.string.quick_note_placeholder)
  map.put("quick_note_save", Res.string.quick_note_save)
  map.put("quick_note_stop", Res.string.quick_note_stop)
  map.put("quick_notes_empty", Res.string.quick_notes_empty)
  map.put("quick_notes_new", Res.string.quick_notes_new)
  map.put("quick_notes_search", Res.string.quick_notes_search)
  map.put("quick_notes_title", Res.string.quick_notes_title)
  map.put("referral_code_loading", Res.string.referral_code_loading)
  map.put("referral_earn_description", Res.string.referral_earn_description)
  map.put("referral_earn_title", Res.string.referral_earn_title)
  map.put("referral_how_it_works", Res.string.referral_how_it_works)
  map.put("referral_invite_code", Res.string.referral_invite_code)
  map.put("referral_rewards_footer_mobile", Res.string.referral_rewards_footer_mobile)
  map.put("referral_stats_title", Res.string.referral_stats_title)
  map.put("referral_step_1", Res.string.referral_step_1)
  map.put("referral_step_2_mobile", Res.string.referral_step_2_mobile)
  map.put("referral_step_3", Res.string.referral_step_3)
  map.put("referral_tab_invites", Res.string.referral_tab_invites)
  map.put("referral_tab_refer", Res.string.referral_tab_refer)
  map.put("referral_total", Res.string.referral_total)
  // Last registration; after it the map holds all 47 handles from this file.
  map.put("referral_upgrade_note", Res.string.referral_upgrade_note)
}
