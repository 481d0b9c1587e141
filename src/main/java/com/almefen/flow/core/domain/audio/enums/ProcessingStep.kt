package com.almefen.flow.core.domain.audio.enums

/**
 * The post-processing steps of a session, recorded in its summary.
 */
enum class ProcessingStep {
    /**
     * Adding a step means every exhaustive when over this enum must handle it.
     */
    ENHANCEMENT,
    UPLOAD,
    SAVE,
}
