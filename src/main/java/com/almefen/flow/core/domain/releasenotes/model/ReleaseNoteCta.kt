/*
 * Pairs a release note's call-to-action label with its deeplink.
 */
package com.almefen.flow.core.domain.releasenotes.model

data class ReleaseNoteCta(
    val label: String,
    val deeplink: String,
)
