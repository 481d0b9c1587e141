package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(2146192360)
internal val Res.string.cd_more_options: StringResource by lazy {
      StringResource("string:cd_more_options", "cd_more_options", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2776, 39),
      ))
    }

@delegate:ResourceContentHash(1894509053)
internal val Res.string.cd_refresh: StringResource by lazy {
      StringResource("string:cd_refresh", "cd_refresh", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2816, 30),
      ))
    }

@delegate:ResourceContentHash(-1349962736)
internal val Res.string.cd_reset_shortcut: StringResource by lazy {
      StringResource("string:cd_reset_shortcut", "cd_reset_shortcut", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2847, 45),
      ))
    }

@delegate:ResourceContentHash(1801743962)
internal val Res.string.cd_search: StringResource by lazy {
      StringResource("string:cd_search", "cd_search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2893, 25),
      ))
    }

@delegate:ResourceContentHash(-922188830)
internal val Res.string.common_not_now: StringResource by lazy {
      StringResource("string:common_not_now", "common_not_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2919, 34),
      ))
    }

@delegate:ResourceContentHash(-1691003126)
internal val Res.string.copy_copied: StringResource by lazy {
      StringResource("string:copy_copied", "copy_copied", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2954, 27),
      ))
    }

@delegate:ResourceContentHash(-1690890549)
internal val Res.string.copy_label: StringResource by lazy {
      StringResource("string:copy_label", "copy_label", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2982, 26),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
internal val Res.string.dictionary_cancel: StringResource by lazy {
      StringResource("string:dictionary_cancel", "dictionary_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3009, 33),
      ))
    }

@delegate:ResourceContentHash(2134477335)
internal val Res.string.home_bubble_off: StringResource by lazy {
      StringResource("string:home_bubble_off", "home_bubble_off", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3043, 59),
      ))
    }

@delegate:ResourceContentHash(2134710616)
internal val Res.string.home_bubble_on: StringResource by lazy {
      StringResource("string:home_bubble_on", "home_bubble_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3103, 58),
      ))
    }

@delegate:ResourceContentHash(-892420532)
internal val Res.string.home_hotkey_hint: StringResource by lazy {
      StringResource("string:home_hotkey_hint", "home_hotkey_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3162, 80),
      ))
    }

@delegate:ResourceContentHash(-1288979662)
internal val Res.string.home_recording: StringResource by lazy {
      StringResource("string:home_recording", "home_recording", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3243, 38),
      ))
    }

@delegate:ResourceContentHash(-1710351838)
internal val Res.string.home_stats_time_saved: StringResource by lazy {
      StringResource("string:home_stats_time_saved", "home_stats_time_saved", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3282, 45),
      ))
    }

@delegate:ResourceContentHash(-2028289371)
internal val Res.string.home_stats_words: StringResource by lazy {
      StringResource("string:home_stats_words", "home_stats_words", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3328, 44),
      ))
    }

@delegate:ResourceContentHash(-557142267)
internal val Res.string.home_stats_wpm: StringResource by lazy {
      StringResource("string:home_stats_wpm", "home_stats_wpm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3373, 46),
      ))
    }

@delegate:ResourceContentHash(938844789)
internal val Res.string.home_time_hours: StringResource by lazy {
      StringResource("string:home_time_hours", "home_time_hours", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3420, 43),
      ))
    }

@delegate:ResourceContentHash(-1184529270)
internal val Res.string.home_time_minutes: StringResource by lazy {
      StringResource("string:home_time_minutes", "home_time_minutes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3464, 37),
      ))
    }

@delegate:ResourceContentHash(-563180303)
internal val Res.string.home_time_seconds: StringResource by lazy {
      StringResource("string:home_time_seconds", "home_time_seconds", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3502, 33),
      ))
    }

@delegate:ResourceContentHash(-798813201)
internal val Res.string.home_title: StringResource by lazy {
      StringResource("string:home_title", "home_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3536, 34),
      ))
    }

@delegate:ResourceContentHash(-2005328783)
internal val Res.string.language_english: StringResource by lazy {
      StringResource("string:language_english", "language_english", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3571, 36),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.language_save: StringResource by lazy {
      StringResource("string:language_save", "language_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3608, 29),
      ))
    }

@delegate:ResourceContentHash(2008144285)
internal val Res.string.language_spanish: StringResource by lazy {
      StringResource("string:language_spanish", "language_spanish", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3638, 36),
      ))
    }

@delegate:ResourceContentHash(199349877)
internal val Res.string.language_system_default: StringResource by lazy {
      StringResource("string:language_system_default", "language_system_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3675, 51),
      ))
    }

@delegate:ResourceContentHash(615548546)
internal val Res.string.meeting_action_items: StringResource by lazy {
      StringResource("string:meeting_action_items", "meeting_action_items", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3727, 44),
      ))
    }

@delegate:ResourceContentHash(-1192976857)
internal val Res.string.meeting_chat_error: StringResource by lazy {
      StringResource("string:meeting_chat_error", "meeting_chat_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3772, 74),
      ))
    }

@delegate:ResourceContentHash(1398023545)
internal val Res.string.meeting_chat_placeholder: StringResource by lazy {
      StringResource("string:meeting_chat_placeholder", "meeting_chat_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3847, 68),
      ))
    }

@delegate:ResourceContentHash(1813438755)
internal val Res.string.meeting_chat_send: StringResource by lazy {
      StringResource("string:meeting_chat_send", "meeting_chat_send", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3916, 33),
      ))
    }

@delegate:ResourceContentHash(963571256)
internal val Res.string.meeting_chat_title: StringResource by lazy {
      StringResource("string:meeting_chat_title", "meeting_chat_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3950, 58),
      ))
    }

@delegate:ResourceContentHash(1312717175)
internal val Res.string.meeting_decisions: StringResource by lazy {
      StringResource("string:meeting_decisions", "meeting_decisions", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4009, 37),
      ))
    }

@delegate:ResourceContentHash(-1119324043)
internal val Res.string.meeting_follow_ups: StringResource by lazy {
      StringResource("string:meeting_follow_ups", "meeting_follow_ups", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4047, 42),
      ))
    }

@delegate:ResourceContentHash(806504375)
internal val Res.string.meeting_key_topics: StringResource by lazy {
      StringResource("string:meeting_key_topics", "meeting_key_topics", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4090, 42),
      ))
    }

@delegate:ResourceContentHash(-2103465892)
internal val Res.string.meeting_notes_empty: StringResource by lazy {
      StringResource("string:meeting_notes_empty", "meeting_notes_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4133, 63),
      ))
    }

@delegate:ResourceContentHash(400758482)
internal val Res.string.meeting_notes_new: StringResource by lazy {
      StringResource("string:meeting_notes_new", "meeting_notes_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4197, 49),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.meeting_notes_save: StringResource by lazy {
      StringResource("string:meeting_notes_save", "meeting_notes_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4247, 34),
      ))
    }

@delegate:ResourceContentHash(-1136418514)
internal val Res.string.meeting_notes_tab: StringResource by lazy {
      StringResource("string:meeting_notes_tab", "meeting_notes_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4282, 37),
      ))
    }

@delegate:ResourceContentHash(-36245610)
internal val Res.string.meeting_notes_title: StringResource by lazy {
      StringResource("string:meeting_notes_title", "meeting_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4320, 47),
      ))
    }

@delegate:ResourceContentHash(1767555207)
internal val Res.string.meeting_recorder_limit: StringResource by lazy {
      StringResource("string:meeting_recorder_limit", "meeting_recorder_limit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4368, 94),
      ))
    }

@delegate:ResourceContentHash(-1146701641)
internal val Res.string.meeting_recorder_listening: StringResource by lazy {
      StringResource("string:meeting_recorder_listening", "meeting_recorder_listening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4463, 50),
      ))
    }

@delegate:ResourceContentHash(1383781120)
internal val Res.string.meeting_recorder_saving: StringResource by lazy {
      StringResource("string:meeting_recorder_saving", "meeting_recorder_saving", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4514, 67),
      ))
    }

@delegate:ResourceContentHash(-1988297708)
internal val Res.string.meeting_recorder_start: StringResource by lazy {
      StringResource("string:meeting_recorder_start", "meeting_recorder_start", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4582, 50),
      ))
    }

@delegate:ResourceContentHash(1566338194)
internal val Res.string.meeting_recorder_stop: StringResource by lazy {
      StringResource("string:meeting_recorder_stop", "meeting_recorder_stop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4633, 53),
      ))
    }

@delegate:ResourceContentHash(-1360858831)
internal val Res.string.meeting_recorder_summarizing: StringResource by lazy {
      StringResource("string:meeting_recorder_summarizing", "meeting_recorder_summarizing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4687, 56),
      ))
    }

@delegate:ResourceContentHash(-1095599725)
internal val Res.string.meeting_recorder_transcribing: StringResource by lazy {
      StringResource("string:meeting_recorder_transcribing", "meeting_recorder_transcribing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4744, 57),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("cd_more_options", Res.string.cd_more_options)
  map.put("cd_refresh", Res.string.cd_refresh)
  map.put("cd_reset_shortcut", Res.string.cd_reset_shortcut)
  map.put("cd_search", Res.string.cd_search)
  map.put("common_not_now", Res.string.common_not_now)
  map.put("copy_copied", Res.string.copy_copied)
  map.put("copy_label", Res.string.copy_label)
  map.put("dictionary_cancel", Res.string.dictionary_cancel)
  map.put("home_bubble_off", Res.string.home_bubble_off)
  map.put("home_bubble_on", Res.string.home_bubble_on)
  map.put("home_hotkey_hint", Res.string.home_hotkey_hint)
  map.put("home_recording", Res.string.home_recording)
  map.put("home_stats_time_saved", Res.string.home_stats_time_saved)
  map.put("home_stats_words", Res.string.home_stats_words)
  map.put("home_stats_wpm", Res.string.home_stats_wpm)
  map.put("home_time_hours", Res.string.home_time_hours)
  map.put("home_time_minutes", Res.string.home_time_minutes)
  map.put("home_time_seconds", Res.string.home_time_seconds)
  map.put("home_title", Res.string.home_title)
  map.put("language_english", Res.string.language_english)
  map.put("language_save", Res.string.language_save)
  map.put("language_spanish", Res.string.language_spanish)
  map.put("language_system_default", Res.string.language_system_default)
  map.put("meeting_action_items", Res.string.meeting_action_items)
  map.put("meeting_chat_error", Res.string.meeting_chat_error)
  map.put("meeting_chat_placeholder", Res.string.meeting_chat_placeholder)
  map.put("meeting_chat_send", Res.string.meeting_chat_send)
  map.put("meeting_chat_title", Res.string.meeting_chat_title)
  map.put("meeting_decisions", Res.string.meeting_decisions)
  map.put("meeting_follow_ups", Res.string.meeting_follow_ups)
  map.put("meeting_key_topics", Res.string.meeting_key_topics)
  map.put("meeting_notes_empty", Res.string.meeting_notes_empty)
  map.put("meeting_notes_new", Res.string.meeting_notes_new)
  map.put("meeting_notes_save", Res.string.meeting_notes_save)
  map.put("meeting_notes_tab", Res.string.meeting_notes_tab)
  map.put("meeting_notes_title", Res.string.meeting_notes_title)
  map.put("meeting_recorder_limit", Res.string.meeting_recorder_limit)
  map.put("meeting_recorder_listening", Res.string.meeting_recorder_listening)
  map.put("meeting_recorder_saving", Res.string.meeting_recorder_saving)
  map.put("meeting_recorder_start", Res.string.meeting_recorder_start)
  map.put("meeting_recorder_stop", Res.string.meeting_recorder_stop)
  map.put("meeting_recorder_summarizing", Res.string.meeting_recorder_summarizing)
  map.put("meeting_recorder_transcribing", Res.string.meeting_recorder_transcribing)
}
