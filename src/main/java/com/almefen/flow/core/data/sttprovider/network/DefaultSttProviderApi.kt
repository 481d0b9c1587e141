/*
 * Fetches the four speech-to-text catalogue tables in full through the Supabase client, one
 * request per table, and decodes each reply into its DTO list. Exceptions are left to the caller.
 */
package com.almefen.flow.core.data.sttprovider.network

import com.almefen.flow.core.data.sttprovider.network.dto.SttFeatureDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderFeatureDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderLanguageDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import org.koin.core.annotation.Factory

@Factory(binds = [SttProviderApi::class])
class DefaultSttProviderApi(
    private val supabase: SupabaseClient,
) : SttProviderApi {
    /**
     * No filter is applied, so inactive rows are fetched too and stored by sync.
     */
    override suspend fun getProviders(): List<SttProviderDto> = supabase.postgrest.from("stt_providers").select().decodeList()

    override suspend fun getFeatures(): List<SttFeatureDto> = supabase.postgrest.from("stt_features").select().decodeList()

    /**
     * Link rows for every provider; the repository groups them by provider key.
     */
    override suspend fun getProviderLanguages(): List<SttProviderLanguageDto> =
        supabase.postgrest.from("stt_provider_languages").select().decodeList()

    override suspend fun getProviderFeatures(): List<SttProviderFeatureDto> =
        supabase.postgrest.from("stt_provider_features").select().decodeList()
}
