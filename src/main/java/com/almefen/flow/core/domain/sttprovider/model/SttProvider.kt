package com.almefen.flow.core.domain.sttprovider.model

/**
 * An active speech-to-text provider with the languages and features it supports, each with the
 * provider's priority for it (higher is preferred).
 */
data class SttProvider(
    val key: String,
    val name: String,
    val languages: Map<String, Int>,
    val features: Map<String, Int>,
)
