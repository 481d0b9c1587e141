/*
 * Declares lazily built StringResource handles for the keys meeting_decisions through
 * permission_not_now, plus a function that registers all of them in a map by name. Each Res.string
 * extension property wraps exactly one ResourceItem. That item names the shared
 * strings.commonMain.cvr file, a byte offset and a byte length, with an empty qualifier set, so
 * the one slice is the only candidate for every configuration. No bytes are read here: a handle
 * only records where its text sits, and reading happens when something later resolves the
 * StringResource. Calling _collectCommonMainString2Resources reads every property, which runs each
 * lazy initializer once and copies the 47 resulting handles into the caller's map under their bare
 * keys.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Folder prefix joined with "values/strings.commonMain.cvr" in every ResourceItem below, so all 47
 * entries point into one file. Being private, it is visible only in this file, and the next file
 * declares its own copy with the same text; the two must stay equal for the offsets in both files
 * to refer to the same bytes.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

/**
 * The delegate: target puts the annotation on the lazy delegate, not on the getter. by lazy builds
 * the StringResource on first read and returns that same instance afterwards; Kotlin's default
 * lazy mode is synchronized, so two threads reading it for the first time at once still see one
 * object.
 */
@delegate:ResourceContentHash(1312717175)
internal val Res.string.meeting_decisions: StringResource by lazy {
      // The first argument is the id with a "string:" prefix, and the second is the bare key that
      // the collector uses as its map key. setOf() gives no qualifiers, so there is no
      // locale-specific variant: the value is the 37 bytes starting at offset 5818, ending just
      // before 5855.
      StringResource("string:meeting_decisions", "meeting_decisions", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5818, 37),
      ))
    }

@delegate:ResourceContentHash(-1119324043)
internal val Res.string.meeting_follow_ups: StringResource by lazy {
      // Offsets form one unbroken chain: meeting_decisions stops before 5855, this entry starts at
      // 5856, exactly one byte later, and covers 42 bytes up to 5897. Every consecutive pair in
      // this file keeps that one-byte step, so a different length for an earlier entry would shift
      // the start of every later one. These numbers are only valid together with the exact .cvr
      // file they describe.
      StringResource("string:meeting_follow_ups", "meeting_follow_ups", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5856, 42),
      ))
    }

@delegate:ResourceContentHash(806504375)
internal val Res.string.meeting_key_topics: StringResource by lazy {
      StringResource("string:meeting_key_topics", "meeting_key_topics", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5899, 42),
      ))
    }

@delegate:ResourceContentHash(-2103465892)
internal val Res.string.meeting_notes_empty: StringResource by lazy {
      StringResource("string:meeting_notes_empty", "meeting_notes_empty", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5942, 63),
      ))
    }

@delegate:ResourceContentHash(400758482)
internal val Res.string.meeting_notes_new: StringResource by lazy {
      StringResource("string:meeting_notes_new", "meeting_notes_new", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6006, 49),
      ))
    }

/**
 * The ResourceContentHash value here is the same as on microphone_save and, in the next file,
 * quick_note_save, though the three point at offsets 6056, 6893 and 10232. The number therefore
 * does not identify a single entry or location and should not be used as a key.
 */
@delegate:ResourceContentHash(1293511808)
internal val Res.string.meeting_notes_save: StringResource by lazy {
      StringResource("string:meeting_notes_save", "meeting_notes_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6056, 34),
      ))
    }

@delegate:ResourceContentHash(-1136418514)
internal val Res.string.meeting_notes_tab: StringResource by lazy {
      StringResource("string:meeting_notes_tab", "meeting_notes_tab", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6091, 37),
      ))
    }

@delegate:ResourceContentHash(-36245610)
internal val Res.string.meeting_notes_title: StringResource by lazy {
      StringResource("string:meeting_notes_title", "meeting_notes_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6129, 47),
      ))
    }

/**
 * At 94 bytes this is one of the longer slices in the file: it runs from 6177 to 6270 inclusive,
 * and meeting_recorder_listening picks up at 6272.
 */
@delegate:ResourceContentHash(1767555207)
internal val Res.string.meeting_recorder_limit: StringResource by lazy {
      StringResource("string:meeting_recorder_limit", "meeting_recorder_limit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6177, 94),
      ))
    }

@delegate:ResourceContentHash(-1146701641)
internal val Res.string.meeting_recorder_listening: StringResource by lazy {
      StringResource("string:meeting_recorder_listening", "meeting_recorder_listening", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6272, 50),
      ))
    }

@delegate:ResourceContentHash(1383781120)
internal val Res.string.meeting_recorder_saving: StringResource by lazy {
      StringResource("string:meeting_recorder_saving", "meeting_recorder_saving", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6323, 67),
      ))
    }

@delegate:ResourceContentHash(-1988297708)
internal val Res.string.meeting_recorder_start: StringResource by lazy {
      StringResource("string:meeting_recorder_start", "meeting_recorder_start", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6391, 50),
      ))
    }

@delegate:ResourceContentHash(1566338194)
internal val Res.string.meeting_recorder_stop: StringResource by lazy {
      StringResource("string:meeting_recorder_stop", "meeting_recorder_stop", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6442, 53),
      ))
    }

@delegate:ResourceContentHash(-1360858831)
internal val Res.string.meeting_recorder_summarizing: StringResource by lazy {
      StringResource("string:meeting_recorder_summarizing", "meeting_recorder_summarizing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6496, 56),
      ))
    }

@delegate:ResourceContentHash(-1095599725)
internal val Res.string.meeting_recorder_transcribing: StringResource by lazy {
      StringResource("string:meeting_recorder_transcribing", "meeting_recorder_transcribing", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6553, 57),
      ))
    }

@delegate:ResourceContentHash(-1561134663)
internal val Res.string.meeting_speakers: StringResource by lazy {
      StringResource("string:meeting_speakers", "meeting_speakers", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6611, 36),
      ))
    }

@delegate:ResourceContentHash(-1275684112)
internal val Res.string.meeting_summary: StringResource by lazy {
      StringResource("string:meeting_summary", "meeting_summary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6648, 35),
      ))
    }

@delegate:ResourceContentHash(-1289662186)
internal val Res.string.meeting_thinking: StringResource by lazy {
      StringResource("string:meeting_thinking", "meeting_thinking", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6684, 40),
      ))
    }

@delegate:ResourceContentHash(1814837354)
internal val Res.string.meeting_transcript: StringResource by lazy {
      StringResource("string:meeting_transcript", "meeting_transcript", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6725, 42),
      ))
    }

/**
 * Properties are independent of each other, and the shared prefixes are naming only. Adding or
 * dropping an entry means touching its declaration here and its put line in the collector. If the
 * .cvr file changes, every offset that follows the changed entry has to be derived again.
 */
@delegate:ResourceContentHash(-1320945082)
internal val Res.string.microphone_cancel: StringResource by lazy {
      StringResource("string:microphone_cancel", "microphone_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6768, 33),
      ))
    }

@delegate:ResourceContentHash(-844127979)
internal val Res.string.microphone_description: StringResource by lazy {
      StringResource("string:microphone_description", "microphone_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6802, 90),
      ))
    }

@delegate:ResourceContentHash(1293511808)
internal val Res.string.microphone_save: StringResource by lazy {
      StringResource("string:microphone_save", "microphone_save", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6893, 31),
      ))
    }

@delegate:ResourceContentHash(-1199043326)
internal val Res.string.microphone_title: StringResource by lazy {
      StringResource("string:microphone_title", "microphone_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6925, 40),
      ))
    }

@delegate:ResourceContentHash(-272942286)
internal val Res.string.nav_dictation: StringResource by lazy {
      StringResource("string:nav_dictation", "nav_dictation", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6966, 33),
      ))
    }

@delegate:ResourceContentHash(-1270596918)
internal val Res.string.nav_dictionary: StringResource by lazy {
      StringResource("string:nav_dictionary", "nav_dictionary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7000, 38),
      ))
    }

@delegate:ResourceContentHash(-216052721)
internal val Res.string.nav_help: StringResource by lazy {
      StringResource("string:nav_help", "nav_help", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7039, 24),
      ))
    }

/**
 * nav_help and nav_home share the minimum length in this file, 24 bytes each: 7039 plus 24 ends
 * before 7063, and 7064 is where this one begins.
 */
@delegate:ResourceContentHash(-1045627322)
internal val Res.string.nav_home: StringResource by lazy {
      StringResource("string:nav_home", "nav_home", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7064, 24),
      ))
    }

@delegate:ResourceContentHash(-207682)
internal val Res.string.nav_notes: StringResource by lazy {
      StringResource("string:nav_notes", "nav_notes", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7089, 25),
      ))
    }

@delegate:ResourceContentHash(1660637720)
internal val Res.string.nav_notetaker: StringResource by lazy {
      StringResource("string:nav_notetaker", "nav_notetaker", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7115, 33),
      ))
    }

@delegate:ResourceContentHash(-101532578)
internal val Res.string.nav_referral: StringResource by lazy {
      StringResource("string:nav_referral", "nav_referral", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7149, 36),
      ))
    }

@delegate:ResourceContentHash(2128440428)
internal val Res.string.nav_settings: StringResource by lazy {
      StringResource("string:nav_settings", "nav_settings", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7186, 32),
      ))
    }

@delegate:ResourceContentHash(-1325684310)
internal val Res.string.nav_shortcuts: StringResource by lazy {
      StringResource("string:nav_shortcuts", "nav_shortcuts", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7219, 33),
      ))
    }

@delegate:ResourceContentHash(-1767401970)
internal val Res.string.nav_style: StringResource by lazy {
      StringResource("string:nav_style", "nav_style", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7253, 25),
      ))
    }

@delegate:ResourceContentHash(-1512885660)
internal val Res.string.notes_coming_soon_description: StringResource by lazy {
      StringResource("string:notes_coming_soon_description", "notes_coming_soon_description", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7279, 97),
      ))
    }

@delegate:ResourceContentHash(572779499)
internal val Res.string.notes_coming_soon_title: StringResource by lazy {
      StringResource("string:notes_coming_soon_title", "notes_coming_soon_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7377, 47),
      ))
    }

@delegate:ResourceContentHash(-752807929)
internal val Res.string.onboarding_use_language_source: StringResource by lazy {
      StringResource("string:onboarding_use_language_source", "onboarding_use_language_source", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7425, 58),
      ))
    }

@delegate:ResourceContentHash(1171400727)
internal val Res.string.onboarding_use_language_target: StringResource by lazy {
      StringResource("string:onboarding_use_language_target", "onboarding_use_language_target", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7484, 66),
      ))
    }

@delegate:ResourceContentHash(-1980413376)
internal val Res.string.permission_agree: StringResource by lazy {
      StringResource("string:permission_agree", "permission_agree", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7551, 32),
      ))
    }

@delegate:ResourceContentHash(-1438907004)
internal val Res.string.permission_continue: StringResource by lazy {
      StringResource("string:permission_continue", "permission_continue", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7584, 39),
      ))
    }

@delegate:ResourceContentHash(-1591740900)
internal val Res.string.permission_disclosure_accessibility_title: StringResource by lazy {
      StringResource("string:permission_disclosure_accessibility_title", "permission_disclosure_accessibility_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7624, 77),
      ))
    }

/**
 * The largest slice here, 250 bytes from 7702 through 7951; the next entry starts at 7953. Sizes
 * count bytes in the .cvr file, not characters.
 */
@delegate:ResourceContentHash(1806024477)
internal val Res.string.permission_disclosure_body_default: StringResource by lazy {
      StringResource("string:permission_disclosure_body_default", "permission_disclosure_body_default", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7702, 250),
      ))
    }

/**
 * Shares its ResourceContentHash value with permission_recovery_card_title in the next file while
 * pointing at offset 7953 instead of 8437. This is another case where equal annotation values do
 * not mean equal locations.
 */
@delegate:ResourceContentHash(827196486)
internal val Res.string.permission_disclosure_title: StringResource by lazy {
      StringResource("string:permission_disclosure_title", "permission_disclosure_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7953, 59),
      ))
    }

@delegate:ResourceContentHash(-1795431853)
internal val Res.string.permission_grant_accessibility: StringResource by lazy {
      StringResource("string:permission_grant_accessibility", "permission_grant_accessibility", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8013, 66),
      ))
    }

@delegate:ResourceContentHash(1724225397)
internal val Res.string.permission_grant_display_over_apps: StringResource by lazy {
      StringResource("string:permission_grant_display_over_apps", "permission_grant_display_over_apps", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8080, 82),
      ))
    }

@delegate:ResourceContentHash(-689337718)
internal val Res.string.permission_grant_microphone: StringResource by lazy {
      StringResource("string:permission_grant_microphone", "permission_grant_microphone", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8163, 59),
      ))
    }

@delegate:ResourceContentHash(1103059789)
internal val Res.string.permission_grant_notifications: StringResource by lazy {
      StringResource("string:permission_grant_notifications", "permission_grant_notifications", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8223, 66),
      ))
    }

/**
 * Last entry in this file: 8290 plus 38 ends before 8328, and the first entry of the next file,
 * permission_open_settings, starts at 8329. The one-byte chain therefore continues across both
 * files into the same .cvr path.
 */
@delegate:ResourceContentHash(-922188830)
internal val Res.string.permission_not_now: StringResource by lazy {
      StringResource("string:permission_not_now", "permission_not_now", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8290, 38),
      ))
    }

/**
 * InternalResourceApi is an opt-in marker from the Compose resources library, so any call site has
 * to opt in before it can call this function.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.meeting_decisions runs its lazy initializer if nothing has read it yet, so
  // by the end of this function every handle in the file exists; an empty map grows to 47 entries.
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
  map.put("microphone_description", Res.string.microphone_description)
  map.put("microphone_save", Res.string.microphone_save)
  map.put("microphone_title", Res.string.microphone_title)
  // Each string literal must equal the key argument given to the matching StringResource above.
  // The compiler checks only the property reference, so a mismatch would register a handle under a
  // name that differs from its own key.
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
  map.put("notes_coming_soon_title", Res.string.notes_coming_soon_title)
  map.put("onboarding_use_language_source", Res.string.onboarding_use_language_source)
  map.put("onboarding_use_language_target", Res.string.onboarding_use_language_target)
  map.put("permission_agree", Res.string.permission_agree)
  map.put("permission_continue", Res.string.permission_continue)
  map.put("permission_disclosure_accessibility_title", Res.string.permission_disclosure_accessibility_title)
  map.put("permission_disclosure_body_default", Res.string.permission_disclosure_body_default)
  map.put("permission_disclosure_title", Res.string.permission_disclosure_title)
  map.put("permission_grant_accessibility", Res.string.permission_grant_accessibility)
  map.put("permission_grant_display_over_apps", Res.string.permission_grant_display_over_apps)
  map.put("permission_grant_microphone", Res.string.permission_grant_microphone)
  map.put("permission_grant_notifications", Res.string.permission_grant_notifications)
  // Final put; its key is also the last declared in this file, and the puts follow declaration
  // order, though lookups by key do not depend on that order.
  map.put("permission_not_now", Res.string.permission_not_now)
}
