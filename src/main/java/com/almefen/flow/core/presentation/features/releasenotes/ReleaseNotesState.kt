/*
 * Immutable snapshot of the release notes screen: it starts out loading, with the fixes section
 * collapsed and the improvements section open.
 */
package com.almefen.flow.core.presentation.features.releasenotes

import com.almefen.flow.core.domain.releasenotes.model.ReleaseVersionNotes

data class ReleaseNotesState(
    val isLoading: Boolean = true,
    val versions: List<ReleaseVersionNotes> = emptyList(),
    val selectedIndex: Int = 0,
    val isFixesExpanded: Boolean = false,
    val isImprovementsExpanded: Boolean = true,
    val isVersionsEmpty: Boolean = false,
    val errorMessage: String? = null
)
