/*
 * Lists the reasons a recording can end as cancelled, for analytics.
 */
package com.almefen.flow.core.domain.analytics

enum class RecordingCancelledReason {
    USER_CANCELLED,
    DISCARDED,
    MISSING_PERMISSIONS,
    SYSTEM_AUDIO_INTERRUPTION,
    APP_BACKGROUND
}
