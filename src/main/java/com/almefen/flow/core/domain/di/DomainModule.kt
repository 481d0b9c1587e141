package com.almefen.flow.core.domain.di

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

/** The domain layer's use cases and brokers, found by scanning the domain packages. */
@Module
@ComponentScan("com.almefen.flow.core.domain")
class DomainModule
