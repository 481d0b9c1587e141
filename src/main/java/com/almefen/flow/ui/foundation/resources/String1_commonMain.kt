package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

@delegate:ResourceContentHash(-1702300502)
internal val Res.string.cd_format_code: StringResource by lazy {
      StringResource("string:cd_format_code", "cd_format_code", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2516, 30),
      ))
    }

@delegate:ResourceContentHash(1861910110)
internal val Res.string.cd_format_italic: StringResource by lazy {
      StringResource("string:cd_format_italic", "cd_format_italic", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2547, 32),
      ))
    }

@delegate:ResourceContentHash(-1324478350)
internal val Res.string.cd_format_numbered_list: StringResource by lazy {
      StringResource("string:cd_format_numbered_list", "cd_format_numbered_list", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2580, 51),
      ))
    }

@delegate:ResourceContentHash(2019283440)
internal val Res.string.cd_format_strikethrough: StringResource by lazy {
      StringResource("string:cd_format_strikethrough", "cd_format_strikethrough", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2632, 51),
      ))
    }

@delegate:ResourceContentHash(-196356757)
internal val Res.string.cd_format_underline: StringResource by lazy {
      StringResource("string:cd_format_underline", "cd_format_underline", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2684, 39),
      ))
    }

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

@delegate:ResourceContentHash(-1136418514)
internal val Res.string.meeting_notes_tab: StringResource by lazy {
      StringResource("string:meeting_notes_tab", "meeting_notes_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3234, 37),
      ))
    }

@delegate:ResourceContentHash(-36245610)
internal val Res.string.meeting_notes_title: StringResource by lazy {
      StringResource("string:meeting_notes_title", "meeting_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3272, 47),
      ))
    }

@delegate:ResourceContentHash(-1289662186)
internal val Res.string.meeting_thinking: StringResource by lazy {
      StringResource("string:meeting_thinking", "meeting_thinking", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3320, 40),
      ))
    }

@delegate:ResourceContentHash(-1320945082)
internal val Res.string.microphone_cancel: StringResource by lazy {
      StringResource("string:microphone_cancel", "microphone_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3361, 33),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.microphone_save: StringResource by lazy {
      StringResource("string:microphone_save", "microphone_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3395, 31),
      ))
    }

@delegate:ResourceContentHash(-272942286)
internal val Res.string.nav_dictation: StringResource by lazy {
      StringResource("string:nav_dictation", "nav_dictation", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3427, 33),
      ))
    }

@delegate:ResourceContentHash(-1270596918)
internal val Res.string.nav_dictionary: StringResource by lazy {
      StringResource("string:nav_dictionary", "nav_dictionary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3461, 38),
      ))
    }

@delegate:ResourceContentHash(-216052721)
internal val Res.string.nav_help: StringResource by lazy {
      StringResource("string:nav_help", "nav_help", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3500, 24),
      ))
    }

@delegate:ResourceContentHash(-1045627322)
internal val Res.string.nav_home: StringResource by lazy {
      StringResource("string:nav_home", "nav_home", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3525, 24),
      ))
    }

@delegate:ResourceContentHash(-207682)
internal val Res.string.nav_notes: StringResource by lazy {
      StringResource("string:nav_notes", "nav_notes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3550, 25),
      ))
    }

@delegate:ResourceContentHash(1660637720)
internal val Res.string.nav_notetaker: StringResource by lazy {
      StringResource("string:nav_notetaker", "nav_notetaker", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3576, 33),
      ))
    }

@delegate:ResourceContentHash(-101532578)
internal val Res.string.nav_referral: StringResource by lazy {
      StringResource("string:nav_referral", "nav_referral", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3610, 36),
      ))
    }

@delegate:ResourceContentHash(2128440428)
internal val Res.string.nav_settings: StringResource by lazy {
      StringResource("string:nav_settings", "nav_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3647, 32),
      ))
    }

@delegate:ResourceContentHash(-1325684310)
internal val Res.string.nav_shortcuts: StringResource by lazy {
      StringResource("string:nav_shortcuts", "nav_shortcuts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3680, 33),
      ))
    }

@delegate:ResourceContentHash(-1767401970)
internal val Res.string.nav_style: StringResource by lazy {
      StringResource("string:nav_style", "nav_style", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3714, 25),
      ))
    }

@delegate:ResourceContentHash(-1512885660)
internal val Res.string.notes_coming_soon_description: StringResource by lazy {
      StringResource("string:notes_coming_soon_description", "notes_coming_soon_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3740, 97),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("cd_format_code", Res.string.cd_format_code)
  map.put("cd_format_italic", Res.string.cd_format_italic)
  map.put("cd_format_numbered_list", Res.string.cd_format_numbered_list)
  map.put("cd_format_strikethrough", Res.string.cd_format_strikethrough)
  map.put("cd_format_underline", Res.string.cd_format_underline)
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
  map.put("meeting_notes_tab", Res.string.meeting_notes_tab)
  map.put("meeting_notes_title", Res.string.meeting_notes_title)
  map.put("meeting_thinking", Res.string.meeting_thinking)
  map.put("microphone_cancel", Res.string.microphone_cancel)
  map.put("microphone_save", Res.string.microphone_save)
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
}
