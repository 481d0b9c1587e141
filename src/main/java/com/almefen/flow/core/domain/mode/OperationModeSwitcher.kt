package com.almefen.flow.core.domain.mode

/**
 * Holds the operation mode the next recording runs in; screens that record for themselves switch
 * it and switch back when they are done.
 */
class OperationModeSwitcher(initialMode: OperationMode = OperationMode.STANDARD) {
    /**
     * Volatile, so a switch made on one thread is seen at once by readers on other threads.
     */
    @Volatile
    var operationMode: OperationMode = initialMode
        private set

    fun switchMode(mode: OperationMode) {
        operationMode = mode
    }
}
