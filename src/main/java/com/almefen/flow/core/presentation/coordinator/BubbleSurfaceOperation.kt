/*
 * Enumerates four surface operations; ordinal and entries follow declaration order.
 */
package com.almefen.flow.core.presentation.coordinator

enum class BubbleSurfaceOperation {
    Initialize,
    Attach,
    Detach,
    Verify,
}
