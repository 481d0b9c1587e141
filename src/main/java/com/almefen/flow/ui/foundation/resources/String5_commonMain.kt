/*
 * Declares 47 StringResource handles as extension properties on Res.string, covering keys from
 * style_option_casual_title to yesterday, and adds a function that registers all of them in a
 * caller's map by key. Each handle points into one shared values file, strings.commonMain.cvr, by
 * byte offset and length. Its single item has no qualifiers, so those bytes serve every locale and
 * configuration for that key. The text itself is not read here: a property only records where its
 * text lives. Calling the collect function reads every property, which runs all 47 lazy
 * initializers.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Folder prefix shared by every item path below. Appending values/strings.commonMain.cvr gives
 * composeResources/com.almefen.flow.ui.foundation.resources/values/strings.commonMain.cvr.
 * Changing it moves every lookup in this file at once. It needs its trailing slash, or the joined
 * paths run together.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

/**
 * The delegate use-site target puts this annotation on the backing field of the lazy delegate, not
 * on the property. Each entry carries its own integer here, so keep the annotation with its entry
 * when entries are moved or reordered.
 */
@delegate:ResourceContentHash(-1315964715)
internal val Res.string.style_option_casual_title: StringResource by lazy {
      // StringResource takes an id, which is the key prefixed with "string:", then the bare key,
      // then the set of items that can supply the text. The one ResourceItem has an empty
      // qualifier set, which makes it the default candidate. Its two numbers are the byte offset
      // and byte length inside the .cvr file, so this entry covers bytes 14407 through 14447 (41
      // bytes). The lazy delegate builds the object on first read and returns the same instance
      // after that, using Kotlin's default synchronized mode.
      StringResource("string:style_option_casual_title", "style_option_casual_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14407, 41),
      ))
    }

@delegate:ResourceContentHash(-2054863927)
internal val Res.string.style_option_formal_example: StringResource by lazy {
      // Consecutive ranges leave one byte between them. The previous entry ends before 14407 + 41
      // = 14448, and this one starts at 14449, running for 127 bytes.
      StringResource("string:style_option_formal_example", "style_option_formal_example", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14449, 127),
      ))
    }

@delegate:ResourceContentHash(653086543)
internal val Res.string.style_option_formal_subtitle: StringResource by lazy {
      // 14449 + 127 + 1 = 14577, the same spacing. Editing any string shifts the offset of every
      // entry after it in the file, so these numbers hold only for the exact .cvr file they index.
      StringResource("string:style_option_formal_subtitle", "style_option_formal_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14577, 76),
      ))
    }

@delegate:ResourceContentHash(876793181)
internal val Res.string.style_option_formal_title: StringResource by lazy {
      StringResource("string:style_option_formal_title", "style_option_formal_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14654, 41),
      ))
    }

@delegate:ResourceContentHash(-188753674)
internal val Res.string.style_option_very_casual_example: StringResource by lazy {
      // Nothing checks the offset or length when the property is built. They are used only when
      // the text is actually read, so a mismatch between these numbers and the file does not show
      // up at this point.
      StringResource("string:style_option_very_casual_example", "style_option_very_casual_example", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14696, 100),
      ))
    }

@delegate:ResourceContentHash(-1143279351)
internal val Res.string.style_option_very_casual_subtitle: StringResource by lazy {
      StringResource("string:style_option_very_casual_subtitle", "style_option_very_casual_subtitle", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14797, 81),
      ))
    }

@delegate:ResourceContentHash(683748022)
internal val Res.string.style_option_very_casual_title: StringResource by lazy {
      // Lengths differ between similar keys: this title takes 54 bytes, while the casual and
      // formal titles take 41 each. Each length comes from the bytes in the .cvr file, not from
      // the key.
      StringResource("string:style_option_very_casual_title", "style_option_very_casual_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14879, 54),
      ))
    }

@delegate:ResourceContentHash(-1767401970)
internal val Res.string.style_title: StringResource by lazy {
      // style_title covers 14934 to 14960. The next bytes in the file, starting at 14962, belong
      // to system_fix_keyboard_action, not to system_fix_keyboard, even though system_fix_keyboard
      // is declared first.
      StringResource("string:style_title", "style_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14934, 27),
      ))
    }

@delegate:ResourceContentHash(1972606391)
internal val Res.string.system_fix_keyboard: StringResource by lazy {
      // system_fix_keyboard sits at 15126, after its _action entry (14962, 38 bytes) and its _desc
      // entry (15001, 124 bytes): 15001 + 124 + 1 = 15126. Here byte order in the file differs
      // from declaration order, so an offset cannot be worked out from the neighbouring
      // declarations.
      StringResource("string:system_fix_keyboard", "system_fix_keyboard", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15126, 43),
      ))
    }

@delegate:ResourceContentHash(2551011)
internal val Res.string.system_fix_keyboard_action: StringResource by lazy {
      StringResource("string:system_fix_keyboard_action", "system_fix_keyboard_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14962, 38),
      ))
    }

@delegate:ResourceContentHash(-481603768)
internal val Res.string.system_fix_keyboard_desc: StringResource by lazy {
      StringResource("string:system_fix_keyboard_desc", "system_fix_keyboard_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15001, 124),
      ))
    }

@delegate:ResourceContentHash(1223097167)
internal val Res.string.system_launch_at_login: StringResource by lazy {
      // Same pattern as the keyboard entries: the _desc entry at 15170 (95 bytes) comes first in
      // the file, and 15170 + 95 + 1 = 15266 is where this title starts.
      StringResource("string:system_launch_at_login", "system_launch_at_login", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15266, 50),
      ))
    }

@delegate:ResourceContentHash(112843954)
internal val Res.string.system_launch_at_login_desc: StringResource by lazy {
      StringResource("string:system_launch_at_login_desc", "system_launch_at_login_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15170, 95),
      ))
    }

@delegate:ResourceContentHash(-479056769)
internal val Res.string.system_mute_audio: StringResource by lazy {
      // system_mute_audio_desc covers 15317 for 90 bytes, so this title begins at 15408 and ends
      // before 15469, even though it is declared ahead of its description.
      StringResource("string:system_mute_audio", "system_mute_audio", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15408, 61),
      ))
    }

@delegate:ResourceContentHash(1592305664)
internal val Res.string.system_mute_audio_desc: StringResource by lazy {
      StringResource("string:system_mute_audio_desc", "system_mute_audio_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15317, 90),
      ))
    }

@delegate:ResourceContentHash(259146212)
internal val Res.string.system_show_flow_bar: StringResource by lazy {
      // The show-flow-bar description runs from 15470 for 101 bytes, and 15470 + 101 + 1 = 15572
      // places this title right after it.
      StringResource("string:system_show_flow_bar", "system_show_flow_bar", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15572, 48),
      ))
    }

@delegate:ResourceContentHash(-1001649396)
internal val Res.string.system_show_flow_bar_desc: StringResource by lazy {
      StringResource("string:system_show_flow_bar_desc", "system_show_flow_bar_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15470, 101),
      ))
    }

@delegate:ResourceContentHash(1282907506)
internal val Res.string.system_show_in_dock: StringResource by lazy {
      // Again the description comes first: 15621 + 88 + 1 = 15710.
      StringResource("string:system_show_in_dock", "system_show_in_dock", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15710, 43),
      ))
    }

@delegate:ResourceContentHash(258002034)
internal val Res.string.system_show_in_dock_desc: StringResource by lazy {
      StringResource("string:system_show_in_dock_desc", "system_show_in_dock_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15621, 88),
      ))
    }

@delegate:ResourceContentHash(-120496940)
internal val Res.string.today: StringResource by lazy {
      // today starts one byte past the dock title's range, 15710 + 43 = 15753.
      StringResource("string:today", "today", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15754, 21),
      ))
    }

@delegate:ResourceContentHash(-465511071)
internal val Res.string.transcription_empty: StringResource by lazy {
      // From transcription_empty at 15776 to the end of the file, declaration order and byte order
      // agree, each entry starting at the previous offset plus length plus one.
      StringResource("string:transcription_empty", "transcription_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15776, 71),
      ))
    }

@delegate:ResourceContentHash(696991633)
internal val Res.string.transcription_history: StringResource by lazy {
      StringResource("string:transcription_history", "transcription_history", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15848, 41),
      ))
    }

@delegate:ResourceContentHash(1307152202)
internal val Res.string.transcription_load_error: StringResource by lazy {
      StringResource("string:transcription_load_error", "transcription_load_error", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15890, 76),
      ))
    }

@delegate:ResourceContentHash(284169048)
internal val Res.string.transcription_no_audio: StringResource by lazy {
      StringResource("string:transcription_no_audio", "transcription_no_audio", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15967, 82),
      ))
    }

@delegate:ResourceContentHash(1286044153)
internal val Res.string.transcription_play: StringResource by lazy {
      StringResource("string:transcription_play", "transcription_play", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16050, 46),
      ))
    }

@delegate:ResourceContentHash(-663091942)
internal val Res.string.transcription_stop: StringResource by lazy {
      StringResource("string:transcription_stop", "transcription_stop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16097, 42),
      ))
    }

@delegate:ResourceContentHash(-791853048)
internal val Res.string.upgrade_flow_pro: StringResource by lazy {
      StringResource("string:upgrade_flow_pro", "upgrade_flow_pro", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16140, 52),
      ))
    }

@delegate:ResourceContentHash(-1462527041)
internal val Res.string.upgrade_plan: StringResource by lazy {
      StringResource("string:upgrade_plan", "upgrade_plan", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16193, 36),
      ))
    }

@delegate:ResourceContentHash(-947529225)
internal val Res.string.warm_card_subtitle_active: StringResource by lazy {
      // Starts at 16193 + 36 + 1 = 16230, right after upgrade_plan.
      StringResource("string:warm_card_subtitle_active", "warm_card_subtitle_active", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16230, 93),
      ))
    }

@delegate:ResourceContentHash(1825006869)
internal val Res.string.warm_card_subtitle_inactive: StringResource by lazy {
      StringResource("string:warm_card_subtitle_inactive", "warm_card_subtitle_inactive", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16324, 99),
      ))
    }

@delegate:ResourceContentHash(-294744044)
internal val Res.string.warm_card_title: StringResource by lazy {
      // 16324 + 99 + 1 = 16424: the title follows both subtitles in the file.
      StringResource("string:warm_card_title", "warm_card_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16424, 39),
      ))
    }

@delegate:ResourceContentHash(-352011942)
internal val Res.string.warm_detail_guidance: StringResource by lazy {
      StringResource("string:warm_detail_guidance", "warm_detail_guidance", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16464, 128),
      ))
    }

@delegate:ResourceContentHash(-1833897065)
internal val Res.string.warm_disable_cd: StringResource by lazy {
      StringResource("string:warm_disable_cd", "warm_disable_cd", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16593, 51),
      ))
    }

@delegate:ResourceContentHash(1145856377)
internal val Res.string.warm_enable_cd: StringResource by lazy {
      StringResource("string:warm_enable_cd", "warm_enable_cd", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16645, 50),
      ))
    }

@delegate:ResourceContentHash(526523149)
internal val Res.string.warm_failed_call_in_progress: StringResource by lazy {
      // At 128 bytes, this entry and warm_detail_guidance are the longest ranges in this file.
      StringResource("string:warm_failed_call_in_progress", "warm_failed_call_in_progress", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16696, 128),
      ))
    }

@delegate:ResourceContentHash(1325197526)
internal val Res.string.warm_failed_generic: StringResource by lazy {
      StringResource("string:warm_failed_generic", "warm_failed_generic", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16825, 91),
      ))
    }

@delegate:ResourceContentHash(-115235574)
internal val Res.string.warm_failed_microphone_permission: StringResource by lazy {
      StringResource("string:warm_failed_microphone_permission", "warm_failed_microphone_permission", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16917, 109),
      ))
    }

@delegate:ResourceContentHash(-689337718)
internal val Res.string.warm_fix_permission_action: StringResource by lazy {
      StringResource("string:warm_fix_permission_action", "warm_fix_permission_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17027, 58),
      ))
    }

@delegate:ResourceContentHash(-1895647528)
internal val Res.string.warm_loading_text: StringResource by lazy {
      StringResource("string:warm_loading_text", "warm_loading_text", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17086, 53),
      ))
    }

@delegate:ResourceContentHash(1951770314)
internal val Res.string.warm_ready_guidance: StringResource by lazy {
      StringResource("string:warm_ready_guidance", "warm_ready_guidance", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17140, 83),
      ))
    }

@delegate:ResourceContentHash(-1505591465)
internal val Res.string.warm_ready_title: StringResource by lazy {
      StringResource("string:warm_ready_title", "warm_ready_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17224, 44),
      ))
    }

@delegate:ResourceContentHash(-1910449398)
internal val Res.string.warm_retry_action: StringResource by lazy {
      StringResource("string:warm_retry_action", "warm_retry_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17269, 37),
      ))
    }

@delegate:ResourceContentHash(2553393)
internal val Res.string.warm_session_state_off: StringResource by lazy {
      StringResource("string:warm_session_state_off", "warm_session_state_off", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17307, 34),
      ))
    }

@delegate:ResourceContentHash(2552167)
internal val Res.string.warm_session_state_on: StringResource by lazy {
      StringResource("string:warm_session_state_on", "warm_session_state_on", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17342, 33),
      ))
    }

@delegate:ResourceContentHash(-357948378)
internal val Res.string.warm_start_action: StringResource by lazy {
      StringResource("string:warm_start_action", "warm_start_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17376, 45),
      ))
    }

@delegate:ResourceContentHash(-1826045717)
internal val Res.string.warm_swipe_hint: StringResource by lazy {
      StringResource("string:warm_swipe_hint", "warm_swipe_hint", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17422, 71),
      ))
    }

@delegate:ResourceContentHash(-909857306)
internal val Res.string.yesterday: StringResource by lazy {
      // The last range in this file, bytes 17494 through 17522, is also the highest offset used
      // here.
      StringResource("string:yesterday", "yesterday", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17494, 29),
      ))
    }

/**
 * Opt-in marker: code that calls this function has to opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // Map keys are the bare key strings, not the "string:" ids. They must match the second
  // StringResource argument, so renaming a key means changing both StringResource arguments and
  // this line.
  map.put("style_option_casual_title", Res.string.style_option_casual_title)
  map.put("style_option_formal_example", Res.string.style_option_formal_example)
  map.put("style_option_formal_subtitle", Res.string.style_option_formal_subtitle)
  map.put("style_option_formal_title", Res.string.style_option_formal_title)
  map.put("style_option_very_casual_example", Res.string.style_option_very_casual_example)
  map.put("style_option_very_casual_subtitle", Res.string.style_option_very_casual_subtitle)
  map.put("style_option_very_casual_title", Res.string.style_option_very_casual_title)
  map.put("style_title", Res.string.style_title)
  map.put("system_fix_keyboard", Res.string.system_fix_keyboard)
  map.put("system_fix_keyboard_action", Res.string.system_fix_keyboard_action)
  map.put("system_fix_keyboard_desc", Res.string.system_fix_keyboard_desc)
  map.put("system_launch_at_login", Res.string.system_launch_at_login)
  map.put("system_launch_at_login_desc", Res.string.system_launch_at_login_desc)
  map.put("system_mute_audio", Res.string.system_mute_audio)
  map.put("system_mute_audio_desc", Res.string.system_mute_audio_desc)
  map.put("system_show_flow_bar", Res.string.system_show_flow_bar)
  map.put("system_show_flow_bar_desc", Res.string.system_show_flow_bar_desc)
  map.put("system_show_in_dock", Res.string.system_show_in_dock)
  map.put("system_show_in_dock_desc", Res.string.system_show_in_dock_desc)
  map.put("today", Res.string.today)
  map.put("transcription_empty", Res.string.transcription_empty)
  map.put("transcription_history", Res.string.transcription_history)
  map.put("transcription_load_error", Res.string.transcription_load_error)
  map.put("transcription_no_audio", Res.string.transcription_no_audio)
  map.put("transcription_play", Res.string.transcription_play)
  map.put("transcription_stop", Res.string.transcription_stop)
  map.put("upgrade_flow_pro", Res.string.upgrade_flow_pro)
  map.put("upgrade_plan", Res.string.upgrade_plan)
  map.put("warm_card_subtitle_active", Res.string.warm_card_subtitle_active)
  map.put("warm_card_subtitle_inactive", Res.string.warm_card_subtitle_inactive)
  map.put("warm_card_title", Res.string.warm_card_title)
  map.put("warm_detail_guidance", Res.string.warm_detail_guidance)
  map.put("warm_disable_cd", Res.string.warm_disable_cd)
  map.put("warm_enable_cd", Res.string.warm_enable_cd)
  map.put("warm_failed_call_in_progress", Res.string.warm_failed_call_in_progress)
  map.put("warm_failed_generic", Res.string.warm_failed_generic)
  map.put("warm_failed_microphone_permission", Res.string.warm_failed_microphone_permission)
  map.put("warm_fix_permission_action", Res.string.warm_fix_permission_action)
  map.put("warm_loading_text", Res.string.warm_loading_text)
  map.put("warm_ready_guidance", Res.string.warm_ready_guidance)
  map.put("warm_ready_title", Res.string.warm_ready_title)
  map.put("warm_retry_action", Res.string.warm_retry_action)
  map.put("warm_session_state_off", Res.string.warm_session_state_off)
  map.put("warm_session_state_on", Res.string.warm_session_state_on)
  map.put("warm_start_action", Res.string.warm_start_action)
  map.put("warm_swipe_hint", Res.string.warm_swipe_hint)
  map.put("yesterday", Res.string.yesterday)
}
