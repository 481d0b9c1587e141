/*
 * Sends all console output of the process to a daily log file once enable runs, so log lines,
 * ordinary println calls and stack traces all end up there. Call enable first, because log only
 * prints to whatever System.out is at that moment, and before enable that is still the console.
 * enable also records the file it picked, and getLogFilePath and openLogFolder rely on that
 * record. If enable never set it, the path is null and the folder is not opened.
 */
package com.almefen.flow.util

import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date

object FileLogger {
    /**
     * Set only inside enable; while it is null, getLogFilePath returns null and openLogFolder does
     * nothing.
     */
    private var logFile: File? = null

    fun enable() {
        try {
            System.setProperty("koin.logger", "DEBUG")

            val logDir = getLogDirectory()
            logDir.mkdirs()

            // The name holds only the day, so every start on the same day shares one file, and a
            // run that passes midnight keeps writing to the file of the day it started.
            val timestamp = SimpleDateFormat("yyyy-MM-dd").format(Date())
            logFile = File(logDir, "myapp-$timestamp.log")

            // The true argument appends, so a second start that day adds to the file instead of
            // clearing it.
            val logStream = PrintStream(FileOutputStream(logFile, true))

            // Both streams share one PrintStream, so normal output and errors appear in the file
            // in the order they were written.
            System.setOut(logStream)
            System.setErr(logStream)

            log("=== Application Started ===")
            log("OS: ${System.getProperty("os.name")}")
            log("OS Version: ${System.getProperty("os.version")}")
            log("Java Version: ${System.getProperty("java.version")}")
            log("User: ${System.getProperty("user.name")}")
            log("Log File: ${logFile?.absolutePath}")
            log("===========================")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getLogDirectory(): File {
        return when {
            // Windows is tested before Mac, and any other OS uses a hidden folder in the home
            // directory; if LOCALAPPDATA is not set, the home directory is used instead.
            System.getProperty("os.name").contains("Windows", ignoreCase = true) -> {
                val localAppData = System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home")
                File(localAppData, "Oravo/logs")
            }
            System.getProperty("os.name").contains("Mac", ignoreCase = true) -> {
                File(System.getProperty("user.home"), "Library/Logs/Oravo")
            }
            else -> {
                File(System.getProperty("user.home"), ".oravo/logs")
            }
        }
    }

    fun log(message: String) {
        // A new formatter is made on each call, so callers on different threads never share one
        // SimpleDateFormat instance.
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())
        val logMessage = "[$timestamp] $message"
        println(logMessage)
    }

    fun getLogFilePath(): String? = logFile?.absolutePath

    fun openLogFolder() {
        try {
            val folder = logFile?.parentFile ?: return

            // The OS name is checked in the same order as getLogDirectory; start() launches the
            // program without waiting for it to finish.
            when {
                System.getProperty("os.name").contains("Windows", ignoreCase = true) -> {
                    ProcessBuilder("explorer.exe", folder.absolutePath).start()
                }
                System.getProperty("os.name").contains("Mac", ignoreCase = true) -> {
                    ProcessBuilder("open", folder.absolutePath).start()
                }
                else -> {
                    ProcessBuilder("xdg-open", folder.absolutePath).start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
