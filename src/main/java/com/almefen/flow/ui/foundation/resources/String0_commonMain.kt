/*
 * Declares a lazily created StringResource handle for each key from
 * accessibility_disclosure_markdown to cd_search, and _collectCommonMainString0Resources registers
 * all 47 handles by key. Every handle carries the id "string:" plus its key and a single
 * ResourceItem with an empty qualifier set, pointing at values/strings.commonMain.cvr under the MD
 * prefix, so that item is the only candidate for the string whatever the locale. The last two
 * ResourceItem arguments place the entry in that file as an offset and a size. Sorted by offset,
 * the spans run end to end with one position skipped between neighbours. The declarations here are
 * in key order, which is not always file order.
 */
package com.almefen.flow.ui.foundation.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * This file-private prefix is the same text that Res.readBytes and Res.getUri put before a
 * relative path; because it is private, String1_commonMain declares its own copy.
 */
private const val MD: String = "composeResources/com.almefen.flow.ui.foundation.resources/"

/**
 * The delegate: use-site target puts the annotation on the field that holds the lazy delegate,
 * rather than on the property. Span: offset 10 and size 521 cover positions 10 to 530; 531 is
 * skipped, and account_cannot_delete_message starts at 532.
 */
@delegate:ResourceContentHash(-890449552)
internal val Res.string.accessibility_disclosure_markdown: StringResource by lazy {
      // Nothing here runs until the property is first read; the lazy block then builds the handle
      // once, and later reads return the same instance. The second argument, the key, is also the
      // map key used in the collect function below.
      StringResource("string:accessibility_disclosure_markdown", "accessibility_disclosure_markdown", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 521),
      ))
    }

/**
 * Offset 532 is 10 + 521 + 1, the first position after the accessibility_disclosure_markdown span
 * and its skipped position.
 */
@delegate:ResourceContentHash(186914930)
internal val Res.string.account_cannot_delete_message: StringResource by lazy {
      StringResource("string:account_cannot_delete_message", "account_cannot_delete_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 532, 161),
      ))
    }

/**
 * The span 694 + 67 ends at 760, so the next span in the file, account_delete_account_desc, begins
 * at 762.
 */
@delegate:ResourceContentHash(-616111006)
internal val Res.string.account_cannot_delete_title: StringResource by lazy {
      StringResource("string:account_cannot_delete_title", "account_cannot_delete_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 694, 67),
      ))
    }

/**
 * This key is declared before the other account_delete keys but is placed after them in the file.
 * account_delete_confirm ends at 945 + 150 − 1 = 1094, 1095 is skipped, and this span covers 1096
 * to 1125. The same hash value appears on cd_delete and data_delete.
 */
@delegate:ResourceContentHash(-1959108374)
internal val Res.string.account_delete: StringResource by lazy {
      StringResource("string:account_delete", "account_delete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1096, 30),
      ))
    }

/**
 * This span sits between its _desc variant (762 to 892) and account_delete_confirm (945), so
 * offsets within the account_delete group do not follow declaration order.
 */
@delegate:ResourceContentHash(777260309)
internal val Res.string.account_delete_account: StringResource by lazy {
      StringResource("string:account_delete_account", "account_delete_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 894, 50),
      ))
    }

@delegate:ResourceContentHash(1027360383)
internal val Res.string.account_delete_account_desc: StringResource by lazy {
      StringResource("string:account_delete_account_desc", "account_delete_account_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 762, 131),
      ))
    }

@delegate:ResourceContentHash(2052783470)
internal val Res.string.account_delete_confirm: StringResource by lazy {
      StringResource("string:account_delete_confirm", "account_delete_confirm", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 945, 150),
      ))
    }

@delegate:ResourceContentHash(-1713180008)
internal val Res.string.account_email: StringResource by lazy {
      StringResource("string:account_email", "account_email", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1127, 29),
      ))
    }

@delegate:ResourceContentHash(-14492519)
internal val Res.string.account_got_it: StringResource by lazy {
      StringResource("string:account_got_it", "account_got_it", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1157, 30),
      ))
    }

@delegate:ResourceContentHash(434763486)
internal val Res.string.account_name: StringResource by lazy {
      StringResource("string:account_name", "account_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1188, 28),
      ))
    }

/**
 * account_sign_out_desc starts at 1217 with size 73 and ends at 1289, so this shorter key's span
 * starts at 1291, after its longer sibling rather than before it.
 */
@delegate:ResourceContentHash(1425617082)
internal val Res.string.account_sign_out: StringResource by lazy {
      StringResource("string:account_sign_out", "account_sign_out", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1291, 36),
      ))
    }

@delegate:ResourceContentHash(1867308686)
internal val Res.string.account_sign_out_desc: StringResource by lazy {
      StringResource("string:account_sign_out_desc", "account_sign_out_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1217, 73),
      ))
    }

/**
 * billing_cancel comes last among the four billing_cancel keys in the file: _desc at 1328,
 * _subscription at 1448, billing_cancels at 1512, then this key at 1512 + 39 + 1 = 1552. Its hash
 * value repeats on dictionary_cancel.
 */
@delegate:ResourceContentHash(-1320945082)
internal val Res.string.billing_cancel: StringResource by lazy {
      StringResource("string:billing_cancel", "billing_cancel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1552, 30),
      ))
    }

/**
 * This span starts at 1328, one position past account_sign_out's span, which ends at 1291 + 36 − 1
 * = 1326.
 */
@delegate:ResourceContentHash(1706184016)
internal val Res.string.billing_cancel_desc: StringResource by lazy {
      StringResource("string:billing_cancel_desc", "billing_cancel_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1328, 119),
      ))
    }

@delegate:ResourceContentHash(1909895264)
internal val Res.string.billing_cancel_subscription: StringResource by lazy {
      StringResource("string:billing_cancel_subscription", "billing_cancel_subscription", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1448, 63),
      ))
    }

@delegate:ResourceContentHash(-1047300779)
internal val Res.string.billing_cancels: StringResource by lazy {
      StringResource("string:billing_cancels", "billing_cancels", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1512, 39),
      ))
    }

@delegate:ResourceContentHash(-614756277)
internal val Res.string.billing_change_plan: StringResource by lazy {
      StringResource("string:billing_change_plan", "billing_change_plan", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1583, 43),
      ))
    }

/**
 * billing_manage_plan_desc occupies 1627 to 1702, so this shorter key's span begins at 1704 and
 * covers 43 positions, up to 1746.
 */
@delegate:ResourceContentHash(-1995184689)
internal val Res.string.billing_manage_plan: StringResource by lazy {
      StringResource("string:billing_manage_plan", "billing_manage_plan", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1704, 43),
      ))
    }

@delegate:ResourceContentHash(2042083650)
internal val Res.string.billing_manage_plan_desc: StringResource by lazy {
      StringResource("string:billing_manage_plan_desc", "billing_manage_plan_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1627, 76),
      ))
    }

/**
 * billing_monthly_usage through billing_plan (1748, 1798, 1856, 1906) follow each other in key
 * order, each starting one past the previous end; for example, 1748 + 49 + 1 = 1798.
 */
@delegate:ResourceContentHash(568743416)
internal val Res.string.billing_monthly_usage: StringResource by lazy {
      StringResource("string:billing_monthly_usage", "billing_monthly_usage", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1748, 49),
      ))
    }

@delegate:ResourceContentHash(-907397860)
internal val Res.string.billing_next_billing_date: StringResource by lazy {
      StringResource("string:billing_next_billing_date", "billing_next_billing_date", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1798, 57),
      ))
    }

@delegate:ResourceContentHash(-1708461699)
internal val Res.string.billing_not_available: StringResource by lazy {
      StringResource("string:billing_not_available", "billing_not_available", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1856, 49),
      ))
    }

@delegate:ResourceContentHash(-62160217)
internal val Res.string.billing_plan: StringResource by lazy {
      StringResource("string:billing_plan", "billing_plan", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1906, 28),
      ))
    }

/**
 * This is the third span of the reactivate group in file order: _desc at 1935, _subscription at
 * 2055, then this key at 2055 + 71 + 1 = 2127.
 */
@delegate:ResourceContentHash(-174148116)
internal val Res.string.billing_reactivate: StringResource by lazy {
      StringResource("string:billing_reactivate", "billing_reactivate", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2127, 42),
      ))
    }

@delegate:ResourceContentHash(-1937257662)
internal val Res.string.billing_reactivate_desc: StringResource by lazy {
      StringResource("string:billing_reactivate_desc", "billing_reactivate_desc", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1935, 119),
      ))
    }

/**
 * 2055 = 1935 + 119 + 1: the _subscription variant follows _desc, and both come before
 * billing_reactivate.
 */
@delegate:ResourceContentHash(646313797)
internal val Res.string.billing_reactivate_subscription: StringResource by lazy {
      StringResource("string:billing_reactivate_subscription", "billing_reactivate_subscription", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2055, 71),
      ))
    }

/**
 * billing_status at 2170 follows billing_reactivate, whose span ends at 2127 + 42 − 1 = 2168.
 */
@delegate:ResourceContentHash(-1720241764)
internal val Res.string.billing_status: StringResource by lazy {
      StringResource("string:billing_status", "billing_status", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2170, 30),
      ))
    }

@delegate:ResourceContentHash(-226821379)
internal val Res.string.billing_words_count: StringResource by lazy {
      StringResource("string:billing_words_count", "billing_words_count", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2201, 43),
      ))
    }

/**
 * Offset 2245 = 2201 + 43 + 1, directly after billing_words_count.
 */
@delegate:ResourceContentHash(-1910449398)
internal val Res.string.bubble_unavailable_action: StringResource by lazy {
      StringResource("string:bubble_unavailable_action", "bubble_unavailable_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2245, 45),
      ))
    }

/**
 * The cd_ keys start at 2291; cd_close covers 24 positions, 2291 to 2314.
 */
@delegate:ResourceContentHash(111733814)
internal val Res.string.cd_close: StringResource by lazy {
      StringResource("string:cd_close", "cd_close", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2291, 24),
      ))
    }

/**
 * The hash value here also appears on copy_label in String1_commonMain.
 */
@delegate:ResourceContentHash(-1690890549)
internal val Res.string.cd_copy: StringResource by lazy {
      StringResource("string:cd_copy", "cd_copy", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2316, 23),
      ))
    }

/**
 * This key shares its hash value with account_delete above and with data_delete in
 * String1_commonMain.
 */
@delegate:ResourceContentHash(-1959108374)
internal val Res.string.cd_delete: StringResource by lazy {
      StringResource("string:cd_delete", "cd_delete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2340, 25),
      ))
    }

/**
 * cd_edit is placed after cd_edit_shortcut in the file: that span runs 2366 to 2409, 2410 is
 * skipped, and this one starts at 2411.
 */
@delegate:ResourceContentHash(-760963424)
internal val Res.string.cd_edit: StringResource by lazy {
      StringResource("string:cd_edit", "cd_edit", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2411, 23),
      ))
    }

@delegate:ResourceContentHash(1426770659)
internal val Res.string.cd_edit_shortcut: StringResource by lazy {
      StringResource("string:cd_edit_shortcut", "cd_edit_shortcut", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2366, 44),
      ))
    }

/**
 * The seven cd_format_ spans run in key order, from 2435 (bold) to 2684 (underline), each starting
 * one past the previous end.
 */
@delegate:ResourceContentHash(-871818083)
internal val Res.string.cd_format_bold: StringResource by lazy {
      StringResource("string:cd_format_bold", "cd_format_bold", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2435, 30),
      ))
    }

@delegate:ResourceContentHash(1035000764)
internal val Res.string.cd_format_bullet_list: StringResource by lazy {
      StringResource("string:cd_format_bullet_list", "cd_format_bullet_list", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2466, 49),
      ))
    }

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

/**
 * cd_logo covers 27 positions from 2724, right after cd_format_underline at 2684 + 39 + 1.
 */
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

/**
 * This is the last span of this file: 2893 + 25 − 1 = 2917, 2918 is skipped, and common_not_now in
 * String1_commonMain continues at 2919.
 */
@delegate:ResourceContentHash(1801743962)
internal val Res.string.cd_search: StringResource by lazy {
      StringResource("string:cd_search", "cd_search", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2893, 25),
      ))
    }

/**
 * Puts each of the 47 handles into the caller's map under its key. Reading each property forces
 * its lazy initializer, so all 47 StringResource objects exist after one call. put replaces any
 * value already stored for a key, so a second call on the same map leaves these keys mapped to the
 * same handles.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // The map keys are the bare keys, without the "string:" prefix that the StringResource ids
  // carry.
  map.put("accessibility_disclosure_markdown", Res.string.accessibility_disclosure_markdown)
  map.put("account_cannot_delete_message", Res.string.account_cannot_delete_message)
  map.put("account_cannot_delete_title", Res.string.account_cannot_delete_title)
  // account_delete is added here in key order, though its span lies after account_delete_confirm's
  // in the file; the map is keyed by name, so offsets play no part in these entries.
  map.put("account_delete", Res.string.account_delete)
  map.put("account_delete_account", Res.string.account_delete_account)
  map.put("account_delete_account_desc", Res.string.account_delete_account_desc)
  map.put("account_delete_confirm", Res.string.account_delete_confirm)
  map.put("account_email", Res.string.account_email)
  map.put("account_got_it", Res.string.account_got_it)
  map.put("account_name", Res.string.account_name)
  map.put("account_sign_out", Res.string.account_sign_out)
  map.put("account_sign_out_desc", Res.string.account_sign_out_desc)
  // billing_cancel goes in before billing_cancels here by key order, the reverse of their order in
  // the file.
  map.put("billing_cancel", Res.string.billing_cancel)
  map.put("billing_cancel_desc", Res.string.billing_cancel_desc)
  map.put("billing_cancel_subscription", Res.string.billing_cancel_subscription)
  map.put("billing_cancels", Res.string.billing_cancels)
  map.put("billing_change_plan", Res.string.billing_change_plan)
  map.put("billing_manage_plan", Res.string.billing_manage_plan)
  map.put("billing_manage_plan_desc", Res.string.billing_manage_plan_desc)
  map.put("billing_monthly_usage", Res.string.billing_monthly_usage)
  map.put("billing_next_billing_date", Res.string.billing_next_billing_date)
  map.put("billing_not_available", Res.string.billing_not_available)
  map.put("billing_plan", Res.string.billing_plan)
  map.put("billing_reactivate", Res.string.billing_reactivate)
  map.put("billing_reactivate_desc", Res.string.billing_reactivate_desc)
  map.put("billing_reactivate_subscription", Res.string.billing_reactivate_subscription)
  map.put("billing_status", Res.string.billing_status)
  map.put("billing_words_count", Res.string.billing_words_count)
  map.put("bubble_unavailable_action", Res.string.bubble_unavailable_action)
  map.put("cd_close", Res.string.cd_close)
  map.put("cd_copy", Res.string.cd_copy)
  map.put("cd_delete", Res.string.cd_delete)
  map.put("cd_edit", Res.string.cd_edit)
  map.put("cd_edit_shortcut", Res.string.cd_edit_shortcut)
  map.put("cd_format_bold", Res.string.cd_format_bold)
  map.put("cd_format_bullet_list", Res.string.cd_format_bullet_list)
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
  // None of the 47 keys put here recurs in _collectCommonMainString1Resources, so an empty map
  // filled by both functions ends with 94 entries.
  map.put("cd_search", Res.string.cd_search)
}
