package com.almefen.flow.core.data.language.mappers

import com.almefen.flow.core.data.database.entity.LanguageEntity
import com.almefen.flow.core.data.language.network.dto.LanguageDto
import com.almefen.flow.core.domain.language.model.Language

fun LanguageDto.toEntity(): LanguageEntity = LanguageEntity(code = code, name = name, flag = flag, active = active)

/**
 * The active flag is not carried into the domain language.
 */
fun LanguageEntity.toDomain(): Language = Language(code = code, name = name, flag = flag)
