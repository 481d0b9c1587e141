/*
 * Reports which permissions the desktop asks for and reads each one's state without prompting. The
 * microphone is probed by briefly opening a capture line, and Accessibility on macOS by the
 * system's trust call, loaded through JNA. Both probes block, and both turn any failure into
 * Denied, never PermanentlyDenied.
 */
package com.almefen.flow.core.presentation.platform.permission

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.sun.jna.Library
import com.sun.jna.Native
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.DataLine
import javax.sound.sampled.TargetDataLine
import org.koin.core.annotation.Single

/**
 * Windows asks only for the microphone, which counts as granted when a capture line can be
 * opened. macOS also asks for Accessibility (the key hook and the synthetic paste need it), read
 * from the system's trust list.
 */
@Single(binds = [PermissionChecker::class])
class DesktopPermissionChecker(
    private val platformProvider: PlatformProvider,
    private val contextProvider: CoroutineContextProvider,
) : PermissionChecker, Loggeable {

    /**
     * Fixed at construction; any platform other than macOS and Windows asks for nothing.
     */
    override val permissions: List<Permission> = when (platformProvider.platformType) {
        PlatformType.MacOS -> listOf(Permission.Microphone, Permission.Accessibility())
        PlatformType.Windows -> listOf(Permission.Microphone)
        else -> emptyList()
    }

    /**
     * Any Accessibility value matches through is, whatever its disclosure flag; the microphone is
     * probed on every platform, even one whose list leaves it out.
     */
    override fun check(permission: Permission): PermissionStatus = when (permission) {
        Permission.Microphone -> checkMicrophone()
        is Permission.Accessibility ->
            if (platformProvider.platformType == PlatformType.MacOS) checkMacOSAccessibility() else PermissionStatus.Granted
        // The desktop never asks for the others, so nothing stands in the way.
        else -> PermissionStatus.Granted
    }

    private fun checkMicrophone(): PermissionStatus {
        // The format is 16 kHz, 16-bit, mono, signed little-endian PCM; the microphone counts as
        // granted only if the system has a line for this format and that line opens.
        val info = DataLine.Info(TargetDataLine::class.java, AudioFormat(16000.0f, 16, 1, true, false))
        return try {
            val line = AudioSystem.getLine(info) as TargetDataLine
            line.open()
            line.close()
            PermissionStatus.Granted
        } catch (exception: Exception) {
            debug { "Microphone capture line unavailable: ${exception.message}" }
            PermissionStatus.Denied
        }
    }

    /**
     * Catches Throwable so that a failed native load, which is an Error rather than an Exception,
     * also reads as Denied.
     */
    private fun checkMacOSAccessibility(): PermissionStatus = try {
        if (ApplicationServices.INSTANCE.AXIsProcessTrusted()) PermissionStatus.Granted else PermissionStatus.Denied
    } catch (error: Throwable) {
        warn(error) { "Accessibility trust could not be read" }
        PermissionStatus.Denied
    }

    private interface ApplicationServices : Library {
        fun AXIsProcessTrusted(): Boolean

        companion object {
            /**
             * Loaded on first use; if loading throws, the lazy value stays unset and the next
             * check tries again.
             */
            val INSTANCE: ApplicationServices by lazy { Native.load("ApplicationServices", ApplicationServices::class.java) }
        }
    }
}
