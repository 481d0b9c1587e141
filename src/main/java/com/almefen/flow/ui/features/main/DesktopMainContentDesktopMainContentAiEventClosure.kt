/*
 * Wraps an AiProcessingViewModel as a one-argument function that forwards each AiProcessingEvent
 * to that view model's onEvent, so the view model can be passed wherever an event callback is
 * expected.
 */
package com.almefen.flow.ui.features.main

import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingEvent
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity, owner class, method name and JVM signature passed up describe the referenced onEvent;
 * the receiver must be an AiProcessingViewModel, or invoke fails with a ClassCastException.
 */
internal class DesktopMainContentDesktopMainContentAiEventClosure(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    AiProcessingViewModel::class.java,
    "onEvent",
    "onEvent(Lcom/almefen/flow/core/presentation/features/setting/ai/AiProcessingEvent;)V",
    0
), Function1<AiProcessingEvent, Unit> {
    override fun invoke(event: AiProcessingEvent) {
        (receiver as AiProcessingViewModel).onEvent(event)
    }
}
