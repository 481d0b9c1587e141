package com.almefen.flow.core.presentation.coordinator

/**
 * Monitor object that guards the warm-session lifecycle inside [WarmSessionCoordinator].
 */
class WarmSessionCoordinatorLifecycleLockClosure internal constructor()
