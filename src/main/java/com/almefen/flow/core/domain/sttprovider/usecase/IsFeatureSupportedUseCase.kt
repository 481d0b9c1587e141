/*
 * Loads the synced providers and answers true when any of them lists the feature key, whatever its
 * priority. An empty provider list gives false, and a failed load is passed on.
 */
package com.almefen.flow.core.domain.sttprovider.usecase

import com.almefen.flow.core.domain.sttprovider.repository.SttProviderRepository
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.map
import org.koin.core.annotation.Factory

/** Whether an active provider offers the feature [featureKey] (e.g. "translation"). */
@Factory
class IsFeatureSupportedUseCase(
    private val sttProviderRepository: SttProviderRepository,
) {
    suspend operator fun invoke(featureKey: String): Result<Boolean> =
        sttProviderRepository.getProviders().map { providers -> providers.any { featureKey in it.features } }
}
