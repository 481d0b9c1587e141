/*
 * Implements pasting and the frontmost-app lookup on the desktop. pasteText sets the system
 * clipboard, waits, sends the modifier+V chord through a lazily made Robot, waits again, and turns
 * any exception into a reported Failed result. getFrontmostApp picks a lookup for the platform and
 * turns any error into null.
 */
package com.almefen.flow.core.presentation.platform.input

import com.almefen.flow.core.domain.coroutines.CoroutineContextProvider
import com.almefen.flow.core.domain.logging.Loggeable
import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.domain.values.toAppError
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.sun.jna.Native
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.User32
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.awt.Robot
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.awt.event.KeyEvent
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Single

/**
 * Pastes through the system clipboard and a synthetic Ctrl+V (Cmd+V on macOS). The app in front
 * is read from the foreground window's process on Windows and from System Events on macOS.
 */
@Single(binds = [ActiveInputHandler::class])
class DesktopActiveInputHandler(
    private val platformProvider: PlatformProvider,
    private val contextProvider: CoroutineContextProvider,
    private val errorReporter: ErrorReporter,
) : ActiveInputHandler, Loggeable {

    /**
     * Created on the first paste. If construction throws, the paste's catch reports it and the
     * next access tries again.
     */
    private val robot: Robot by lazy { Robot() }

    override suspend fun pasteText(text: String): PasteResult {
        // Empty text leaves the clipboard untouched and sends no keystroke.
        if (text.isEmpty()) return PasteResult.Empty
        // The clipboard, Robot and delays run on the IO context, off the caller's thread.
        return withContext(contextProvider.io) {
            try {
                Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
                // Gives the clipboard owner change time to reach the target app before it reads.
                delay(CLIPBOARD_SETTLE_MS)
                val modifier = if (platformProvider.platformType == PlatformType.MacOS) KeyEvent.VK_META else KeyEvent.VK_CONTROL
                // The modifier goes down first and comes up last, as in a real chord.
                robot.keyPress(modifier)
                robot.keyPress(KeyEvent.VK_V)
                robot.keyRelease(KeyEvent.VK_V)
                robot.keyRelease(modifier)
                // Gives the target app time to read the clipboard before the next paste replaces it.
                delay(CLIPBOARD_SETTLE_MS)
                PasteResult.Inserted
            } catch (exception: Exception) {
                // Exceptions are reported and returned as Failed rather than thrown, so callers
                // only branch on the result.
                val error = exception.toAppError()
                errorReporter.report(error)
                PasteResult.Failed(error)
            }
        }
    }

    override fun copyToClipboard(text: String) {
        Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
    }

    override fun getFrontmostApp(): String? = try {
        when (platformProvider.platformType) {
            PlatformType.Windows -> windowsForegroundProcessName()
            PlatformType.MacOS -> macOSFrontmostApplication()
            else -> null
        }
    } catch (error: Throwable) {
        debug { "Frontmost app unknown: ${error.message}" }
        null
    }

    private fun windowsForegroundProcessName(): String? {
        // Each step that finds nothing returns null instead of throwing.
        val window = User32.INSTANCE.GetForegroundWindow() ?: return null
        val processId = IntByReference()
        User32.INSTANCE.GetWindowThreadProcessId(window, processId)
        val process = Kernel32.INSTANCE.OpenProcess(WinNT.PROCESS_QUERY_LIMITED_INFORMATION, false, processId.value)
            ?: return null
        try {
            // The size starts as the buffer's capacity and holds the written length on return.
            val buffer = CharArray(1024)
            val size = IntByReference(buffer.size)
            if (!Kernel32.INSTANCE.QueryFullProcessImageName(process, 0, buffer, size)) return null
            // Native.toString stops at the first NUL; a path C:\Apps\notepad.exe gives notepad.
            return File(Native.toString(buffer)).nameWithoutExtension
        } finally {
            // Runs on every path once the handle is open, including the failed-query return.
            Kernel32.INSTANCE.CloseHandle(process)
        }
    }

    private fun macOSFrontmostApplication(): String? {
        val process = ProcessBuilder(
            "osascript",
            "-e",
            "tell application \"System Events\" to get name of first application process whose frontmost is true",
        ).start()
        // A System Events call that hangs past two seconds is destroyed and yields null.
        if (!process.waitFor(2, TimeUnit.SECONDS)) {
            process.destroy()
            return null
        }
        // The trailing newline is trimmed, and empty output becomes null.
        return process.inputStream.bufferedReader().readText().trim().ifEmpty { null }
    }

    private companion object {
        /**
         * Each paste waits this twice, so one paste takes at least 100 ms.
         */
        const val CLIPBOARD_SETTLE_MS = 50L
    }
}
