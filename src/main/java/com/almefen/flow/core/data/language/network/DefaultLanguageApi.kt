package com.almefen.flow.core.data.language.network

import com.almefen.flow.core.data.language.network.dto.LanguageDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import org.koin.core.annotation.Factory

@Factory(binds = [LanguageApi::class])
class DefaultLanguageApi(
    private val supabase: SupabaseClient,
) : LanguageApi {
    /**
     * Only rows with active = true are requested, so every returned DTO has active set.
     */
    override suspend fun getAll(): List<LanguageDto> =
        supabase.postgrest.from("languages").select { filter { eq("active", true) } }.decodeList()
}
