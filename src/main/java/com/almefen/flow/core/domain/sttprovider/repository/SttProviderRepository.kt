package com.almefen.flow.core.domain.sttprovider.repository

import com.almefen.flow.core.domain.sttprovider.model.SttProvider
import com.almefen.flow.core.domain.values.Result

/** The speech-to-text providers, as last synced from the backend. */
interface SttProviderRepository {
    /**
     * Every active provider with its language and feature priorities, which provider resolution
     * compares.
     */
    suspend fun getProviders(): Result<List<SttProvider>>

    /** The codes of the languages at least one active provider transcribes. */
    suspend fun getSupportedLanguageCodes(): Result<List<String>>
}
