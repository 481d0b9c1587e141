package com.almefen.flow.core.presentation.di

import com.almefen.flow.core.data.di.DataModule
import com.almefen.flow.core.domain.di.DomainModule
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

/** The program's module: the presentation classes, with the domain and data layers under them. */
@Module(includes = [DomainModule::class, DataModule::class, PresentationProvidersModule::class])
@ComponentScan("com.almefen.flow.core.presentation")
class AppModule
