package com.almefen.flow.core.presentation.platform.utils

import java.security.MessageDigest

/** A sign-in nonce: the raw value is kept, only [hashedNonce] is handed to the provider. */
data class Nonce(
    val rawNonce: String,
    val hashedNonce: String,
)

/**
 * Returns the raw 32-byte SHA-256 digest, not yet encoded as text.
 */
fun hashSha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
