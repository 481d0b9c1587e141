/*
 * An empty class whose internal constructor limits creation to this module.
 */
package com.almefen.flow.core.presentation.coordinator

class DictationFlowManagerTerminationLockClosure internal constructor()
