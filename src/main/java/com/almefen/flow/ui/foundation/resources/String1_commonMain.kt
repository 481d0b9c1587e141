package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-1037530367)
internal val Res.string.cd_logo: StringResource by lazy {
      StringResource("string:cd_logo", "cd_logo", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2724, 27),
      ))
    }

@delegate:ResourceContentHash(-1451160465)
internal val Res.string.cd_menu: StringResource by lazy {
      StringResource("string:cd_menu", "cd_menu", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2752, 23),
      ))
    }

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

@delegate:ResourceContentHash(-798813201)
internal val Res.string.home_title: StringResource by lazy {
      StringResource("string:home_title", "home_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3043, 34),
      ))
    }

@delegate:ResourceContentHash(-2005328783)
internal val Res.string.language_english: StringResource by lazy {
      StringResource("string:language_english", "language_english", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3078, 36),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.language_save: StringResource by lazy {
      StringResource("string:language_save", "language_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3115, 29),
      ))
    }

@delegate:ResourceContentHash(2008144285)
internal val Res.string.language_spanish: StringResource by lazy {
      StringResource("string:language_spanish", "language_spanish", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3145, 36),
      ))
    }

@delegate:ResourceContentHash(199349877)
internal val Res.string.language_system_default: StringResource by lazy {
      StringResource("string:language_system_default", "language_system_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3182, 51),
      ))
    }

@delegate:ResourceContentHash(615548546)
internal val Res.string.meeting_action_items: StringResource by lazy {
      StringResource("string:meeting_action_items", "meeting_action_items", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3234, 44),
      ))
    }

@delegate:ResourceContentHash(-1192976857)
internal val Res.string.meeting_chat_error: StringResource by lazy {
      StringResource("string:meeting_chat_error", "meeting_chat_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3279, 74),
      ))
    }

@delegate:ResourceContentHash(1398023545)
internal val Res.string.meeting_chat_placeholder: StringResource by lazy {
      StringResource("string:meeting_chat_placeholder", "meeting_chat_placeholder", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3354, 68),
      ))
    }

@delegate:ResourceContentHash(1813438755)
internal val Res.string.meeting_chat_send: StringResource by lazy {
      StringResource("string:meeting_chat_send", "meeting_chat_send", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3423, 33),
      ))
    }

@delegate:ResourceContentHash(963571256)
internal val Res.string.meeting_chat_title: StringResource by lazy {
      StringResource("string:meeting_chat_title", "meeting_chat_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3457, 58),
      ))
    }

@delegate:ResourceContentHash(1312717175)
internal val Res.string.meeting_decisions: StringResource by lazy {
      StringResource("string:meeting_decisions", "meeting_decisions", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3516, 37),
      ))
    }

@delegate:ResourceContentHash(-1119324043)
internal val Res.string.meeting_follow_ups: StringResource by lazy {
      StringResource("string:meeting_follow_ups", "meeting_follow_ups", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3554, 42),
      ))
    }

@delegate:ResourceContentHash(806504375)
internal val Res.string.meeting_key_topics: StringResource by lazy {
      StringResource("string:meeting_key_topics", "meeting_key_topics", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3597, 42),
      ))
    }

@delegate:ResourceContentHash(-2103465892)
internal val Res.string.meeting_notes_empty: StringResource by lazy {
      StringResource("string:meeting_notes_empty", "meeting_notes_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3640, 63),
      ))
    }

@delegate:ResourceContentHash(400758482)
internal val Res.string.meeting_notes_new: StringResource by lazy {
      StringResource("string:meeting_notes_new", "meeting_notes_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3704, 49),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.meeting_notes_save: StringResource by lazy {
      StringResource("string:meeting_notes_save", "meeting_notes_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3754, 34),
      ))
    }

@delegate:ResourceContentHash(-1136418514)
internal val Res.string.meeting_notes_tab: StringResource by lazy {
      StringResource("string:meeting_notes_tab", "meeting_notes_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3789, 37),
      ))
    }

@delegate:ResourceContentHash(-36245610)
internal val Res.string.meeting_notes_title: StringResource by lazy {
      StringResource("string:meeting_notes_title", "meeting_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3827, 47),
      ))
    }

@delegate:ResourceContentHash(1767555207)
internal val Res.string.meeting_recorder_limit: StringResource by lazy {
      StringResource("string:meeting_recorder_limit", "meeting_recorder_limit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3875, 94),
      ))
    }

@delegate:ResourceContentHash(-1146701641)
internal val Res.string.meeting_recorder_listening: StringResource by lazy {
      StringResource("string:meeting_recorder_listening", "meeting_recorder_listening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3970, 50),
      ))
    }

@delegate:ResourceContentHash(1383781120)
internal val Res.string.meeting_recorder_saving: StringResource by lazy {
      StringResource("string:meeting_recorder_saving", "meeting_recorder_saving", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4021, 67),
      ))
    }

@delegate:ResourceContentHash(-1988297708)
internal val Res.string.meeting_recorder_start: StringResource by lazy {
      StringResource("string:meeting_recorder_start", "meeting_recorder_start", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4089, 50),
      ))
    }

@delegate:ResourceContentHash(1566338194)
internal val Res.string.meeting_recorder_stop: StringResource by lazy {
      StringResource("string:meeting_recorder_stop", "meeting_recorder_stop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4140, 53),
      ))
    }

@delegate:ResourceContentHash(-1360858831)
internal val Res.string.meeting_recorder_summarizing: StringResource by lazy {
      StringResource("string:meeting_recorder_summarizing", "meeting_recorder_summarizing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4194, 56),
      ))
    }

@delegate:ResourceContentHash(-1095599725)
internal val Res.string.meeting_recorder_transcribing: StringResource by lazy {
      StringResource("string:meeting_recorder_transcribing", "meeting_recorder_transcribing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4251, 57),
      ))
    }

@delegate:ResourceContentHash(-1561134663)
internal val Res.string.meeting_speakers: StringResource by lazy {
      StringResource("string:meeting_speakers", "meeting_speakers", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4309, 36),
      ))
    }

@delegate:ResourceContentHash(-1275684112)
internal val Res.string.meeting_summary: StringResource by lazy {
      StringResource("string:meeting_summary", "meeting_summary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4346, 35),
      ))
    }

@delegate:ResourceContentHash(-1289662186)
internal val Res.string.meeting_thinking: StringResource by lazy {
      StringResource("string:meeting_thinking", "meeting_thinking", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4382, 40),
      ))
    }

@delegate:ResourceContentHash(1814837354)
internal val Res.string.meeting_transcript: StringResource by lazy {
      StringResource("string:meeting_transcript", "meeting_transcript", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4423, 42),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
internal val Res.string.microphone_cancel: StringResource by lazy {
      StringResource("string:microphone_cancel", "microphone_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4466, 33),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.microphone_save: StringResource by lazy {
      StringResource("string:microphone_save", "microphone_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4500, 31),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("cd_logo", Res.string.cd_logo)
  map.put("cd_menu", Res.string.cd_menu)
  map.put("cd_more_options", Res.string.cd_more_options)
  map.put("cd_refresh", Res.string.cd_refresh)
  map.put("cd_reset_shortcut", Res.string.cd_reset_shortcut)
  map.put("cd_search", Res.string.cd_search)
  map.put("common_not_now", Res.string.common_not_now)
  map.put("copy_copied", Res.string.copy_copied)
  map.put("copy_label", Res.string.copy_label)
  map.put("dictionary_cancel", Res.string.dictionary_cancel)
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
  map.put("meeting_speakers", Res.string.meeting_speakers)
  map.put("meeting_summary", Res.string.meeting_summary)
  map.put("meeting_thinking", Res.string.meeting_thinking)
  map.put("meeting_transcript", Res.string.meeting_transcript)
  map.put("microphone_cancel", Res.string.microphone_cancel)
  map.put("microphone_save", Res.string.microphone_save)
}
