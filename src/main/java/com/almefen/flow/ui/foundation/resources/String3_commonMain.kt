package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-1476557027)
internal val Res.string.personalization_floating_bubble_permission_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_permission_required", "personalization_floating_bubble_permission_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7250, 135),
      ))
    }

@delegate:ResourceContentHash(-2134766597)
internal val Res.string.personalization_floating_bubble_sign_in_required: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_sign_in_required", "personalization_floating_bubble_sign_in_required", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7386, 104),
      ))
    }

@delegate:ResourceContentHash(375345453)
internal val Res.string.personalization_floating_bubble_starting: StringResource by lazy {
      StringResource("string:personalization_floating_bubble_starting", "personalization_floating_bubble_starting", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7491, 92),
      ))
    }

@delegate:ResourceContentHash(293144112)
internal val Res.string.personalization_interaction_sounds: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds", "personalization_interaction_sounds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7752, 66),
      ))
    }

@delegate:ResourceContentHash(-385494002)
internal val Res.string.personalization_interaction_sounds_desc: StringResource by lazy {
      StringResource("string:personalization_interaction_sounds_desc", "personalization_interaction_sounds_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7644, 107),
      ))
    }

@delegate:ResourceContentHash(1886915060)
internal val Res.string.personalization_language_restart_notice: StringResource by lazy {
      StringResource("string:personalization_language_restart_notice", "personalization_language_restart_notice", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7819, 111),
      ))
    }

@delegate:ResourceContentHash(1883571262)
internal val Res.string.personalization_theme_dark: StringResource by lazy {
      StringResource("string:personalization_theme_dark", "personalization_theme_dark", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7931, 42),
      ))
    }

@delegate:ResourceContentHash(-2143038200)
internal val Res.string.personalization_theme_light: StringResource by lazy {
      StringResource("string:personalization_theme_light", "personalization_theme_light", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7974, 43),
      ))
    }

@delegate:ResourceContentHash(-959261427)
internal val Res.string.personalization_theme_system: StringResource by lazy {
      StringResource("string:personalization_theme_system", "personalization_theme_system", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8018, 44),
      ))
    }

@delegate:ResourceContentHash(-2056225067)
internal val Res.string.plan_free: StringResource by lazy {
      StringResource("string:plan_free", "plan_free", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8063, 25),
      ))
    }

@delegate:ResourceContentHash(-273156521)
internal val Res.string.quick_note_dictate: StringResource by lazy {
      StringResource("string:quick_note_dictate", "quick_note_dictate", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8089, 38),
      ))
    }

@delegate:ResourceContentHash(-640077680)
internal val Res.string.quick_note_enhance: StringResource by lazy {
      StringResource("string:quick_note_enhance", "quick_note_enhance", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8128, 46),
      ))
    }

@delegate:ResourceContentHash(-315441338)
internal val Res.string.quick_note_enhancing: StringResource by lazy {
      StringResource("string:quick_note_enhancing", "quick_note_enhancing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8175, 44),
      ))
    }

@delegate:ResourceContentHash(-555594438)
internal val Res.string.quick_note_placeholder: StringResource by lazy {
      StringResource("string:quick_note_placeholder", "quick_note_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8220, 70),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.quick_note_save: StringResource by lazy {
      StringResource("string:quick_note_save", "quick_note_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8291, 31),
      ))
    }

@delegate:ResourceContentHash(-1707349824)
internal val Res.string.quick_note_stop: StringResource by lazy {
      StringResource("string:quick_note_stop", "quick_note_stop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8323, 31),
      ))
    }

@delegate:ResourceContentHash(913140169)
internal val Res.string.quick_notes_empty: StringResource by lazy {
      StringResource("string:quick_notes_empty", "quick_notes_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8355, 45),
      ))
    }

@delegate:ResourceContentHash(841412640)
internal val Res.string.quick_notes_new: StringResource by lazy {
      StringResource("string:quick_notes_new", "quick_notes_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8401, 35),
      ))
    }

@delegate:ResourceContentHash(-78387232)
internal val Res.string.quick_notes_search: StringResource by lazy {
      StringResource("string:quick_notes_search", "quick_notes_search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8437, 42),
      ))
    }

@delegate:ResourceContentHash(-688852934)
internal val Res.string.quick_notes_title: StringResource by lazy {
      StringResource("string:quick_notes_title", "quick_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8480, 41),
      ))
    }

@delegate:ResourceContentHash(-586050058)
internal val Res.string.referral_code_loading: StringResource by lazy {
      StringResource("string:referral_code_loading", "referral_code_loading", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8522, 45),
      ))
    }

@delegate:ResourceContentHash(-1027297465)
internal val Res.string.referral_earn_description: StringResource by lazy {
      StringResource("string:referral_earn_description", "referral_earn_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8568, 109),
      ))
    }

@delegate:ResourceContentHash(1645909728)
internal val Res.string.referral_earn_title: StringResource by lazy {
      StringResource("string:referral_earn_title", "referral_earn_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8678, 63),
      ))
    }

@delegate:ResourceContentHash(1724935729)
internal val Res.string.referral_how_it_works: StringResource by lazy {
      StringResource("string:referral_how_it_works", "referral_how_it_works", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8742, 45),
      ))
    }

@delegate:ResourceContentHash(-1064326171)
internal val Res.string.referral_invite_code: StringResource by lazy {
      StringResource("string:referral_invite_code", "referral_invite_code", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8788, 52),
      ))
    }

@delegate:ResourceContentHash(908207117)
internal val Res.string.referral_rewards_footer_mobile: StringResource by lazy {
      StringResource("string:referral_rewards_footer_mobile", "referral_rewards_footer_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8841, 138),
      ))
    }

@delegate:ResourceContentHash(125203683)
internal val Res.string.referral_stats_title: StringResource by lazy {
      StringResource("string:referral_stats_title", "referral_stats_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8980, 48),
      ))
    }

@delegate:ResourceContentHash(-881316705)
internal val Res.string.referral_step_1: StringResource by lazy {
      StringResource("string:referral_step_1", "referral_step_1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9029, 75),
      ))
    }

@delegate:ResourceContentHash(632950936)
internal val Res.string.referral_step_2_mobile: StringResource by lazy {
      StringResource("string:referral_step_2_mobile", "referral_step_2_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9105, 106),
      ))
    }

@delegate:ResourceContentHash(-1177693292)
internal val Res.string.referral_step_3: StringResource by lazy {
      StringResource("string:referral_step_3", "referral_step_3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9212, 59),
      ))
    }

@delegate:ResourceContentHash(1314164782)
internal val Res.string.referral_tab_invites: StringResource by lazy {
      StringResource("string:referral_tab_invites", "referral_tab_invites", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9272, 48),
      ))
    }

@delegate:ResourceContentHash(-1665784607)
internal val Res.string.referral_tab_refer: StringResource by lazy {
      StringResource("string:referral_tab_refer", "referral_tab_refer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9321, 34),
      ))
    }

@delegate:ResourceContentHash(1934994436)
internal val Res.string.referral_total: StringResource by lazy {
      StringResource("string:referral_total", "referral_total", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9356, 42),
      ))
    }

@delegate:ResourceContentHash(-1690025079)
internal val Res.string.referral_upgrade_note: StringResource by lazy {
      StringResource("string:referral_upgrade_note", "referral_upgrade_note", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9399, 77),
      ))
    }

@delegate:ResourceContentHash(-1721829073)
internal val Res.string.retry: StringResource by lazy {
      StringResource("string:retry", "retry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9477, 21),
      ))
    }

@delegate:ResourceContentHash(1662465411)
internal val Res.string.setting_ai_enhancement_description: StringResource by lazy {
      StringResource("string:setting_ai_enhancement_description", "setting_ai_enhancement_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9499, 118),
      ))
    }

@delegate:ResourceContentHash(1289218042)
internal val Res.string.setting_ai_enhancement_title: StringResource by lazy {
      StringResource("string:setting_ai_enhancement_title", "setting_ai_enhancement_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9618, 56),
      ))
    }

@delegate:ResourceContentHash(-1973442972)
internal val Res.string.setting_auto_detect_on: StringResource by lazy {
      StringResource("string:setting_auto_detect_on", "setting_auto_detect_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9675, 54),
      ))
    }

@delegate:ResourceContentHash(-359234476)
internal val Res.string.setting_change: StringResource by lazy {
      StringResource("string:setting_change", "setting_change", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9730, 30),
      ))
    }

@delegate:ResourceContentHash(-346361602)
internal val Res.string.setting_choose: StringResource by lazy {
      StringResource("string:setting_choose", "setting_choose", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9851, 30),
      ))
    }

@delegate:ResourceContentHash(886562328)
internal val Res.string.setting_choose_dictation_language: StringResource by lazy {
      StringResource("string:setting_choose_dictation_language", "setting_choose_dictation_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9761, 89),
      ))
    }

@delegate:ResourceContentHash(1366878163)
internal val Res.string.setting_default_microphone_default: StringResource by lazy {
      StringResource("string:setting_default_microphone_default", "setting_default_microphone_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9882, 78),
      ))
    }

@delegate:ResourceContentHash(-1199043326)
internal val Res.string.setting_default_microphone_title: StringResource by lazy {
      StringResource("string:setting_default_microphone_title", "setting_default_microphone_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9961, 56),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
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
  map.put("referral_upgrade_note", Res.string.referral_upgrade_note)
  map.put("retry", Res.string.retry)
  map.put("setting_ai_enhancement_description", Res.string.setting_ai_enhancement_description)
  map.put("setting_ai_enhancement_title", Res.string.setting_ai_enhancement_title)
  map.put("setting_auto_detect_on", Res.string.setting_auto_detect_on)
  map.put("setting_change", Res.string.setting_change)
  map.put("setting_choose", Res.string.setting_choose)
  map.put("setting_choose_dictation_language", Res.string.setting_choose_dictation_language)
  map.put("setting_default_microphone_default", Res.string.setting_default_microphone_default)
  map.put("setting_default_microphone_title", Res.string.setting_default_microphone_title)
}
