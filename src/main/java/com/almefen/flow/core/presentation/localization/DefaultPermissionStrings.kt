/*
 * Supplies fixed English text for each permission step by mapping a Permission to a newly built
 * PermissionStrings with title, intro and outcome messages. The when is an expression with no else
 * branch, so it must cover every Permission case, and a new Permission value will not compile
 * until a branch is added here. Accessibility is matched with is, so any instance of that type
 * gets the same strings, while the other branches compare against single values. Only
 * Accessibility supplies skippedResponse; the rest omit it and rely on the constructor's default.
 */
package com.almefen.flow.core.presentation.localization

import com.almefen.flow.core.presentation.platform.permission.Permission

/**
 * Provides default English strings for permission screens.
 */
public object DefaultPermissionStrings {

    /**
     * The suppressions silence complexity and length rules that this single long when trips, and
     * each call constructs a new PermissionStrings instead of returning a cached one.
     */
    @Suppress("ComplexMethod", "LongMethod")
    public fun forPermission(permission: Permission): PermissionStrings =
        when (permission) {
            Permission.Microphone -> PermissionStrings(
                sectionTitle = "Microphone",
                intro = "To transform your voice into text, Oravo needs access to your microphone. " +
                    "This allows the app to listen and accurately transcribe everything you say in real-time.",
                granted = "\u2713 Microphone access granted",
                skipped = "I'll grant microphone access later",
                denied = "Microphone access is required to use Oravo. " +
                    "Please tap the button below to grant it.",
                permanentlyDenied = "Microphone access was permanently denied. " +
                    "Tap 'Open Settings' below to enable it — then come back to continue.",
            )
            // KeyboardExtension is the only branch whose skipped is null, so this step offers no
            // skip text; its denied and permanently-denied messages ask the user to enable the
            // keyboard and Full Access, open it once in a text field, then return.
            Permission.KeyboardExtension -> PermissionStrings(
                sectionTitle = "Keyboard",
                intro = "Oravo needs its keyboard enabled on iPhone so you can dictate inside any app. " +
                    "Full Access is required because iOS only lets the keyboard share data with the main " +
                    "Oravo app through the shared container when Full Access is on. " +
                    "You can enable both from Oravo's Settings page.",
                granted = "\u2713 OravoKeyboard is ready",
                skipped = null,
                denied = "I still need OravoKeyboard to be enabled and Full Access turned on. " +
                    "After turning them on in Oravo's Settings page, open OravoKeyboard once in any text field, " +
                    "then come back and tap Continue.",
                permanentlyDenied = "OravoKeyboard still needs to be enabled in Oravo's Settings page. " +
                    "Turn on the keyboard and Full Access, open it once in any text field, " +
                    "then come back to continue.",
            )
            is Permission.Accessibility -> PermissionStrings(
                sectionTitle = "Accessibility",
                intro = "Accessibility helps Oravo work seamlessly across your apps. " +
                    "It allows Oravo to insert transcribed text directly into the text field you're using.",
                granted = "\u2713 Accessibility enabled",
                skipped = "Not now, I'll enable Accessibility later",
                skippedResponse = "No problem. Oravo can still transcribe your speech and copy the result to your clipboard. " +
                    "Accessibility only lets Oravo insert the text directly into the field you're using.",
                denied = "Accessibility permission is required for Oravo to insert text into other apps. " +
                    "Please enable it to continue.",
                permanentlyDenied = "Accessibility permission was permanently denied. " +
                    "Tap 'Open Settings' below to enable it — then come back to continue.",
            )
            // The overlay permission backs the recording bubble drawn above other apps; like
            // Microphone and Accessibility, its permanently-denied text points at the 'Open
            // Settings' button.
            Permission.DisplayOverOtherApps -> PermissionStrings(
                sectionTitle = "Display over apps",
                intro = "To show the recording bubble on top of other apps, " +
                    "we need the 'Display over other apps' permission.",
                granted = "\u2713 Overlay permission granted",
                skipped = "I'll allow display over other apps later",
                denied = "The overlay permission is required to show the recording bubble. " +
                    "Please grant it to continue.",
                permanentlyDenied = "Overlay permission was permanently denied. " +
                    "Tap 'Open Settings' below to enable it — then come back to continue.",
            )
            // Notifications is optional, so denied and permanentlyDenied share identical
            // reassuring text and both outcomes read as a choice rather than a blocker.
            Permission.Notifications -> PermissionStrings(
                sectionTitle = "Notifications",
                intro = "To keep you informed about transcription activity, " +
                    "Oravo can send notifications. This is optional — " +
                    "you can skip it and enable it later in Settings.",
                granted = "\u2713 Notifications enabled",
                skipped = "Not now, I'll enable notifications later",
                denied = "No problem — you can enable notifications later in Settings if you change your mind.",
                permanentlyDenied = "No problem — you can enable notifications later in Settings if you change your mind.",
            )
            // Autostart is worded as the final, optional step, so granted reads as a completion
            // message; denied and permanentlyDenied are identical, and the intro states that
            // autostart does not restore the recording bubble after a reboot.
            Permission.Autostart -> PermissionStrings(
                sectionTitle = "Autostart",
                intro = "One last recommendation: Autostart can improve Oravo availability after a system " +
                    "interruption. It does not restore the recording bubble after a reboot; open Oravo to " +
                    "resume. This is optional — tap 'Open Settings' to enable it, or skip to finish.",
                granted = "\u2713 All set!",
                skipped = "Not now, I'll enable Autostart later",
                denied = "No problem! You can enable Autostart later in your phone's security settings.",
                permanentlyDenied = "No problem! You can enable Autostart later in your phone's security settings.",
            )
        }
}
