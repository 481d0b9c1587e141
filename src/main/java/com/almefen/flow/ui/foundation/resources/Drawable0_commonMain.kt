/*
 * Registers 51 vector drawables, each stored as an XML file under the MD folder, with the Compose
 * Multiplatform resources library. Each drawable is an extension property on Res.drawable that
 * lazily builds one DrawableResource, with the id "drawable:" plus the property name and a single
 * ResourceItem pointing at its file. The collect function puts every one of these properties into
 * a caller-supplied map, keyed by the bare property name, so a drawable can be looked up by a
 * string as well as through its accessor. A new drawable therefore needs both a property and a
 * matching put line.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Opt-in marker: callers must opt in to InternalResourceApi before calling this function. The
 * function adds to the map it is given and returns nothing; it never clears the map. A key that is
 * already present is overwritten by put, and every key written here is distinct. Reading each
 * Res.drawable property as the put argument triggers its lazy initializer, so one call creates all
 * 51 DrawableResource instances if they do not exist yet.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key is the property name without the "drawable:" prefix of its id. For example, "account"
  // maps to Res.drawable.account, whose id is "drawable:account" and whose file is MD +
  // "drawable/account.xml".
  map.put("account", Res.drawable.account)
  map.put("ai_audio", Res.drawable.ai_audio)
  map.put("ai_brain_03", Res.drawable.ai_brain_03)
  map.put("arrow_down", Res.drawable.arrow_down)
  map.put("arrow_left", Res.drawable.arrow_left)
  map.put("arrow_up", Res.drawable.arrow_up)
  map.put("card", Res.drawable.card)
  map.put("check_small", Res.drawable.check_small)
  map.put("close", Res.drawable.close)
  // The key keeps the underscore form of the property name even though the file on disk is
  // compose-multiplatform.xml with a hyphen, so a lookup by name must use "compose_multiplatform".
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("dictionary", Res.drawable.dictionary)
  map.put("document_copy", Res.drawable.document_copy)
  map.put("edit", Res.drawable.edit)
  map.put("fiber_smart_record", Res.drawable.fiber_smart_record)
  map.put("google_logo", Res.drawable.google_logo)
  map.put("grid_4", Res.drawable.grid_4)
  map.put("help", Res.drawable.help)
  map.put("home", Res.drawable.home)
  map.put("ic_add", Res.drawable.ic_add)
  map.put("ic_menu", Res.drawable.ic_menu)
  map.put("ic_microphone", Res.drawable.ic_microphone)
  map.put("ic_more_vert", Res.drawable.ic_more_vert)
  map.put("ic_play", Res.drawable.ic_play)
  map.put("ic_search", Res.drawable.ic_search)
  map.put("lock", Res.drawable.lock)
  map.put("mic_slash", Res.drawable.mic_slash)
  map.put("monitor", Res.drawable.monitor)
  map.put("notes", Res.drawable.notes)
  // These two entries differ only by "_off" in the key, so each resolves to its own property and
  // its own XML file.
  map.put("outline_password_2_24", Res.drawable.outline_password_2_24)
  map.put("outline_password_2_off_24", Res.drawable.outline_password_2_off_24)
  map.put("pause", Res.drawable.pause)
  map.put("play", Res.drawable.play)
  map.put("profile", Res.drawable.profile)
  map.put("record", Res.drawable.record)
  map.put("record_circle", Res.drawable.record_circle)
  map.put("referral", Res.drawable.referral)
  map.put("refresh", Res.drawable.refresh)
  map.put("setting_2", Res.drawable.setting_2)
  map.put("settings", Res.drawable.settings)
  map.put("sf_symbol_globe", Res.drawable.sf_symbol_globe)
  map.put("sf_symbol_keyboard", Res.drawable.sf_symbol_keyboard)
  map.put("star", Res.drawable.star)
  map.put("stop", Res.drawable.stop)
  map.put("stop_circle", Res.drawable.stop_circle)
  map.put("teams", Res.drawable.teams)
  map.put("translate", Res.drawable.translate)
  map.put("trash", Res.drawable.trash)
  map.put("tray_icon", Res.drawable.tray_icon)
  map.put("user", Res.drawable.user)
  map.put("voice_square", Res.drawable.voice_square)
  // A drawable that has a property but no put line here can still be reached through its accessor
  // but is missing from any lookup by string.
  map.put("windows_11", Res.drawable.windows_11)
}

/**
 * Shared path prefix for every item below. Each full path is MD + "drawable/" + file name, for
 * example "composeResources/com.almefen.flow.ui.foundation.resources/drawable/account.xml". Changing
 * the package folder means changing this one constant, and the files must move with it.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"
@delegate:ResourceContentHash(-815855165)
internal val Res.drawable.account: DrawableResource by lazy {
      // The default mode of by lazy builds this object on first read and returns the same instance
      // on every later read, including the read made by the collect function. The id string must
      // equal "drawable:" plus the property name, matching the key used in the collect function.
      DrawableResource("drawable:account", setOf(
        ResourceItem(setOf(), "${MD}drawable/account.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(2098507539)
internal val Res.drawable.ai_audio: DrawableResource by lazy {
      // The id "drawable:ai_audio" and the path MD + "drawable/ai_audio.xml" both repeat the
      // property name; all three must change together on a rename.
      DrawableResource("drawable:ai_audio", setOf(
        ResourceItem(setOf(), "${MD}drawable/ai_audio.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(543087671)
internal val Res.drawable.ai_brain_03: DrawableResource by lazy {
      // Digits stay part of the name: the property ai_brain_03 reads the file ai_brain_03.xml.
      DrawableResource("drawable:ai_brain_03", setOf(
        ResourceItem(setOf(), "${MD}drawable/ai_brain_03.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1753193898)
internal val Res.drawable.arrow_down: DrawableResource by lazy {
      DrawableResource("drawable:arrow_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_down.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-801362414)
internal val Res.drawable.arrow_left: DrawableResource by lazy {
      // Worked path: MD + "drawable/" + "arrow_left.xml" gives
      // "composeResources/com.almefen.flow.ui.foundation.resources/drawable/arrow_left.xml".
      DrawableResource("drawable:arrow_left", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_left.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-745903369)
internal val Res.drawable.arrow_up: DrawableResource by lazy {
      DrawableResource("drawable:arrow_up", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_up.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1935616149)
internal val Res.drawable.card: DrawableResource by lazy {
      DrawableResource("drawable:card", setOf(
        ResourceItem(setOf(), "${MD}drawable/card.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-403436663)
internal val Res.drawable.check_small: DrawableResource by lazy {
      DrawableResource("drawable:check_small", setOf(
        ResourceItem(setOf(), "${MD}drawable/check_small.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-422199205)
internal val Res.drawable.close: DrawableResource by lazy {
      DrawableResource("drawable:close", setOf(
        ResourceItem(setOf(), "${MD}drawable/close.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(379089144)
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      // The id and the property use compose_multiplatform, but the path keeps the hyphen of the
      // file name compose-multiplatform.xml. Renaming the file to match the id would make this
      // path point at nothing.
      DrawableResource("drawable:compose_multiplatform", setOf(
        ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1097068512)
internal val Res.drawable.dictionary: DrawableResource by lazy {
      DrawableResource("drawable:dictionary", setOf(
        ResourceItem(setOf(), "${MD}drawable/dictionary.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-653594836)
internal val Res.drawable.document_copy: DrawableResource by lazy {
      DrawableResource("drawable:document_copy", setOf(
        ResourceItem(setOf(), "${MD}drawable/document_copy.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-434251564)
internal val Res.drawable.edit: DrawableResource by lazy {
      DrawableResource("drawable:edit", setOf(
        ResourceItem(setOf(), "${MD}drawable/edit.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-826823395)
internal val Res.drawable.fiber_smart_record: DrawableResource by lazy {
      DrawableResource("drawable:fiber_smart_record", setOf(
        ResourceItem(setOf(), "${MD}drawable/fiber_smart_record.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1937724935)
internal val Res.drawable.google_logo: DrawableResource by lazy {
      // Same single-variant shape as the others: the id is "drawable:google_logo" and the only
      // file is google_logo.xml.
      DrawableResource("drawable:google_logo", setOf(
        ResourceItem(setOf(), "${MD}drawable/google_logo.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1617086015)
internal val Res.drawable.grid_4: DrawableResource by lazy {
      DrawableResource("drawable:grid_4", setOf(
        ResourceItem(setOf(), "${MD}drawable/grid_4.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1300901981)
internal val Res.drawable.help: DrawableResource by lazy {
      DrawableResource("drawable:help", setOf(
        ResourceItem(setOf(), "${MD}drawable/help.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(670863772)
internal val Res.drawable.home: DrawableResource by lazy {
      DrawableResource("drawable:home", setOf(
        ResourceItem(setOf(), "${MD}drawable/home.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-2087050061)
internal val Res.drawable.ic_add: DrawableResource by lazy {
      // The ic_ prefix is part of both the id and the file name, so this reads "drawable:ic_add"
      // from ic_add.xml.
      DrawableResource("drawable:ic_add", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_add.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1413862913)
internal val Res.drawable.ic_menu: DrawableResource by lazy {
      DrawableResource("drawable:ic_menu", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_menu.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1591158135)
internal val Res.drawable.ic_microphone: DrawableResource by lazy {
      DrawableResource("drawable:ic_microphone", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_microphone.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-309951812)
internal val Res.drawable.ic_more_vert: DrawableResource by lazy {
      DrawableResource("drawable:ic_more_vert", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_more_vert.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(527967371)
internal val Res.drawable.ic_play: DrawableResource by lazy {
      DrawableResource("drawable:ic_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_play.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1044264614)
internal val Res.drawable.ic_search: DrawableResource by lazy {
      DrawableResource("drawable:ic_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_search.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-632653508)
internal val Res.drawable.lock: DrawableResource by lazy {
      DrawableResource("drawable:lock", setOf(
        ResourceItem(setOf(), "${MD}drawable/lock.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1091076735)
internal val Res.drawable.mic_slash: DrawableResource by lazy {
      DrawableResource("drawable:mic_slash", setOf(
        ResourceItem(setOf(), "${MD}drawable/mic_slash.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(963725875)
internal val Res.drawable.monitor: DrawableResource by lazy {
      DrawableResource("drawable:monitor", setOf(
        ResourceItem(setOf(), "${MD}drawable/monitor.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(2006472459)
internal val Res.drawable.notes: DrawableResource by lazy {
      DrawableResource("drawable:notes", setOf(
        ResourceItem(setOf(), "${MD}drawable/notes.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(866633172)
internal val Res.drawable.outline_password_2_24: DrawableResource by lazy {
      // The trailing _24 is part of the name, so the id is "drawable:outline_password_2_24" and
      // the file is outline_password_2_24.xml.
      DrawableResource("drawable:outline_password_2_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/outline_password_2_24.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1395302364)
internal val Res.drawable.outline_password_2_off_24: DrawableResource by lazy {
      // A separate item and file from outline_password_2_24; the two are never merged, because
      // their ids differ.
      DrawableResource("drawable:outline_password_2_off_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/outline_password_2_off_24.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1991555885)
internal val Res.drawable.pause: DrawableResource by lazy {
      // As with every property here, no file is opened when this value is built; the object only
      // records the id and the path for the library to load later.
      DrawableResource("drawable:pause", setOf(
        ResourceItem(setOf(), "${MD}drawable/pause.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1852206662)
internal val Res.drawable.play: DrawableResource by lazy {
      // Distinct from ic_play: the id is "drawable:play" and the file is play.xml, so the two
      // resolve to different files.
      DrawableResource("drawable:play", setOf(
        ResourceItem(setOf(), "${MD}drawable/play.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-565689466)
internal val Res.drawable.profile: DrawableResource by lazy {
      DrawableResource("drawable:profile", setOf(
        ResourceItem(setOf(), "${MD}drawable/profile.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(329442516)
internal val Res.drawable.record: DrawableResource by lazy {
      // record and record_circle are separate entries with separate files, record.xml and
      // record_circle.xml.
      DrawableResource("drawable:record", setOf(
        ResourceItem(setOf(), "${MD}drawable/record.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(24544363)
internal val Res.drawable.record_circle: DrawableResource by lazy {
      DrawableResource("drawable:record_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/record_circle.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-335345825)
internal val Res.drawable.referral: DrawableResource by lazy {
      DrawableResource("drawable:referral", setOf(
        ResourceItem(setOf(), "${MD}drawable/referral.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1007955283)
internal val Res.drawable.refresh: DrawableResource by lazy {
      DrawableResource("drawable:refresh", setOf(
        ResourceItem(setOf(), "${MD}drawable/refresh.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-849558512)
internal val Res.drawable.setting_2: DrawableResource by lazy {
      DrawableResource("drawable:setting_2", setOf(
        ResourceItem(setOf(), "${MD}drawable/setting_2.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1524584027)
internal val Res.drawable.settings: DrawableResource by lazy {
      // settings and setting_2 differ in spelling as well as suffix; each id matches its own
      // property name exactly.
      DrawableResource("drawable:settings", setOf(
        ResourceItem(setOf(), "${MD}drawable/settings.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-864054723)
internal val Res.drawable.sf_symbol_globe: DrawableResource by lazy {
      // The id is "drawable:sf_symbol_globe", read from sf_symbol_globe.xml with no qualifier
      // variants.
      DrawableResource("drawable:sf_symbol_globe", setOf(
        ResourceItem(setOf(), "${MD}drawable/sf_symbol_globe.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(2104046326)
internal val Res.drawable.sf_symbol_keyboard: DrawableResource by lazy {
      DrawableResource("drawable:sf_symbol_keyboard", setOf(
        ResourceItem(setOf(), "${MD}drawable/sf_symbol_keyboard.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1079160111)
internal val Res.drawable.star: DrawableResource by lazy {
      DrawableResource("drawable:star", setOf(
        ResourceItem(setOf(), "${MD}drawable/star.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1403926198)
internal val Res.drawable.stop: DrawableResource by lazy {
      // stop and stop_circle each have their own DrawableResource, created on the first read of
      // that property only.
      DrawableResource("drawable:stop", setOf(
        ResourceItem(setOf(), "${MD}drawable/stop.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1638337375)
internal val Res.drawable.stop_circle: DrawableResource by lazy {
      DrawableResource("drawable:stop_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/stop_circle.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-863150452)
internal val Res.drawable.teams: DrawableResource by lazy {
      DrawableResource("drawable:teams", setOf(
        ResourceItem(setOf(), "${MD}drawable/teams.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1989487140)
internal val Res.drawable.translate: DrawableResource by lazy {
      DrawableResource("drawable:translate", setOf(
        ResourceItem(setOf(), "${MD}drawable/translate.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-553443980)
internal val Res.drawable.trash: DrawableResource by lazy {
      DrawableResource("drawable:trash", setOf(
        ResourceItem(setOf(), "${MD}drawable/trash.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(73151773)
internal val Res.drawable.tray_icon: DrawableResource by lazy {
      // The id "drawable:tray_icon" resolves to MD + "drawable/tray_icon.xml".
      DrawableResource("drawable:tray_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/tray_icon.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(-1953074598)
internal val Res.drawable.user: DrawableResource by lazy {
      DrawableResource("drawable:user", setOf(
        ResourceItem(setOf(), "${MD}drawable/user.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1266091342)
internal val Res.drawable.voice_square: DrawableResource by lazy {
      DrawableResource("drawable:voice_square", setOf(
        ResourceItem(setOf(), "${MD}drawable/voice_square.xml", -1, -1),
      ))
    }
@delegate:ResourceContentHash(1834486054)
internal val Res.drawable.windows_11: DrawableResource by lazy {
      // The last property follows the same shape: the id "drawable:windows_11" and the file
      // windows_11.xml, with the key "windows_11" in the collect function.
      DrawableResource("drawable:windows_11", setOf(
        ResourceItem(setOf(), "${MD}drawable/windows_11.xml", -1, -1),
      ))
    }
