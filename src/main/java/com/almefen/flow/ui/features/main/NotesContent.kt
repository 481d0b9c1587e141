/*
 * Decodes the Notes route from the back stack entry being composed and opens NotesScreen on the
 * tab that the route's tabType returns.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import androidx.navigation.toRoute
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.ui.features.notes.list.NotesScreen

@Composable
fun NotesContent() {
    val notes = currentBackStackEntry().toRoute<Destination.Main.Notes>()
    NotesScreen(initialTab = notes.tabType())
}
