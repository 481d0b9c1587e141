/*
 * Starts a Windows .exe update installer and then ends the running app. installWithUI first checks
 * the file. It then launches the installer directly when the folder holding the app's code is
 * writable or unknown, and through a PowerShell RunAs prompt when it is not. A direct launch
 * refused with error 740 is retried with elevation. On success the call never returns, because the
 * JVM exits, so only failures come back as Result.Failure.
 */
package com.almefen.flow.core.data.update.installer

import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.toAppError
import java.io.File
import java.io.IOException
import kotlin.system.exitProcess
import kotlinx.coroutines.delay

class WindowsUpdateInstaller : Loggeable {

    suspend fun installUpdate(file: File): Result<Unit> {
        return installWithUI(file)
    }

    private suspend fun installWithUI(installerFile: File): Result<Unit> {
        return try {
            if (!installerFile.exists()) {
                return Result.Failure(Exception("Installer not found: ${installerFile.absolutePath}").toAppError())
            }
            // The check ignores case, so SETUP.EXE passes; a file name with no dot has an empty
            // extension and is rejected.
            val extension = installerFile.extension.lowercase()
            if (extension != "exe") {
                return Result.Failure(Exception("Unsupported installer: $extension. Windows updates must use a .exe installer").toAppError())
            }

            val currentAppDir = getCurrentAppDirectory()
            // Elevation is chosen up front only when the folder is known and not writable; a null
            // folder from a failed lookup goes to the direct attempt.
            val needsElevation = currentAppDir?.canWrite() == false

            if (needsElevation) {
                debug { "App directory is not writable. Launching installer with elevation." }
                launchElevated(installerFile)
            } else {
                // Try direct launch but fall back to elevation if it fails with 740
                try {
                    debug { "App directory is writable. Trying to launch installer directly." }
                    // The installer runs with its own folder as working directory, and nothing
                    // waits for it.
                    val processBuilder = ProcessBuilder(installerFile.absolutePath)
                    processBuilder.directory(installerFile.parentFile)
                    processBuilder.start()
                    debug { "Installer launched directly" }
                } catch (e: IOException) {
                    // Error 740: the installer requires elevation
                    if (e.message?.contains("error=740") == true) {
                        debug { "Direct launch failed (Elevation required). Retrying with elevation..." }
                        launchElevated(installerFile)
                    } else {
                        // Any other launch error goes to the outer catch and becomes a Failure.
                        throw e
                    }
                }
            }

            // Give the installer a moment to start before exiting
            delay(1000)
            debug { "Installer launched successfully, user will complete installation" }
            // Exit immediately to prevent the app from continuing to run
            exitProcess(0)
        } catch (e: Exception) {
            // Failures from either launch path end here, including a cancelled UAC prompt, and the
            // app keeps running.
            error(throwable = e) { "Failed to launch installer: ${e.message}" }
            Result.Failure(e.toAppError())
        }
    }

    private fun getCurrentAppDirectory(): File? {
        try {
            // The location is the jar, or the classes folder when run unpacked; a folder is used
            // as it is, and a jar gives its parent.
            val location = this::class.java.protectionDomain.codeSource.location
            val file = File(location.toURI()).absoluteFile
            return if (file.isDirectory) file else file.parentFile
        } catch (e: Exception) {
            warn { "Failed to determine current app directory: ${e.message}" }
            return null
        }
    }

    private fun launchElevated(installerFile: File) {
        // In PowerShell single-quoted strings two apostrophes stand for one, so
        // C:\my'app\setup.exe becomes 'C:\my''app\setup.exe'.
        val escapedPath = installerFile.absolutePath.replace("'", "''")
        val workingDirectory = installerFile.parentFile.absolutePath.replace("'", "''")
        // -ErrorAction Stop makes a declined or failed Start-Process throw into the catch, so the
        // script exits with 1 instead of 0.
        val command = "try { Start-Process -FilePath '$escapedPath' -WorkingDirectory '$workingDirectory' -Verb RunAs -ErrorAction Stop } catch { exit 1 }"
        val cmdArray = arrayOf("powershell", "-NoProfile", "-NonInteractive", "-Command", command)
        
        debug { "Running elevation command: powershell -Command \"$command\"" }
        
        val processBuilder = ProcessBuilder(*cmdArray)
        processBuilder.directory(installerFile.parentFile)
        val process = processBuilder.start()
        // Start-Process has no -Wait, so this returns once the installer has been started, not
        // when it finishes.
        val exitCode = process.waitFor()
        
        // Throwing lets installWithUI's catch turn a refused elevation into a Failure before
        // exitProcess is reached.
        if (exitCode != 0) {
            val errorMsg = "UAC elevation failed or was cancelled by the user (exit code $exitCode)"
            warn { errorMsg }
            throw Exception(errorMsg)
        }
    }
}
