package com.almefen.flow.core.presentation.platform.onboarding

/** Proof left by the mobile keyboard extension that it was enabled and opened; null until then. */
interface KeyboardSetupProofStore {
    fun readProof(): String?
}
