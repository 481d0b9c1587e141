package com.almefen.flow.core.data.sttprovider.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of stt_providers. */
@Serializable
data class SttProviderDto(
    @SerialName("key") val key: String,
    @SerialName("name") val name: String,
    @SerialName("active") val active: Boolean = true,
)

/** A row of stt_features. */
@Serializable
data class SttFeatureDto(
    @SerialName("key") val key: String,
    @SerialName("name") val name: String,
    @SerialName("active") val active: Boolean = true,
)

/** A row of stt_provider_languages. */
@Serializable
data class SttProviderLanguageDto(
    @SerialName("provider_key") val providerKey: String,
    @SerialName("language_code") val languageCode: String,
    @SerialName("priority") val priority: Int = 0,
)

/** A row of stt_provider_features. */
@Serializable
data class SttProviderFeatureDto(
    @SerialName("provider_key") val providerKey: String,
    @SerialName("feature_key") val featureKey: String,
    @SerialName("priority") val priority: Int = 0,
)
