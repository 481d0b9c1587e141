package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-78387232)
internal val Res.string.quick_notes_search: StringResource by lazy {
      StringResource("string:quick_notes_search", "quick_notes_search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6491, 42),
      ))
    }

@delegate:ResourceContentHash(-688852934)
internal val Res.string.quick_notes_title: StringResource by lazy {
      StringResource("string:quick_notes_title", "quick_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6534, 41),
      ))
    }

@delegate:ResourceContentHash(-586050058)
internal val Res.string.referral_code_loading: StringResource by lazy {
      StringResource("string:referral_code_loading", "referral_code_loading", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6576, 45),
      ))
    }

@delegate:ResourceContentHash(-1027297465)
internal val Res.string.referral_earn_description: StringResource by lazy {
      StringResource("string:referral_earn_description", "referral_earn_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6622, 109),
      ))
    }

@delegate:ResourceContentHash(1645909728)
internal val Res.string.referral_earn_title: StringResource by lazy {
      StringResource("string:referral_earn_title", "referral_earn_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6732, 63),
      ))
    }

@delegate:ResourceContentHash(1724935729)
internal val Res.string.referral_how_it_works: StringResource by lazy {
      StringResource("string:referral_how_it_works", "referral_how_it_works", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6796, 45),
      ))
    }

@delegate:ResourceContentHash(-1064326171)
internal val Res.string.referral_invite_code: StringResource by lazy {
      StringResource("string:referral_invite_code", "referral_invite_code", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6842, 52),
      ))
    }

@delegate:ResourceContentHash(908207117)
internal val Res.string.referral_rewards_footer_mobile: StringResource by lazy {
      StringResource("string:referral_rewards_footer_mobile", "referral_rewards_footer_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6895, 138),
      ))
    }

@delegate:ResourceContentHash(125203683)
internal val Res.string.referral_stats_title: StringResource by lazy {
      StringResource("string:referral_stats_title", "referral_stats_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7034, 48),
      ))
    }

@delegate:ResourceContentHash(-881316705)
internal val Res.string.referral_step_1: StringResource by lazy {
      StringResource("string:referral_step_1", "referral_step_1", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7083, 75),
      ))
    }

@delegate:ResourceContentHash(632950936)
internal val Res.string.referral_step_2_mobile: StringResource by lazy {
      StringResource("string:referral_step_2_mobile", "referral_step_2_mobile", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7159, 106),
      ))
    }

@delegate:ResourceContentHash(-1177693292)
internal val Res.string.referral_step_3: StringResource by lazy {
      StringResource("string:referral_step_3", "referral_step_3", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7266, 59),
      ))
    }

@delegate:ResourceContentHash(1314164782)
internal val Res.string.referral_tab_invites: StringResource by lazy {
      StringResource("string:referral_tab_invites", "referral_tab_invites", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7326, 48),
      ))
    }

@delegate:ResourceContentHash(-1665784607)
internal val Res.string.referral_tab_refer: StringResource by lazy {
      StringResource("string:referral_tab_refer", "referral_tab_refer", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7375, 34),
      ))
    }

@delegate:ResourceContentHash(1934994436)
internal val Res.string.referral_total: StringResource by lazy {
      StringResource("string:referral_total", "referral_total", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7410, 42),
      ))
    }

@delegate:ResourceContentHash(-1690025079)
internal val Res.string.referral_upgrade_note: StringResource by lazy {
      StringResource("string:referral_upgrade_note", "referral_upgrade_note", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7453, 77),
      ))
    }

@delegate:ResourceContentHash(-1721829073)
internal val Res.string.retry: StringResource by lazy {
      StringResource("string:retry", "retry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7531, 21),
      ))
    }

@delegate:ResourceContentHash(1662465411)
internal val Res.string.setting_ai_enhancement_description: StringResource by lazy {
      StringResource("string:setting_ai_enhancement_description", "setting_ai_enhancement_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7553, 118),
      ))
    }

@delegate:ResourceContentHash(1289218042)
internal val Res.string.setting_ai_enhancement_title: StringResource by lazy {
      StringResource("string:setting_ai_enhancement_title", "setting_ai_enhancement_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7672, 56),
      ))
    }

@delegate:ResourceContentHash(-1973442972)
internal val Res.string.setting_auto_detect_on: StringResource by lazy {
      StringResource("string:setting_auto_detect_on", "setting_auto_detect_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7729, 54),
      ))
    }

@delegate:ResourceContentHash(-359234476)
internal val Res.string.setting_change: StringResource by lazy {
      StringResource("string:setting_change", "setting_change", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7784, 30),
      ))
    }

@delegate:ResourceContentHash(-346361602)
internal val Res.string.setting_choose: StringResource by lazy {
      StringResource("string:setting_choose", "setting_choose", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7905, 30),
      ))
    }

@delegate:ResourceContentHash(886562328)
internal val Res.string.setting_choose_dictation_language: StringResource by lazy {
      StringResource("string:setting_choose_dictation_language", "setting_choose_dictation_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7815, 89),
      ))
    }

@delegate:ResourceContentHash(1366878163)
internal val Res.string.setting_default_microphone_default: StringResource by lazy {
      StringResource("string:setting_default_microphone_default", "setting_default_microphone_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7936, 78),
      ))
    }

@delegate:ResourceContentHash(-1199043326)
internal val Res.string.setting_default_microphone_title: StringResource by lazy {
      StringResource("string:setting_default_microphone_title", "setting_default_microphone_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8015, 56),
      ))
    }

@delegate:ResourceContentHash(668416486)
internal val Res.string.setting_default_shortcuts_description: StringResource by lazy {
      StringResource("string:setting_default_shortcuts_description", "setting_default_shortcuts_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8072, 117),
      ))
    }

@delegate:ResourceContentHash(-1451123043)
internal val Res.string.setting_default_shortcuts_title: StringResource by lazy {
      StringResource("string:setting_default_shortcuts_title", "setting_default_shortcuts_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8190, 63),
      ))
    }

@delegate:ResourceContentHash(-231907118)
internal val Res.string.setting_dictation_languages_title: StringResource by lazy {
      StringResource("string:setting_dictation_languages_title", "setting_dictation_languages_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8254, 69),
      ))
    }

@delegate:ResourceContentHash(-356905112)
internal val Res.string.setting_languages_selected_format: StringResource by lazy {
      StringResource("string:setting_languages_selected_format", "setting_languages_selected_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8324, 73),
      ))
    }

@delegate:ResourceContentHash(1945477613)
internal val Res.string.setting_live_transcription_description: StringResource by lazy {
      StringResource("string:setting_live_transcription_description", "setting_live_transcription_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8398, 86),
      ))
    }

@delegate:ResourceContentHash(931332938)
internal val Res.string.setting_live_transcription_title: StringResource by lazy {
      StringResource("string:setting_live_transcription_title", "setting_live_transcription_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8485, 64),
      ))
    }

@delegate:ResourceContentHash(870724186)
internal val Res.string.setting_realtime_translation_description: StringResource by lazy {
      StringResource("string:setting_realtime_translation_description", "setting_realtime_translation_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8550, 128),
      ))
    }

@delegate:ResourceContentHash(438091461)
internal val Res.string.setting_realtime_translation_title: StringResource by lazy {
      StringResource("string:setting_realtime_translation_title", "setting_realtime_translation_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8679, 70),
      ))
    }

@delegate:ResourceContentHash(-1126249697)
internal val Res.string.setting_reset_default: StringResource by lazy {
      StringResource("string:setting_reset_default", "setting_reset_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8750, 53),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.setting_save: StringResource by lazy {
      StringResource("string:setting_save", "setting_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8804, 28),
      ))
    }

@delegate:ResourceContentHash(336227597)
internal val Res.string.setting_smart_formatting_description: StringResource by lazy {
      StringResource("string:setting_smart_formatting_description", "setting_smart_formatting_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8833, 124),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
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
  map.put("setting_default_shortcuts_description", Res.string.setting_default_shortcuts_description)
  map.put("setting_default_shortcuts_title", Res.string.setting_default_shortcuts_title)
  map.put("setting_dictation_languages_title", Res.string.setting_dictation_languages_title)
  map.put("setting_languages_selected_format", Res.string.setting_languages_selected_format)
  map.put("setting_live_transcription_description", Res.string.setting_live_transcription_description)
  map.put("setting_live_transcription_title", Res.string.setting_live_transcription_title)
  map.put("setting_realtime_translation_description", Res.string.setting_realtime_translation_description)
  map.put("setting_realtime_translation_title", Res.string.setting_realtime_translation_title)
  map.put("setting_reset_default", Res.string.setting_reset_default)
  map.put("setting_save", Res.string.setting_save)
  map.put("setting_smart_formatting_description", Res.string.setting_smart_formatting_description)
}
