/*
 * Lists the phases a lifecycle event reports for a warm session.
 */
package com.almefen.flow.core.domain.events

enum class WarmSessionPhase {
    INACTIVE,
    STARTING,
    ACTIVE,
    FAILED,
}
