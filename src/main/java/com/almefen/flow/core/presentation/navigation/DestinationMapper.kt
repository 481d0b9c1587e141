/*
 * Reduces Navigation Compose back-stack state to Destination values. One function maps the current
 * NavDestination to a main destination and collapses related routes onto a shared one. The other
 * picks out fullscreen overlay routes. In both, checks run top to bottom and the first matching
 * route class wins.
 */
package com.almefen.flow.core.presentation.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute

/**
 * A null destination yields Home, and a non-null one matching no listed route yields Unknown, so
 * this never returns null.
 */
fun NavDestination?.toMainNavigationDestination(): Destination {
    if (this == null) return Destination.Main.Home

    return when {
        hasRoute(Destination.Main.Home::class) -> Destination.Main.Home

        hasRoute(Destination.Main.Dictionary::class) -> Destination.Main.Dictionary

        hasRoute(Destination.Main.Shortcuts::class) -> Destination.Main.Shortcuts

        // All notes-related routes map to the quick notes destination.
        hasRoute(Destination.Main.Notes::class) -> Destination.Main.Notes.quick()

        hasRoute(Destination.Main.QuickNote::class) -> Destination.Main.Notes.quick()

        // QuickNote, MeetingRecorder and MeetingNote entries also become the quick notes
        // destination. Their route arguments are never read.
        hasRoute(Destination.Main.MeetingRecorder::class) -> Destination.Main.Notes.quick()

        hasRoute(Destination.Main.MeetingNote::class) -> Destination.Main.Notes.quick()

        hasRoute(Destination.Main.Style::class) -> Destination.Main.Style

        // Any Settings entry maps to the defaults without decoding its category argument.
        hasRoute(Destination.Main.Settings::class) -> Destination.Main.Settings.defaults()

        // PlansAndBilling maps to the default settings destination.
        hasRoute(Destination.Main.PlansAndBilling::class) -> Destination.Main.Settings.defaults()

        hasRoute(Destination.Main.ReleaseNotes::class) -> Destination.Main.ReleaseNotes()

        else -> Destination.Unknown
    }
}

/**
 * Returns null for a null entry or a route that is not an overlay.
 */
fun NavBackStackEntry?.toFullscreenOverlayDestination(): Destination.Main? {
    if (this == null) return null

    return when {
        destination.hasRoute(Destination.Main.Help::class) -> Destination.Main.Help

        destination.hasRoute(Destination.Main.Subscription::class) -> {
            // toRoute decodes the entry's arguments, so Subscription and ReleaseNotes keep their
            // parameters while the other overlays are returned directly.
            toRoute<Destination.Main.Subscription>()
        }

        destination.hasRoute(Destination.Main.PermissionRecovery::class) -> {
            Destination.Main.PermissionRecovery
        }

        destination.hasRoute(Destination.Main.WarmSession::class) -> {
            Destination.Main.WarmSession
        }

        destination.hasRoute(Destination.Main.ReleaseNotes::class) -> {
            toRoute<Destination.Main.ReleaseNotes>()
        }

        else -> null
    }
}
