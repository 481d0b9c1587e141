package com.almefen.flow.core.data.audio.monitor

/**
 * Watches for capture devices being connected or removed while started.
 */
interface AudioDeviceMonitor {
    /**
     * Changes are reported from this call until stopMonitoring.
     */
    fun startMonitoring()

    fun stopMonitoring()
}
