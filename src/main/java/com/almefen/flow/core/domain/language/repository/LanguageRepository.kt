package com.almefen.flow.core.domain.language.repository

import com.almefen.flow.core.domain.language.model.Language
import com.almefen.flow.core.domain.values.Result

/** The languages the program offers, as last synced from the backend. */
interface LanguageRepository {
    suspend fun getAll(): Result<List<Language>>

    /**
     * An unknown code gives a success holding null, not a failure.
     */
    suspend fun getByCode(code: String): Result<Language?>

    suspend fun getByCodes(codes: List<String>): Result<List<Language>>
}
