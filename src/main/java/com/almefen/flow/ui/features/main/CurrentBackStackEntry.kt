package com.almefen.flow.ui.features.main

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/**
 * The back stack entry of the destination being composed: NavHost provides each destination's
 * entry as its view model store owner, so a route wrapper reads its arguments from here.
 */
@Composable
internal fun currentBackStackEntry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry
