package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.WordUsage
import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll

/** The local copy of the user's word usage as it changes; nothing when no one is signed in. */
class ObserveWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
) {
    operator fun invoke(): Flow<WordUsage?> = flow {
        // The id is read once per collection, so a later sign-in is seen only by a new collection.
        val userId = getUserIdUseCase().getOrNull()
        // A failed id lookup is treated like no one signed in, and the flow completes empty.
        emitAll(if (userId == null) emptyFlow() else wordUsageRepository.observeWordUsage(userId))
    }
}
