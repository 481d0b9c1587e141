/*
 * Koin module that picks up annotated components in the overlay package.
 */
package com.almefen.flow.ui.features.di

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan("com.almefen.flow.ui.features.overlay")
class PlatformUiFeaturesModule
