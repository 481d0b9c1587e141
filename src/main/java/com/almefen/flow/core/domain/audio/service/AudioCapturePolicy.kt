/*
 * Sets whether captured audio is kept or thrown away.
 */
package com.almefen.flow.core.domain.audio.service

enum class AudioCapturePolicy {
    Persist, Discard
}
