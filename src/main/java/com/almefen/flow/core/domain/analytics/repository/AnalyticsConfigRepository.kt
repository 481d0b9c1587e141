package com.almefen.flow.core.domain.analytics.repository

import com.almefen.flow.core.domain.values.Result

/** Analytics settings kept on this machine, one text value per key. */
interface AnalyticsConfigRepository {
    suspend fun getValue(key: String): Result<String?>

    /**
     * There is no removal through this interface. A value can only be replaced with other text.
     */
    suspend fun setValue(key: String, value: String): Result<Unit>
}
