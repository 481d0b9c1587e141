package com.almefen.flow.core.presentation.platform.onboarding

import com.almefen.flow.core.data.audio.platform.DesktopAppDirectories
import com.almefen.flow.core.domain.platform.PlatformProvider
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.annotation.Single

/**
 * Keeps the checkpoint in a small file in the program's data folder, beside the rest of the
 * user's local data, so it survives a restart.
 */
@Single(binds = [OnboardingCheckpointStore::class])
class DesktopOnboardingCheckpointStore(
    private val file: File = File(DesktopAppDirectories(PlatformProvider.current).dataDirectory, FILE_NAME),
) : OnboardingCheckpointStore {

    /**
     * Read once, at construction. A missing file gives the empty value, which equals NONE;
     * trimming drops a trailing newline.
     */
    private val _checkpoint = MutableStateFlow(OnboardingCheckpoint(if (file.isFile) file.readText().trim() else ""))
    override val checkpoint: StateFlow<OnboardingCheckpoint> = _checkpoint.asStateFlow()

    @Synchronized
    override fun setCheckpoint(checkpoint: OnboardingCheckpoint) {
        // The file is written first and the flow updated second. If the write throws, observers
        // never see a checkpoint that was not saved.
        file.writeText(checkpoint.value)
        _checkpoint.value = checkpoint
    }

    @Synchronized
    override fun clear() {
        // Deleting the file is enough, because a missing file reads back as NONE.
        file.delete()
        _checkpoint.value = OnboardingCheckpoint.NONE
    }

    private companion object {
        const val FILE_NAME = "onboarding-checkpoint"
    }
}
