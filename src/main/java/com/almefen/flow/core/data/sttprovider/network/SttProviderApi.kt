/*
 * Lists the four whole-table reads that the provider repository runs during sync, each mirrored
 * into the local database.
 */
package com.almefen.flow.core.data.sttprovider.network

import com.almefen.flow.core.data.sttprovider.network.dto.SttFeatureDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderFeatureDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderLanguageDto

/** The backend's speech-to-text provider tables; calls throw on failure. */
interface SttProviderApi {
    suspend fun getProviders(): List<SttProviderDto>

    suspend fun getFeatures(): List<SttFeatureDto>

    /**
     * Rows linking a provider to a language code with a priority.
     */
    suspend fun getProviderLanguages(): List<SttProviderLanguageDto>

    suspend fun getProviderFeatures(): List<SttProviderFeatureDto>
}
