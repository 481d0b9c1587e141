/*
 * Sorts release notes into new features, improvements and fixes.
 */
package com.almefen.flow.core.domain.releasenotes.model

enum class ReleaseNoteCategory {
    NewFeatures,
    Improvements,
    Fixes,
}
