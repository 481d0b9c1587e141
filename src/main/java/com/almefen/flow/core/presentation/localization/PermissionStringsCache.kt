package com.almefen.flow.core.presentation.localization

import com.almefen.flow.core.presentation.platform.permission.Permission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Per-permission accessor for on-device permission strings.
 *
 * [isLoaded] flips to true once [loadAll] has completed; until then
 * [permission] returns the default strings.
 */
class PermissionStringsCache(
  private val loader: suspend () -> PermissionCacheData = { loadPermissionStrings() },
) {

  private val _isLoaded = MutableStateFlow(false)
  val isLoaded: StateFlow<Boolean> = _isLoaded.asStateFlow()

  private var cached: PermissionCacheData? = null

  /**
   * Loads translations from the configured [loader].
   */
  suspend fun loadAll() {
    // If the loader throws, cached and isLoaded stay unchanged and permission() keeps returning
    // defaults.
    val data = loader()
    // The cache is assigned before the flag flips, so an observer that sees isLoaded true always
    // finds the loaded data in permission().
    cached = data
    _isLoaded.value = true
  }

  /**
   * Returns the [PermissionStrings] for [permission]. Falls back to the
   * defaults when the on-device lookup misses or the cache has not loaded yet.
   */
  fun permission(permission: Permission): PermissionStrings {
    // A null cache or a null lookup both fall through to the defaults, so this never returns null.
    return cached?.permission(permission)
      ?: DefaultPermissionStrings.forPermission(permission)
  }
}
