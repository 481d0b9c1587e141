package com.almefen.flow.core.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.almefen.flow.core.data.database.entity.PromptTemplateEntity

/**
 * Room DAO for the AI prompt templates.
 */
@Dao
interface PromptTemplateDao {
    /**
     * Returns null when no template has the id.
     */
    @Query("SELECT * FROM prompt_templates WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): PromptTemplateEntity?

    /**
     * The active template for a processing context, or null when there is none.
     */
    @Query("SELECT * FROM prompt_templates WHERE context = :context AND is_active = 1 LIMIT 1")
    suspend fun getActiveByContext(context: String): PromptTemplateEntity?

    @Query("SELECT * FROM prompt_templates")
    suspend fun getAll(): List<PromptTemplateEntity>

    /**
     * Inserts a new id, or overwrites every column of the template with that id.
     */
    @Upsert
    suspend fun upsert(template: PromptTemplateEntity)

    @Upsert
    suspend fun upsertAll(templates: List<PromptTemplateEntity>)

    /**
     * Removes every template, active ones included.
     */
    @Query("DELETE FROM prompt_templates")
    suspend fun clearAll()
}
