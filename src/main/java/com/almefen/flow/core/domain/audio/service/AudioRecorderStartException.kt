/*
 * Start-specific exception that holds a recorder failure and takes its message and cause from it.
 */
package com.almefen.flow.core.domain.audio.service

class AudioRecorderStartException(val failure: AudioRecorderFailure) :
    IllegalStateException(failure.description, failure.cause)
