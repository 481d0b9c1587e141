package com.almefen.flow.core.presentation.features.root.coordinator

/**
 * Tells the coordinator a flow handler has finished processing a recording.
 */
fun interface ProcessingCallback {
    /**
     * This is a fun interface, so a lambda can be passed wherever a callback is expected.
     */
    fun onProcessingCompleted()
}
