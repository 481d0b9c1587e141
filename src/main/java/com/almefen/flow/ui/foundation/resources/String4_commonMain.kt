package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(668416486)
internal val Res.string.setting_default_shortcuts_description: StringResource by lazy {
      StringResource("string:setting_default_shortcuts_description", "setting_default_shortcuts_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10018, 117),
      ))
    }

@delegate:ResourceContentHash(-1451123043)
internal val Res.string.setting_default_shortcuts_title: StringResource by lazy {
      StringResource("string:setting_default_shortcuts_title", "setting_default_shortcuts_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10136, 63),
      ))
    }

@delegate:ResourceContentHash(-231907118)
internal val Res.string.setting_dictation_languages_title: StringResource by lazy {
      StringResource("string:setting_dictation_languages_title", "setting_dictation_languages_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10200, 69),
      ))
    }

@delegate:ResourceContentHash(-356905112)
internal val Res.string.setting_languages_selected_format: StringResource by lazy {
      StringResource("string:setting_languages_selected_format", "setting_languages_selected_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10270, 73),
      ))
    }

@delegate:ResourceContentHash(1945477613)
internal val Res.string.setting_live_transcription_description: StringResource by lazy {
      StringResource("string:setting_live_transcription_description", "setting_live_transcription_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10344, 86),
      ))
    }

@delegate:ResourceContentHash(931332938)
internal val Res.string.setting_live_transcription_title: StringResource by lazy {
      StringResource("string:setting_live_transcription_title", "setting_live_transcription_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10431, 64),
      ))
    }

@delegate:ResourceContentHash(870724186)
internal val Res.string.setting_realtime_translation_description: StringResource by lazy {
      StringResource("string:setting_realtime_translation_description", "setting_realtime_translation_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10496, 128),
      ))
    }

@delegate:ResourceContentHash(438091461)
internal val Res.string.setting_realtime_translation_title: StringResource by lazy {
      StringResource("string:setting_realtime_translation_title", "setting_realtime_translation_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10625, 70),
      ))
    }

@delegate:ResourceContentHash(-1126249697)
internal val Res.string.setting_reset_default: StringResource by lazy {
      StringResource("string:setting_reset_default", "setting_reset_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10696, 53),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.setting_save: StringResource by lazy {
      StringResource("string:setting_save", "setting_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10750, 28),
      ))
    }

@delegate:ResourceContentHash(336227597)
internal val Res.string.setting_smart_formatting_description: StringResource by lazy {
      StringResource("string:setting_smart_formatting_description", "setting_smart_formatting_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10779, 124),
      ))
    }

@delegate:ResourceContentHash(1520198256)
internal val Res.string.setting_smart_formatting_title: StringResource by lazy {
      StringResource("string:setting_smart_formatting_title", "setting_smart_formatting_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10904, 62),
      ))
    }

@delegate:ResourceContentHash(-2018553932)
internal val Res.string.setting_speech_recognition_section_description: StringResource by lazy {
      StringResource("string:setting_speech_recognition_section_description", "setting_speech_recognition_section_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10967, 130),
      ))
    }

@delegate:ResourceContentHash(126252502)
internal val Res.string.setting_speech_recognition_section_title: StringResource by lazy {
      StringResource("string:setting_speech_recognition_section_title", "setting_speech_recognition_section_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11098, 72),
      ))
    }

@delegate:ResourceContentHash(-1022005265)
internal val Res.string.setting_tab_account: StringResource by lazy {
      StringResource("string:setting_tab_account", "setting_tab_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11171, 39),
      ))
    }

@delegate:ResourceContentHash(-587715540)
internal val Res.string.setting_tab_data_privacy: StringResource by lazy {
      StringResource("string:setting_tab_data_privacy", "setting_tab_data_privacy", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11211, 52),
      ))
    }

@delegate:ResourceContentHash(-640374532)
internal val Res.string.setting_tab_defaults: StringResource by lazy {
      StringResource("string:setting_tab_defaults", "setting_tab_defaults", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11264, 40),
      ))
    }

@delegate:ResourceContentHash(-741578982)
internal val Res.string.setting_tab_personalization: StringResource by lazy {
      StringResource("string:setting_tab_personalization", "setting_tab_personalization", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11305, 55),
      ))
    }

@delegate:ResourceContentHash(-118700658)
internal val Res.string.setting_tab_plans_billing: StringResource by lazy {
      StringResource("string:setting_tab_plans_billing", "setting_tab_plans_billing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11361, 53),
      ))
    }

@delegate:ResourceContentHash(-101532578)
internal val Res.string.setting_tab_refer_earn: StringResource by lazy {
      StringResource("string:setting_tab_refer_earn", "setting_tab_refer_earn", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11415, 46),
      ))
    }

@delegate:ResourceContentHash(-1669930447)
internal val Res.string.setting_tab_release_notes: StringResource by lazy {
      StringResource("string:setting_tab_release_notes", "setting_tab_release_notes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11462, 53),
      ))
    }

@delegate:ResourceContentHash(-959261427)
internal val Res.string.setting_tab_system: StringResource by lazy {
      StringResource("string:setting_tab_system", "setting_tab_system", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11516, 34),
      ))
    }

@delegate:ResourceContentHash(272447644)
internal val Res.string.setting_target_language_description: StringResource by lazy {
      StringResource("string:setting_target_language_description", "setting_target_language_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11551, 103),
      ))
    }

@delegate:ResourceContentHash(1628291234)
internal val Res.string.setting_target_language_title: StringResource by lazy {
      StringResource("string:setting_target_language_title", "setting_target_language_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11655, 57),
      ))
    }

@delegate:ResourceContentHash(107216467)
internal val Res.string.setting_version_format: StringResource by lazy {
      StringResource("string:setting_version_format", "setting_version_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11713, 46),
      ))
    }

@delegate:ResourceContentHash(283911978)
internal val Res.string.shortcuts_add_new_shortcut: StringResource by lazy {
      StringResource("string:shortcuts_add_new_shortcut", "shortcuts_add_new_shortcut", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11760, 58),
      ))
    }

@delegate:ResourceContentHash(-1951210422)
internal val Res.string.shortcuts_add_shortcut: StringResource by lazy {
      StringResource("string:shortcuts_add_shortcut", "shortcuts_add_shortcut", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11819, 46),
      ))
    }

@delegate:ResourceContentHash(1141987777)
internal val Res.string.shortcuts_add_title: StringResource by lazy {
      StringResource("string:shortcuts_add_title", "shortcuts_add_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11866, 43),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
internal val Res.string.shortcuts_cancel: StringResource by lazy {
      StringResource("string:shortcuts_cancel", "shortcuts_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11910, 32),
      ))
    }

@delegate:ResourceContentHash(1426770659)
internal val Res.string.shortcuts_edit_title: StringResource by lazy {
      StringResource("string:shortcuts_edit_title", "shortcuts_edit_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11943, 48),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.shortcuts_save: StringResource by lazy {
      StringResource("string:shortcuts_save", "shortcuts_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11992, 30),
      ))
    }

@delegate:ResourceContentHash(1465511013)
internal val Res.string.shortcuts_template_grid_label: StringResource by lazy {
      StringResource("string:shortcuts_template_grid_label", "shortcuts_template_grid_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12023, 65),
      ))
    }

@delegate:ResourceContentHash(-1713180008)
internal val Res.string.style_context_email: StringResource by lazy {
      StringResource("string:style_context_email", "style_context_email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12089, 35),
      ))
    }

@delegate:ResourceContentHash(838096846)
internal val Res.string.style_context_other: StringResource by lazy {
      StringResource("string:style_context_other", "style_context_other", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12125, 35),
      ))
    }

@delegate:ResourceContentHash(-196377684)
internal val Res.string.style_context_personal_messages: StringResource by lazy {
      StringResource("string:style_context_personal_messages", "style_context_personal_messages", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12161, 63),
      ))
    }

@delegate:ResourceContentHash(-498296182)
internal val Res.string.style_context_work_messages: StringResource by lazy {
      StringResource("string:style_context_work_messages", "style_context_work_messages", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12225, 55),
      ))
    }

@delegate:ResourceContentHash(237609083)
internal val Res.string.style_option_casual_example: StringResource by lazy {
      StringResource("string:style_option_casual_example", "style_option_casual_example", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12281, 107),
      ))
    }

@delegate:ResourceContentHash(95351603)
internal val Res.string.style_option_casual_subtitle: StringResource by lazy {
      StringResource("string:style_option_casual_subtitle", "style_option_casual_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12389, 76),
      ))
    }

@delegate:ResourceContentHash(-1315964715)
internal val Res.string.style_option_casual_title: StringResource by lazy {
      StringResource("string:style_option_casual_title", "style_option_casual_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12466, 41),
      ))
    }

@delegate:ResourceContentHash(-2054863927)
internal val Res.string.style_option_formal_example: StringResource by lazy {
      StringResource("string:style_option_formal_example", "style_option_formal_example", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12508, 127),
      ))
    }

@delegate:ResourceContentHash(653086543)
internal val Res.string.style_option_formal_subtitle: StringResource by lazy {
      StringResource("string:style_option_formal_subtitle", "style_option_formal_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12636, 76),
      ))
    }

@delegate:ResourceContentHash(876793181)
internal val Res.string.style_option_formal_title: StringResource by lazy {
      StringResource("string:style_option_formal_title", "style_option_formal_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12713, 41),
      ))
    }

@delegate:ResourceContentHash(-188753674)
internal val Res.string.style_option_very_casual_example: StringResource by lazy {
      StringResource("string:style_option_very_casual_example", "style_option_very_casual_example", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12755, 100),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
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
  map.put("setting_smart_formatting_title", Res.string.setting_smart_formatting_title)
  map.put("setting_speech_recognition_section_description", Res.string.setting_speech_recognition_section_description)
  map.put("setting_speech_recognition_section_title", Res.string.setting_speech_recognition_section_title)
  map.put("setting_tab_account", Res.string.setting_tab_account)
  map.put("setting_tab_data_privacy", Res.string.setting_tab_data_privacy)
  map.put("setting_tab_defaults", Res.string.setting_tab_defaults)
  map.put("setting_tab_personalization", Res.string.setting_tab_personalization)
  map.put("setting_tab_plans_billing", Res.string.setting_tab_plans_billing)
  map.put("setting_tab_refer_earn", Res.string.setting_tab_refer_earn)
  map.put("setting_tab_release_notes", Res.string.setting_tab_release_notes)
  map.put("setting_tab_system", Res.string.setting_tab_system)
  map.put("setting_target_language_description", Res.string.setting_target_language_description)
  map.put("setting_target_language_title", Res.string.setting_target_language_title)
  map.put("setting_version_format", Res.string.setting_version_format)
  map.put("shortcuts_add_new_shortcut", Res.string.shortcuts_add_new_shortcut)
  map.put("shortcuts_add_shortcut", Res.string.shortcuts_add_shortcut)
  map.put("shortcuts_add_title", Res.string.shortcuts_add_title)
  map.put("shortcuts_cancel", Res.string.shortcuts_cancel)
  map.put("shortcuts_edit_title", Res.string.shortcuts_edit_title)
  map.put("shortcuts_save", Res.string.shortcuts_save)
  map.put("shortcuts_template_grid_label", Res.string.shortcuts_template_grid_label)
  map.put("style_context_email", Res.string.style_context_email)
  map.put("style_context_other", Res.string.style_context_other)
  map.put("style_context_personal_messages", Res.string.style_context_personal_messages)
  map.put("style_context_work_messages", Res.string.style_context_work_messages)
  map.put("style_option_casual_example", Res.string.style_option_casual_example)
  map.put("style_option_casual_subtitle", Res.string.style_option_casual_subtitle)
  map.put("style_option_casual_title", Res.string.style_option_casual_title)
  map.put("style_option_formal_example", Res.string.style_option_formal_example)
  map.put("style_option_formal_subtitle", Res.string.style_option_formal_subtitle)
  map.put("style_option_formal_title", Res.string.style_option_formal_title)
  map.put("style_option_very_casual_example", Res.string.style_option_very_casual_example)
}
