package com.almefen.flow.core.domain.audio.usecase

/**
 * LLM dispatch strategy.
 */
enum class EnhancementDispatchPolicy {
    /**
     * Tiered dispatch, as opposed to always sending to the remote LLM.
     */
    TIERED,

    /**
     * Always dispatches to the remote LLM.
     */
    FORCE_REMOTE_LLM,
}
