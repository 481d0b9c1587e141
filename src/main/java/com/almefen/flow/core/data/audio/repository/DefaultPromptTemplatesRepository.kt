/*
 * Serves the active prompt template for a processing context from the local database, refreshing
 * that database from the backend table first on every request. A failed refresh is only logged, so
 * the cached rows answer when the backend is unreachable; only a database error makes getTemplate
 * fail. Cancellation passes through both levels.
 */
package com.almefen.flow.core.data.audio.repository

import com.almefen.flow.core.data.audio.network.dto.PromptTemplateDto
import com.almefen.flow.core.data.database.dao.PromptTemplateDao
import com.almefen.flow.core.data.database.entity.PromptTemplateEntity
import com.almefen.flow.core.domain.audio.entities.PromptTemplate
import com.almefen.flow.core.domain.audio.enums.ProcessingContext
import com.almefen.flow.core.domain.audio.repository.PromptTemplatesRepository
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.from
import kotlinx.coroutines.CancellationException

/**
 * Prompt templates from the backend's prompt_templates table, cached in the local database; the
 * cache answers when the backend cannot.
 */
class DefaultPromptTemplatesRepository(
    private val promptTemplateDao: PromptTemplateDao,
    private val supabaseClient: SupabaseClient,
) : PromptTemplatesRepository, Loggeable {

    override suspend fun getTemplate(context: ProcessingContext): Result<PromptTemplate?> = try {
        // The refresh runs before the read, so rows fetched successfully are visible in the same
        // call.
        refresh()
        // Null when no active template is stored for the context key; that is a Success, not a
        // Failure.
        Result.Success(promptTemplateDao.getActiveByContext(context.key)?.toDomain())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppError())
    }

    private suspend fun refresh() {
        try {
            // This reads every row of the table, not only the active ones or the requested
            // context.
            val rows = supabaseClient.from(TABLE).select().decodeList<PromptTemplateDto>()
            promptTemplateDao.upsertAll(rows.map { it.toEntity() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Errors are swallowed here on purpose, so getTemplate falls back to whatever is
            // already cached.
            warn { "Prompt templates not refreshed: ${e.message}" }
        }
    }

    private fun PromptTemplateDto.toEntity() = PromptTemplateEntity(
        id = id,
        context = context,
        name = name,
        description = description,
        systemPrompt = systemPrompt,
        isActive = isActive,
        createdAt = createdAt,
        updatedAt = updatedAt,
    )

    /**
     * The domain template keeps only the id, context, name and system prompt.
     */
    private fun PromptTemplateEntity.toDomain() = PromptTemplate(id = id, context = context, name = name, systemPrompt = systemPrompt)

    private companion object {
        const val TABLE = "prompt_templates"
    }
}
