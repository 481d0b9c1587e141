package com.almefen.flow.core.presentation.di

import org.koin.core.annotation.Qualifier

/** Names the operation mode switcher that follows the transcription flow's mode. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TranscriptionModeSwitcher

/** Names the operation mode switcher that follows the recording trigger's mode. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RecordingTriggerModeSwitcher
