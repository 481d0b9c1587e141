/*
 * Wraps a recorder failure as an IllegalStateException that reuses its description and cause.
 */
package com.almefen.flow.core.domain.audio.service

class AudioRecorderFailureException(val failure: AudioRecorderFailure) :
    IllegalStateException(failure.description, failure.cause)
