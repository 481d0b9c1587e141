/*
 * Builds a Nonce from a string returned by generateUUID, paired with the lowercase hex form of the
 * hashSha256 digest of that string's UTF-8 bytes.
 */
package com.almefen.flow.core.presentation.platform.utils

import com.almefen.flow.core.domain.values.generateUUID

private const val BYTE_MASK = 255
private const val HEX_RADIX = 16
private const val HEX_PAD_LENGTH = 2
private const val HEX_PAD_CHAR = '0'

fun generateNonce(): Nonce {
    val rawNonce: String = generateUUID()

    val bytes = rawNonce.encodeToByteArray()
    val digest: ByteArray = hashSha256(bytes)
    // Masking with 255 turns each signed byte into 0..255, and padding keeps two digits per byte,
    // so 10 gives "0a" and -1 gives "ff".
    val hashedNonce: String = digest.joinToString("") { byte ->
        byte.toInt().and(BYTE_MASK).toString(HEX_RADIX).padStart(HEX_PAD_LENGTH, HEX_PAD_CHAR)
    }

    return Nonce(rawNonce = rawNonce, hashedNonce = hashedNonce)
}
