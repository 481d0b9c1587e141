/*
 * Converts speech-to-text catalogue rows fetched from the backend into database entities for the
 * sync step. Each function copies fields one to one, including active flags and link priorities.
 */
package com.almefen.flow.core.data.sttprovider.mappers

import com.almefen.flow.core.data.database.entity.SttFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderEntity
import com.almefen.flow.core.data.database.entity.SttProviderFeatureEntity
import com.almefen.flow.core.data.database.entity.SttProviderLanguageEntity
import com.almefen.flow.core.data.sttprovider.network.dto.SttFeatureDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderFeatureDto
import com.almefen.flow.core.data.sttprovider.network.dto.SttProviderLanguageDto

/**
 * The active flag is stored unchanged; inactive providers are filtered out later, when read.
 */
fun SttProviderDto.toEntity() = SttProviderEntity(key = key, name = name, active = active)

fun SttFeatureDto.toEntity() = SttFeatureEntity(key = key, name = name, active = active)

fun SttProviderLanguageDto.toEntity() =
    SttProviderLanguageEntity(providerKey = providerKey, languageCode = languageCode, priority = priority)

fun SttProviderFeatureDto.toEntity() =
    SttProviderFeatureEntity(providerKey = providerKey, featureKey = featureKey, priority = priority)
