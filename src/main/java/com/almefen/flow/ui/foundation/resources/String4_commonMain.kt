/*
 * Declares one lazily built StringResource for each of a batch of string keys, and a function that
 * adds all of them to a caller's map by key. Each entry points at a byte range inside a single
 * strings.commonMain.cvr file under the MD prefix. Each property is an extension on Res.string,
 * and its lazy delegate builds the StringResource only when the property is first read, so
 * declaring them costs nothing until a screen or the collector reads them. Every StringResource
 * here carries exactly one ResourceItem with an empty qualifier set, so no alternative variants
 * are listed. The collector reads every property, which forces each delegate to initialize.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This prefix is shared by the path of every ResourceItem below. Because it is a compile-time
 * constant, each "${MD}values/strings.commonMain.cvr" expression yields the same full path, and
 * changing the prefix moves all 47 lookups at once.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-1721829073)
internal val Res.string.retry: StringResource by lazy {
      // The first argument is the id with a "string:" prefix, and the second is the bare key. The
      // collector at the bottom registers entries under the bare key, so the map key and this
      // second argument must stay identical for lookups by key to find the entry.
      StringResource("string:retry", "retry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11418, 21),
      ))
    }

@delegate:ResourceContentHash(1662465411)
internal val Res.string.setting_ai_enhancement_description: StringResource by lazy {
      StringResource("string:setting_ai_enhancement_description", "setting_ai_enhancement_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11440, 118),
      ))
    }

@delegate:ResourceContentHash(1289218042)
internal val Res.string.setting_ai_enhancement_title: StringResource by lazy {
      StringResource("string:setting_ai_enhancement_title", "setting_ai_enhancement_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11559, 56),
      ))
    }

@delegate:ResourceContentHash(-1973442972)
internal val Res.string.setting_auto_detect_on: StringResource by lazy {
      StringResource("string:setting_auto_detect_on", "setting_auto_detect_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11616, 54),
      ))
    }

@delegate:ResourceContentHash(-359234476)
internal val Res.string.setting_change: StringResource by lazy {
      // setting_change covers bytes 11671 to 11700. The next range in the file starts at 11702 and
      // belongs to setting_choose_dictation_language, declared further down, not to the
      // setting_choose property that follows.
      StringResource("string:setting_change", "setting_change", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11671, 30),
      ))
    }

@delegate:ResourceContentHash(-346361602)
internal val Res.string.setting_choose: StringResource by lazy {
      // Declaration order differs from byte order here. setting_choose is declared before
      // setting_choose_dictation_language, yet its range (11792 plus 30) comes after that entry's
      // range (11702 plus 89, last byte 11790). Any edit to either offset must keep the two ranges
      // from overlapping.
      StringResource("string:setting_choose", "setting_choose", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11792, 30),
      ))
    }

@delegate:ResourceContentHash(886562328)
internal val Res.string.setting_choose_dictation_language: StringResource by lazy {
      StringResource("string:setting_choose_dictation_language", "setting_choose_dictation_language", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11702, 89),
      ))
    }

@delegate:ResourceContentHash(1366878163)
internal val Res.string.setting_default_microphone_default: StringResource by lazy {
      // As with every entry in this file, the qualifier set is empty. The StringResource therefore
      // holds a single item with no language, region, theme or density qualifier attached.
      StringResource("string:setting_default_microphone_default", "setting_default_microphone_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11823, 78),
      ))
    }

@delegate:ResourceContentHash(-1199043326)
internal val Res.string.setting_default_microphone_title: StringResource by lazy {
      StringResource("string:setting_default_microphone_title", "setting_default_microphone_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11902, 56),
      ))
    }

@delegate:ResourceContentHash(668416486)
internal val Res.string.setting_default_shortcuts_description: StringResource by lazy {
      StringResource("string:setting_default_shortcuts_description", "setting_default_shortcuts_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11959, 117),
      ))
    }

@delegate:ResourceContentHash(-1451123043)
internal val Res.string.setting_default_shortcuts_title: StringResource by lazy {
      StringResource("string:setting_default_shortcuts_title", "setting_default_shortcuts_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12077, 63),
      ))
    }

@delegate:ResourceContentHash(-231907118)
internal val Res.string.setting_dictation_languages_title: StringResource by lazy {
      StringResource("string:setting_dictation_languages_title", "setting_dictation_languages_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12141, 69),
      ))
    }

@delegate:ResourceContentHash(-356905112)
internal val Res.string.setting_languages_selected_format: StringResource by lazy {
      StringResource("string:setting_languages_selected_format", "setting_languages_selected_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12211, 73),
      ))
    }

@delegate:ResourceContentHash(1945477613)
internal val Res.string.setting_live_transcription_description: StringResource by lazy {
      StringResource("string:setting_live_transcription_description", "setting_live_transcription_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12285, 86),
      ))
    }

@delegate:ResourceContentHash(931332938)
internal val Res.string.setting_live_transcription_title: StringResource by lazy {
      StringResource("string:setting_live_transcription_title", "setting_live_transcription_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12372, 64),
      ))
    }

@delegate:ResourceContentHash(870724186)
internal val Res.string.setting_realtime_translation_description: StringResource by lazy {
      StringResource("string:setting_realtime_translation_description", "setting_realtime_translation_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12437, 128),
      ))
    }

@delegate:ResourceContentHash(438091461)
internal val Res.string.setting_realtime_translation_title: StringResource by lazy {
      StringResource("string:setting_realtime_translation_title", "setting_realtime_translation_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12566, 70),
      ))
    }

@delegate:ResourceContentHash(-1126249697)
internal val Res.string.setting_reset_default: StringResource by lazy {
      StringResource("string:setting_reset_default", "setting_reset_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12637, 53),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.setting_save: StringResource by lazy {
      // The annotation value 1293511808 also appears on shortcuts_save. The two remain separate
      // properties with their own ids, keys and byte ranges, 28 bytes here and 30 bytes there.
      StringResource("string:setting_save", "setting_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12691, 28),
      ))
    }

@delegate:ResourceContentHash(336227597)
internal val Res.string.setting_smart_formatting_description: StringResource by lazy {
      StringResource("string:setting_smart_formatting_description", "setting_smart_formatting_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12720, 124),
      ))
    }

@delegate:ResourceContentHash(1520198256)
internal val Res.string.setting_smart_formatting_title: StringResource by lazy {
      StringResource("string:setting_smart_formatting_title", "setting_smart_formatting_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12845, 62),
      ))
    }

@delegate:ResourceContentHash(-2018553932)
internal val Res.string.setting_speech_recognition_section_description: StringResource by lazy {
      // This is the largest range in the file, 130 bytes starting at 12908 with its last byte at
      // 13037. The section title that follows begins at 13039.
      StringResource("string:setting_speech_recognition_section_description", "setting_speech_recognition_section_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12908, 130),
      ))
    }

@delegate:ResourceContentHash(126252502)
internal val Res.string.setting_speech_recognition_section_title: StringResource by lazy {
      StringResource("string:setting_speech_recognition_section_title", "setting_speech_recognition_section_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13039, 72),
      ))
    }

@delegate:ResourceContentHash(-1022005265)
internal val Res.string.setting_tab_account: StringResource by lazy {
      // The setting_tab_* entries occupy consecutive ranges in the order they are declared. They
      // run from 13112 through the last byte of setting_tab_system at 13490, with the same
      // one-byte step between each pair.
      StringResource("string:setting_tab_account", "setting_tab_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13112, 39),
      ))
    }

@delegate:ResourceContentHash(-587715540)
internal val Res.string.setting_tab_data_privacy: StringResource by lazy {
      StringResource("string:setting_tab_data_privacy", "setting_tab_data_privacy", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13152, 52),
      ))
    }

@delegate:ResourceContentHash(-640374532)
internal val Res.string.setting_tab_defaults: StringResource by lazy {
      StringResource("string:setting_tab_defaults", "setting_tab_defaults", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13205, 40),
      ))
    }

@delegate:ResourceContentHash(-741578982)
internal val Res.string.setting_tab_personalization: StringResource by lazy {
      StringResource("string:setting_tab_personalization", "setting_tab_personalization", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13246, 55),
      ))
    }

@delegate:ResourceContentHash(-118700658)
internal val Res.string.setting_tab_plans_billing: StringResource by lazy {
      StringResource("string:setting_tab_plans_billing", "setting_tab_plans_billing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13302, 53),
      ))
    }

@delegate:ResourceContentHash(-101532578)
internal val Res.string.setting_tab_refer_earn: StringResource by lazy {
      StringResource("string:setting_tab_refer_earn", "setting_tab_refer_earn", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13356, 46),
      ))
    }

@delegate:ResourceContentHash(-1669930447)
internal val Res.string.setting_tab_release_notes: StringResource by lazy {
      StringResource("string:setting_tab_release_notes", "setting_tab_release_notes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13403, 53),
      ))
    }

@delegate:ResourceContentHash(-959261427)
internal val Res.string.setting_tab_system: StringResource by lazy {
      StringResource("string:setting_tab_system", "setting_tab_system", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13457, 34),
      ))
    }

@delegate:ResourceContentHash(272447644)
internal val Res.string.setting_target_language_description: StringResource by lazy {
      StringResource("string:setting_target_language_description", "setting_target_language_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13492, 103),
      ))
    }

@delegate:ResourceContentHash(1628291234)
internal val Res.string.setting_target_language_title: StringResource by lazy {
      StringResource("string:setting_target_language_title", "setting_target_language_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13596, 57),
      ))
    }

@delegate:ResourceContentHash(107216467)
internal val Res.string.setting_version_format: StringResource by lazy {
      StringResource("string:setting_version_format", "setting_version_format", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13654, 46),
      ))
    }

@delegate:ResourceContentHash(283911978)
internal val Res.string.shortcuts_add_new_shortcut: StringResource by lazy {
      StringResource("string:shortcuts_add_new_shortcut", "shortcuts_add_new_shortcut", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13701, 58),
      ))
    }

@delegate:ResourceContentHash(-1951210422)
internal val Res.string.shortcuts_add_shortcut: StringResource by lazy {
      StringResource("string:shortcuts_add_shortcut", "shortcuts_add_shortcut", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13760, 46),
      ))
    }

@delegate:ResourceContentHash(1141987777)
internal val Res.string.shortcuts_add_title: StringResource by lazy {
      StringResource("string:shortcuts_add_title", "shortcuts_add_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13807, 43),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
internal val Res.string.shortcuts_cancel: StringResource by lazy {
      StringResource("string:shortcuts_cancel", "shortcuts_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13851, 32),
      ))
    }

@delegate:ResourceContentHash(1426770659)
internal val Res.string.shortcuts_edit_title: StringResource by lazy {
      StringResource("string:shortcuts_edit_title", "shortcuts_edit_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13884, 48),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.shortcuts_save: StringResource by lazy {
      // This entry's range is 13933 plus 30 bytes. Although its annotation value matches
      // setting_save's, it reads a different region of the file, so the two can hold different
      // text.
      StringResource("string:shortcuts_save", "shortcuts_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13933, 30),
      ))
    }

@delegate:ResourceContentHash(1465511013)
internal val Res.string.shortcuts_template_grid_label: StringResource by lazy {
      StringResource("string:shortcuts_template_grid_label", "shortcuts_template_grid_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13964, 65),
      ))
    }

@delegate:ResourceContentHash(-1713180008)
internal val Res.string.style_context_email: StringResource by lazy {
      // style_context_email begins at 14030. The previous entry, shortcuts_template_grid_label,
      // ends with 13964 + 65 = 14029 exclusive, so the one-byte step holds across the change of
      // key prefix.
      StringResource("string:style_context_email", "style_context_email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14030, 35),
      ))
    }

@delegate:ResourceContentHash(838096846)
internal val Res.string.style_context_other: StringResource by lazy {
      StringResource("string:style_context_other", "style_context_other", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14066, 35),
      ))
    }

@delegate:ResourceContentHash(-196377684)
internal val Res.string.style_context_personal_messages: StringResource by lazy {
      StringResource("string:style_context_personal_messages", "style_context_personal_messages", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14102, 63),
      ))
    }

@delegate:ResourceContentHash(-498296182)
internal val Res.string.style_context_work_messages: StringResource by lazy {
      StringResource("string:style_context_work_messages", "style_context_work_messages", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14166, 55),
      ))
    }

@delegate:ResourceContentHash(237609083)
internal val Res.string.style_option_casual_example: StringResource by lazy {
      // At 107 bytes, this example entry is one of the longer ranges. Its size must match the
      // stored record exactly, because the library reads exactly size bytes starting at the
      // offset.
      StringResource("string:style_option_casual_example", "style_option_casual_example", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14222, 107),
      ))
    }

@delegate:ResourceContentHash(95351603)
internal val Res.string.style_option_casual_subtitle: StringResource by lazy {
      // This is the last range in the file. 14330 + 76 = 14406 as the exclusive end, so this batch
      // claims bytes 11418 through 14405 of the shared .cvr file, except for the single-byte steps
      // between entries.
      StringResource("string:style_option_casual_subtitle", "style_option_casual_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14330, 76),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // Each key equals the key argument given to its StringResource. put replaces any value already
  // stored under that key, so calling this twice, or with a map that already holds one of these
  // keys, leaves this file's instance in place.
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
  map.put("setting_smart_formatting_title", Res.string.setting_smart_formatting_title)
  // This key is the longest in the batch, and its text is spelled the same way in four places: the
  // map key here, and the id, key and property name above. Renaming the key in only some of those
  // places breaks lookup by key without any compile error.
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
  // shortcuts_save is registered under its own key, separate from setting_save. Sharing an
  // annotation value does not merge the two map entries.
  map.put("shortcuts_save", Res.string.shortcuts_save)
  map.put("shortcuts_template_grid_label", Res.string.shortcuts_template_grid_label)
  map.put("style_context_email", Res.string.style_context_email)
  map.put("style_context_other", Res.string.style_context_other)
  map.put("style_context_personal_messages", Res.string.style_context_personal_messages)
  map.put("style_context_work_messages", Res.string.style_context_work_messages)
  map.put("style_option_casual_example", Res.string.style_option_casual_example)
  // This is the final entry. The function adds exactly 47 keys, one per property above. A new
  // property needs its own put line here, or lookups by key through the collected map will not
  // find it.
  map.put("style_option_casual_subtitle", Res.string.style_option_casual_subtitle)
}
