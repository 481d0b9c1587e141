package com.almefen.flow.core.domain.analytics

/** One thing to count: its [name] and the values that describe it. */
data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, Any?> = emptyMap(),
)
