package com.almefen.flow.core.data.language.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the backend's languages table. */
@Serializable
data class LanguageDto(
    @SerialName("code") val code: String,
    @SerialName("name") val name: String,
    @SerialName("flag") val flag: String,
    @SerialName("active") val active: Boolean = true,
)
