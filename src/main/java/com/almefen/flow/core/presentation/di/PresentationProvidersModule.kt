package com.almefen.flow.core.presentation.di

import com.almefen.flow.core.domain.auth.providers.AuthProvider
import com.almefen.flow.core.domain.auth.providers.AuthProviderResolver
import org.koin.core.annotation.Factory
import org.koin.core.annotation.Module

/**
 * Objects the presentation layer builds from platform parts: the resolver over every registered
 * sign-in provider. (The recording session and the two operation mode switchers join here when
 * their classes are built.)
 */
@Module
class PresentationProvidersModule {

    @Factory
    fun authProviderResolver(providers: List<AuthProvider>): AuthProviderResolver = AuthProviderResolver(providers)
}
