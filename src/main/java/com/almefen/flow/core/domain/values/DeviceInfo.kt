package com.almefen.flow.core.domain.values

/** What the program knows of the machine it runs on, for analytics and crash reports. */
data class DeviceInfo(
    val deviceId: String,
    val osName: String,
    val osVersion: String,
    val appVersion: String,
    val locale: String,
)
