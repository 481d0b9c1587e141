/*
 * Records, as annotation metadata, the audioRecordingSession definition in the module tagged
 * z040qv; it takes an AudioRecorder, an AudioFileWriter and a RecordingSoundPlayer, and is bound
 * to AudioRecordingSession.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(
    value = "com.almefen.flow.core.presentation.di.audioRecordingSession",
    moduleTagId = "z040qv:ComCyreRiaCorePresentationDiPresentationProvidersModule",
    dependencies = [
        "recorder:com.almefen.flow.core.domain.audio.service.AudioRecorder",
        "fileWriter:com.almefen.flow.core.domain.audio.service.AudioFileWriter",
        "soundPlayer:com.almefen.flow.core.domain.audio.player.RecordingSoundPlayer"
    ],
    binds = ["com.almefen.flow.core.domain.audio.service.AudioRecordingSession"]
)
class _KSP_ComCyreRiaCorePresentationDiAudioRecordingSession
