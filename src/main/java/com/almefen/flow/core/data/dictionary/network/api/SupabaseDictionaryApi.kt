/*
 * Reads and writes a user's dictionary entries in the Supabase table user_dictionary, each method
 * sending one Postgrest request through the injected client.
 */
package com.almefen.flow.core.data.dictionary.network.api

import com.almefen.flow.core.data.dictionary.network.dto.DictionaryEntryDto
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import org.koin.core.annotation.Factory

/**
 * Koin builds a new instance for each injection and provides it as DictionaryApi.
 */
@Factory(binds = [DictionaryApi::class])
class SupabaseDictionaryApi(private val supabaseClient: SupabaseClient) : DictionaryApi {

    override suspend fun getEntriesByUserId(userId: String): List<DictionaryEntryDto> {
        return supabaseClient.from("user_dictionary")
            .select {
                filter {
                    // Only rows for this user are decoded; an unknown id yields an empty list.
                    DictionaryEntryDto::userId eq userId
                }
            }
            .decodeList<DictionaryEntryDto>()
    }

    override suspend fun addEntry(entry: DictionaryEntryDto) {
        supabaseClient.from("user_dictionary").upsert(entry)
    }

    /**
     * Like addEntry this upserts, so a row with the same key is replaced instead of failing.
     */
    override suspend fun updateEntry(entry: DictionaryEntryDto) {
        supabaseClient.from("user_dictionary").upsert(entry)
    }

    override suspend fun deleteEntry(id: String) {
        supabaseClient.from("user_dictionary")
            .delete {
                filter {
                    DictionaryEntryDto::id eq id
                }
            }
    }

    /**
     * Changes only is_enabled on the row with this id.
     */
    override suspend fun toggleEntry(id: String, isEnabled: Boolean) {
        supabaseClient.from("user_dictionary")
            .update({
                set("is_enabled", isEnabled)
            }) {
                filter {
                    DictionaryEntryDto::id eq id
                }
            }
    }
}
