package com.almefen.flow.core.domain.utils

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Wall-clock time, so it jumps when the system clock is changed.
 */
fun currentTimeMillis(): Long = Clock.System.now().toEpochMilliseconds()

/** Epoch millis as an ISO-8601 instant, the form the backend stores timestamps in. */
fun Long.toTimeString(): String = Instant.fromEpochMilliseconds(this).toString()

/** An ISO-8601 timestamp (as [toTimeString] writes it, or with an offset) as epoch millis. */
fun String.toTimeMillis(): Long = Instant.parse(this).toEpochMilliseconds()

/**
 * Reads the system zone on each call unless timeZone is given.
 */
fun Long.toLocalDateTime(timeZone: TimeZone = TimeZone.currentSystemDefault()): LocalDateTime =
    Instant.fromEpochMilliseconds(this).toLocalDateTime(timeZone)
