/*
 * Enumerates the two warm-session owners: the user and an onboarding test.
 */
package com.almefen.flow.core.presentation.coordinator

enum class WarmSessionOwner {
    USER,
    ONBOARDING_TEST,
}
