/*
 * A flow handler that overrides only its mode, fixed to LOCAL; everything else comes from
 * TranscriptFlowHandler.
 */
package com.almefen.flow.core.presentation.features.root.coordinator

import com.almefen.flow.core.domain.mode.OperationMode

class TranscriptCoordinatorLocalTranscriptFlowHandlerClosure : TranscriptFlowHandler {

    override val mode: OperationMode = OperationMode.LOCAL
}
