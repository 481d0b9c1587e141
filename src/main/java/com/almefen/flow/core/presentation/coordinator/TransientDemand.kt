/*
 * Demand is either inactive or active and owned by one keyboard session.
 */
package com.almefen.flow.core.presentation.coordinator

sealed interface TransientDemand {
    data object Inactive : TransientDemand
    data class Active(val owner: KeyboardSession) : TransientDemand
}
