package com.almefen.flow.core.data.language.network

import com.almefen.flow.core.data.language.network.dto.LanguageDto

/**
 * Implemented by DefaultLanguageApi over the languages table.
 */
interface LanguageApi {
    /** The active languages; throws on failure. */
    suspend fun getAll(): List<LanguageDto>
}
