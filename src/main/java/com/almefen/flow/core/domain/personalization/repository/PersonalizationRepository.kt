package com.almefen.flow.core.domain.personalization.repository

import com.almefen.flow.core.domain.personalization.entities.UserDictationProfile
import com.almefen.flow.core.domain.values.Result

/**
 * The user's dictation profile: writing styles and learned terms.
 */
interface PersonalizationRepository {
    /** The stored profile, or the default one when none is stored yet. */
    suspend fun getProfile(userId: String): Result<UserDictationProfile>

    /**
     * To change one field, callers copy the fetched profile and save it whole.
     */
    suspend fun saveProfile(profile: UserDictationProfile): Result<Unit>
}
