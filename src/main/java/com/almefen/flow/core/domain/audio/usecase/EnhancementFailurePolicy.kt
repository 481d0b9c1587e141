package com.almefen.flow.core.domain.audio.usecase

/** What to do when an LLM stage fails mid-pipeline. */
enum class EnhancementFailurePolicy {
    /**
     * Default in invoke: a failed LLM stage falls back locally.
     */
    LOCAL_FALLBACK,

    /**
     * A failed LLM stage is emitted as a failure event instead.
     */
    EMIT_FAILURE,
}
