/*
 * Continues the string handles with the keys from common_not_now to meeting_chat_title, built the
 * same way. Each is a lazy StringResource with the id "string:" plus its key and one ResourceItem,
 * with no qualifiers, in values/strings.commonMain.cvr, and _collectCommonMainString1Resources
 * adds all 47 to a map by key. The spans pick up at 2919, one position past the end of the last
 * span in String0_commonMain. They continue end to end with one skipped position between
 * neighbours, up to the meeting_chat_title span, which ends at 5759 + 58 − 1 = 5816.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This is a second private copy of the prefix. Private top-level declarations are file-scoped, so
 * the MD in String0_commonMain cannot be reached here, and changing the folder in one copy changes
 * neither the other copy nor Res's functions.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

/**
 * Offset 2919 continues directly after cd_search's span in String0_commonMain, which ends at 2917
 * with 2918 skipped. Like every handle, this one is built on its first read and then cached by
 * lazy.
 */
@delegate:ResourceContentHash(-922188830)
internal val Res.string.common_not_now: StringResource by lazy {
      StringResource("string:common_not_now", "common_not_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2919, 34),
      ))
    }

/**
 * copy_copied starts at 2919 + 34 + 1 = 2954 and runs 27 positions, to 2980.
 */
@delegate:ResourceContentHash(-1691003126)
internal val Res.string.copy_copied: StringResource by lazy {
      StringResource("string:copy_copied", "copy_copied", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2954, 27),
      ))
    }

/**
 * This key carries the hash value also found on cd_copy, yet its span, 2982 to 3007, is separate
 * from cd_copy's span of 2316 to 2338.
 */
@delegate:ResourceContentHash(-1690890549)
internal val Res.string.copy_label: StringResource by lazy {
      StringResource("string:copy_label", "copy_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2982, 26),
      ))
    }

/**
 * data_delete is the last of the data_delete keys in the file: data_delete_history ends at 3352 +
 * 47 − 1 = 3398, 3399 is skipped, and this span starts at 3400. Its hash value is the one on
 * account_delete and cd_delete.
 */
@delegate:ResourceContentHash(-1959108374)
internal val Res.string.data_delete: StringResource by lazy {
      StringResource("string:data_delete", "data_delete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3400, 27),
      ))
    }

/**
 * data_delete_history follows its three longer variants, _confirm_message at 3009, _confirm_title
 * at 3145 and _desc at 3207, and begins at 3207 + 144 + 1 = 3352.
 */
@delegate:ResourceContentHash(-1948803583)
internal val Res.string.data_delete_history: StringResource by lazy {
      StringResource("string:data_delete_history", "data_delete_history", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3352, 47),
      ))
    }

/**
 * The data_ group opens at 3009, one past copy_label's last position, 3007, and its skipped 3008.
 */
@delegate:ResourceContentHash(376470539)
internal val Res.string.data_delete_history_confirm_message: StringResource by lazy {
      StringResource("string:data_delete_history_confirm_message", "data_delete_history_confirm_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3009, 135),
      ))
    }

/**
 * data_delete_history_confirm_title starts at 3009 + 135 + 1 = 3145, right after the confirm
 * message.
 */
@delegate:ResourceContentHash(-1948803597)
internal val Res.string.data_delete_history_confirm_title: StringResource by lazy {
      StringResource("string:data_delete_history_confirm_title", "data_delete_history_confirm_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3145, 61),
      ))
    }

@delegate:ResourceContentHash(-2076414207)
internal val Res.string.data_delete_history_desc: StringResource by lazy {
      StringResource("string:data_delete_history_desc", "data_delete_history_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3207, 144),
      ))
    }

/**
 * data_privacy_mode_desc runs 3428 to 3569, so the shorter key's span starts at 3571, after it,
 * while the declarations put data_privacy_mode first.
 */
@delegate:ResourceContentHash(-9501744)
internal val Res.string.data_privacy_mode: StringResource by lazy {
      StringResource("string:data_privacy_mode", "data_privacy_mode", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3571, 41),
      ))
    }

@delegate:ResourceContentHash(565909358)
internal val Res.string.data_privacy_mode_desc: StringResource by lazy {
      StringResource("string:data_privacy_mode_desc", "data_privacy_mode_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3428, 142),
      ))
    }

/**
 * This key shares its hash value with billing_cancel in String0_commonMain, but its span, 3613
 * with size 33, lies elsewhere in the file than billing_cancel's 1552 with size 30.
 */
@delegate:ResourceContentHash(-1320945082)
internal val Res.string.dictionary_cancel: StringResource by lazy {
      StringResource("string:dictionary_cancel", "dictionary_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3613, 33),
      ))
    }

/**
 * home_bubble_off (3647) comes before home_bubble_on (3707 = 3647 + 59 + 1), both here and in the
 * file.
 */
@delegate:ResourceContentHash(2134477335)
internal val Res.string.home_bubble_off: StringResource by lazy {
      StringResource("string:home_bubble_off", "home_bubble_off", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3647, 59),
      ))
    }

@delegate:ResourceContentHash(2134710616)
internal val Res.string.home_bubble_on: StringResource by lazy {
      StringResource("string:home_bubble_on", "home_bubble_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3707, 58),
      ))
    }

/**
 * home_hotkey_hint starts at 3766 = 3707 + 58 + 1, after home_bubble_on.
 */
@delegate:ResourceContentHash(-892420532)
internal val Res.string.home_hotkey_hint: StringResource by lazy {
      StringResource("string:home_hotkey_hint", "home_hotkey_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3766, 80),
      ))
    }

@delegate:ResourceContentHash(-1288979662)
internal val Res.string.home_recording: StringResource by lazy {
      StringResource("string:home_recording", "home_recording", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3847, 38),
      ))
    }

/**
 * The three home_stats_ spans run in key order, 3886, 3932 and 3977; for example, 3886 + 45 + 1 =
 * 3932.
 */
@delegate:ResourceContentHash(-1710351838)
internal val Res.string.home_stats_time_saved: StringResource by lazy {
      StringResource("string:home_stats_time_saved", "home_stats_time_saved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3886, 45),
      ))
    }

@delegate:ResourceContentHash(-2028289371)
internal val Res.string.home_stats_words: StringResource by lazy {
      StringResource("string:home_stats_words", "home_stats_words", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3932, 44),
      ))
    }

@delegate:ResourceContentHash(-557142267)
internal val Res.string.home_stats_wpm: StringResource by lazy {
      StringResource("string:home_stats_wpm", "home_stats_wpm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3977, 46),
      ))
    }

/**
 * home_time_hours, _minutes and _seconds also follow key order: 4024, 4068 = 4024 + 43 + 1, and
 * 4106.
 */
@delegate:ResourceContentHash(938844789)
internal val Res.string.home_time_hours: StringResource by lazy {
      StringResource("string:home_time_hours", "home_time_hours", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4024, 43),
      ))
    }

@delegate:ResourceContentHash(-1184529270)
internal val Res.string.home_time_minutes: StringResource by lazy {
      StringResource("string:home_time_minutes", "home_time_minutes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4068, 37),
      ))
    }

@delegate:ResourceContentHash(-563180303)
internal val Res.string.home_time_seconds: StringResource by lazy {
      StringResource("string:home_time_seconds", "home_time_seconds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4106, 33),
      ))
    }

/**
 * home_title at 4140 comes after home_time_seconds, whose span ends at 4106 + 33 − 1 = 4138.
 */
@delegate:ResourceContentHash(-798813201)
internal val Res.string.home_title: StringResource by lazy {
      StringResource("string:home_title", "home_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4140, 34),
      ))
    }

/**
 * hotkeys_description at 4175 follows home_title's span, which ends at 4140 + 34 − 1 = 4173.
 */
@delegate:ResourceContentHash(768546537)
internal val Res.string.hotkeys_description: StringResource by lazy {
      StringResource("string:hotkeys_description", "hotkeys_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4175, 143),
      ))
    }

/**
 * The four hotkeys_error_ spans start at 4319, 4379, 4497 and 4572, and sit next to each other in
 * key order.
 */
@delegate:ResourceContentHash(343311461)
internal val Res.string.hotkeys_error_empty: StringResource by lazy {
      StringResource("string:hotkeys_error_empty", "hotkeys_error_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4319, 59),
      ))
    }

@delegate:ResourceContentHash(1617115610)
internal val Res.string.hotkeys_error_no_modifier: StringResource by lazy {
      StringResource("string:hotkeys_error_no_modifier", "hotkeys_error_no_modifier", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4379, 117),
      ))
    }

@delegate:ResourceContentHash(-503842327)
internal val Res.string.hotkeys_error_same: StringResource by lazy {
      StringResource("string:hotkeys_error_same", "hotkeys_error_same", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4497, 74),
      ))
    }

@delegate:ResourceContentHash(-1613886538)
internal val Res.string.hotkeys_error_unsupported: StringResource by lazy {
      StringResource("string:hotkeys_error_unsupported", "hotkeys_error_unsupported", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4572, 97),
      ))
    }

@delegate:ResourceContentHash(2108911029)
internal val Res.string.hotkeys_hold_desc: StringResource by lazy {
      StringResource("string:hotkeys_hold_desc", "hotkeys_hold_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4670, 77),
      ))
    }

/**
 * hotkeys_hold_desc (4670 to 4746) is followed by hotkeys_hold_title at 4748; here the _desc
 * variant comes first both in key order and in the file.
 */
@delegate:ResourceContentHash(236151862)
internal val Res.string.hotkeys_hold_title: StringResource by lazy {
      StringResource("string:hotkeys_hold_title", "hotkeys_hold_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4748, 46),
      ))
    }

@delegate:ResourceContentHash(83929937)
internal val Res.string.hotkeys_press_keys: StringResource by lazy {
      StringResource("string:hotkeys_press_keys", "hotkeys_press_keys", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4795, 54),
      ))
    }

/**
 * hotkeys_title at 4850 follows hotkeys_press_keys, whose span ends at 4795 + 54 − 1 = 4848.
 */
@delegate:ResourceContentHash(-1451123043)
internal val Res.string.hotkeys_title: StringResource by lazy {
      StringResource("string:hotkeys_title", "hotkeys_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4850, 45),
      ))
    }

@delegate:ResourceContentHash(561400569)
internal val Res.string.hotkeys_toggle_desc: StringResource by lazy {
      StringResource("string:hotkeys_toggle_desc", "hotkeys_toggle_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4896, 87),
      ))
    }

@delegate:ResourceContentHash(-721017851)
internal val Res.string.hotkeys_toggle_title: StringResource by lazy {
      StringResource("string:hotkeys_toggle_title", "hotkeys_toggle_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4984, 44),
      ))
    }

/**
 * language_auto_detect follows its _desc variant in the file, at 5029 + 85 + 1 = 5115, though the
 * declarations list it first.
 */
@delegate:ResourceContentHash(784348688)
internal val Res.string.language_auto_detect: StringResource by lazy {
      StringResource("string:language_auto_detect", "language_auto_detect", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5115, 44),
      ))
    }

@delegate:ResourceContentHash(999884874)
internal val Res.string.language_auto_detect_desc: StringResource by lazy {
      StringResource("string:language_auto_detect_desc", "language_auto_detect_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5029, 85),
      ))
    }

/**
 * The language_ spans from language_dialog_description onward run in key order: 5160, 5272, 5330,
 * 5367, 5417, 5447 and 5484.
 */
@delegate:ResourceContentHash(540569919)
internal val Res.string.language_dialog_description: StringResource by lazy {
      StringResource("string:language_dialog_description", "language_dialog_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5160, 111),
      ))
    }

@delegate:ResourceContentHash(-231907118)
internal val Res.string.language_dialog_title: StringResource by lazy {
      StringResource("string:language_dialog_title", "language_dialog_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5272, 57),
      ))
    }

@delegate:ResourceContentHash(-2005328783)
internal val Res.string.language_english: StringResource by lazy {
      StringResource("string:language_english", "language_english", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5330, 36),
      ))
    }

@delegate:ResourceContentHash(-574299063)
internal val Res.string.language_picker_title: StringResource by lazy {
      StringResource("string:language_picker_title", "language_picker_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5367, 49),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.language_save: StringResource by lazy {
      StringResource("string:language_save", "language_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5417, 29),
      ))
    }

@delegate:ResourceContentHash(2008144285)
internal val Res.string.language_spanish: StringResource by lazy {
      StringResource("string:language_spanish", "language_spanish", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5447, 36),
      ))
    }

@delegate:ResourceContentHash(199349877)
internal val Res.string.language_system_default: StringResource by lazy {
      StringResource("string:language_system_default", "language_system_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5484, 51),
      ))
    }

/**
 * The meeting_ keys start at 5536, one past language_system_default's span, which ends at 5484 +
 * 51 − 1 = 5534, and its skipped 5535.
 */
@delegate:ResourceContentHash(615548546)
internal val Res.string.meeting_action_items: StringResource by lazy {
      StringResource("string:meeting_action_items", "meeting_action_items", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5536, 44),
      ))
    }

@delegate:ResourceContentHash(-1192976857)
internal val Res.string.meeting_chat_error: StringResource by lazy {
      StringResource("string:meeting_chat_error", "meeting_chat_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5581, 74),
      ))
    }

/**
 * The chat spans go error at 5581, placeholder at 5656, send at 5725 and title at 5759, each
 * starting one past the previous end; for example, 5581 + 74 + 1 = 5656.
 */
@delegate:ResourceContentHash(1398023545)
internal val Res.string.meeting_chat_placeholder: StringResource by lazy {
      StringResource("string:meeting_chat_placeholder", "meeting_chat_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5656, 68),
      ))
    }

@delegate:ResourceContentHash(1813438755)
internal val Res.string.meeting_chat_send: StringResource by lazy {
      StringResource("string:meeting_chat_send", "meeting_chat_send", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5725, 33),
      ))
    }

/**
 * meeting_chat_title holds the highest offset in both files, 5759, and covers 58 positions, to
 * 5816.
 */
@delegate:ResourceContentHash(963571256)
internal val Res.string.meeting_chat_title: StringResource by lazy {
      StringResource("string:meeting_chat_title", "meeting_chat_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5759, 58),
      ))
    }

/**
 * Adds the 47 handles of this file to the caller's map under their bare keys, forcing each lazy
 * property on the way. put overwrites any value already stored under the same key, so running the
 * function again keeps one handle per key.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("common_not_now", Res.string.common_not_now)
  map.put("copy_copied", Res.string.copy_copied)
  map.put("copy_label", Res.string.copy_label)
  // data_delete is added before data_delete_history by key order, the reverse of their order in
  // the file.
  map.put("data_delete", Res.string.data_delete)
  map.put("data_delete_history", Res.string.data_delete_history)
  map.put("data_delete_history_confirm_message", Res.string.data_delete_history_confirm_message)
  map.put("data_delete_history_confirm_title", Res.string.data_delete_history_confirm_title)
  map.put("data_delete_history_desc", Res.string.data_delete_history_desc)
  map.put("data_privacy_mode", Res.string.data_privacy_mode)
  map.put("data_privacy_mode_desc", Res.string.data_privacy_mode_desc)
  map.put("dictionary_cancel", Res.string.dictionary_cancel)
  map.put("home_bubble_off", Res.string.home_bubble_off)
  map.put("home_bubble_on", Res.string.home_bubble_on)
  // home_hotkey_hint comes before home_recording both here and in the file, 3766 before 3847.
  map.put("home_hotkey_hint", Res.string.home_hotkey_hint)
  map.put("home_recording", Res.string.home_recording)
  map.put("home_stats_time_saved", Res.string.home_stats_time_saved)
  map.put("home_stats_words", Res.string.home_stats_words)
  map.put("home_stats_wpm", Res.string.home_stats_wpm)
  map.put("home_time_hours", Res.string.home_time_hours)
  map.put("home_time_minutes", Res.string.home_time_minutes)
  map.put("home_time_seconds", Res.string.home_time_seconds)
  map.put("home_title", Res.string.home_title)
  map.put("hotkeys_description", Res.string.hotkeys_description)
  map.put("hotkeys_error_empty", Res.string.hotkeys_error_empty)
  map.put("hotkeys_error_no_modifier", Res.string.hotkeys_error_no_modifier)
  map.put("hotkeys_error_same", Res.string.hotkeys_error_same)
  map.put("hotkeys_error_unsupported", Res.string.hotkeys_error_unsupported)
  map.put("hotkeys_hold_desc", Res.string.hotkeys_hold_desc)
  map.put("hotkeys_hold_title", Res.string.hotkeys_hold_title)
  map.put("hotkeys_press_keys", Res.string.hotkeys_press_keys)
  map.put("hotkeys_title", Res.string.hotkeys_title)
  map.put("hotkeys_toggle_desc", Res.string.hotkeys_toggle_desc)
  map.put("hotkeys_toggle_title", Res.string.hotkeys_toggle_title)
  // language_auto_detect goes in before its _desc variant here, though its span follows that one
  // in the file.
  map.put("language_auto_detect", Res.string.language_auto_detect)
  map.put("language_auto_detect_desc", Res.string.language_auto_detect_desc)
  map.put("language_dialog_description", Res.string.language_dialog_description)
  map.put("language_dialog_title", Res.string.language_dialog_title)
  map.put("language_english", Res.string.language_english)
  map.put("language_picker_title", Res.string.language_picker_title)
  map.put("language_save", Res.string.language_save)
  map.put("language_spanish", Res.string.language_spanish)
  map.put("language_system_default", Res.string.language_system_default)
  map.put("meeting_action_items", Res.string.meeting_action_items)
  map.put("meeting_chat_error", Res.string.meeting_chat_error)
  map.put("meeting_chat_placeholder", Res.string.meeting_chat_placeholder)
  map.put("meeting_chat_send", Res.string.meeting_chat_send)
  // This is the last entry. The 47 keys added here have names from common_ through meeting_, and
  // none starts with a prefix used in _collectCommonMainString0Resources.
  map.put("meeting_chat_title", Res.string.meeting_chat_title)
}
