package com.almefen.flow.core.domain.config.entity

import com.almefen.flow.core.domain.platform.PlatformType

/** What the running build is: its version and the platform it runs as. */
data class EnvConfig(
    val appVersion: String,
    val platform: PlatformType,
)
