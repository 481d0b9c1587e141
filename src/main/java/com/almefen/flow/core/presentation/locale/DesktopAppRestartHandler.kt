package com.almefen.flow.core.presentation.locale

import com.almefen.flow.core.domain.logging.Loggeable
import kotlin.system.exitProcess
import org.koin.core.annotation.Single

/**
 * Desktop (Compose Desktop / plain JVM) [AppRestartHandler].
 *
 * Implementation: re-spawn the command line that started this process
 * (`ProcessHandle.current().info()`) through a helper (`nohup sh -c` on Unix,
 * `Start-Process` via PowerShell on Windows) that waits two seconds before
 * launching the replacement, then exit the current process.
 *
 * If process info is unavailable, it just exits without spawning anything.
 */
@Single(binds = [AppRestartHandler::class])
public class DesktopAppRestartHandler : AppRestartHandler, Loggeable {

    /**
     * The helper is spawned before exiting and sleeps two seconds, so the replacement starts only
     * after this process has had time to shut down.
     */
    override fun restart() {
        val current = ProcessHandle.current()
        // The JVM may not report the launch command; a null here means nothing is respawned and
        // the app simply exits.
        val command = current.info().command().orElse(null)
        val arguments = current.info().arguments().orElse(emptyArray())

        if (command == null) {
            info { "Process command unavailable; exiting without restart" }
        } else {
            try {
                val cmd = buildDelayedRelaunchCommand(command, arguments)
                val builder = ProcessBuilder(*cmd)
                    .inheritIO()
                builder.start()
                info { "Delayed relaunch helper spawned: ${cmd.joinToString(" ")}" }
            } catch (e: Exception) {
                warn(e) { "Delayed relaunch failed; exiting without restart" }
            }
        }

        // Runs on every path, including failure, so calling restart always ends the current
        // process.
        exitProcess(0)
    }
}

/** Detects the desktop OS family from the `os.name` system property. */
public fun detectDesktopPlatform(): DesktopPlatform {
    val os = System.getProperty("os.name").lowercase()
    // Any OS name containing "win" counts as Windows; everything else, including macOS, is treated
    // as Unix.
    return if (os.contains("win")) DesktopPlatform.WINDOWS else DesktopPlatform.UNIX
}

/**
 * Builds a command line that launches `command` with `arguments` two seconds
 * later, using a shell on Unix and PowerShell on Windows.
 *
 * returns -> command line to run.
 */
public fun buildDelayedRelaunchCommand(
    command: String,
    arguments: Array<String>,
    platform: DesktopPlatform = detectDesktopPlatform(),
): Array<String> =
    when (platform) {
        DesktopPlatform.UNIX -> buildUnixDelayedCommand(command, arguments)
        DesktopPlatform.WINDOWS -> buildWindowsDelayedCommand(command, arguments)
    }

private fun buildUnixDelayedCommand(command: String, arguments: Array<String>): Array<String> {
    val quotedCommand = escapeSingleQuoted(command)
    val quotedArgs = arguments.joinToString(" ") { escapeSingleQuoted(it) }
    // Each argument is single-quoted, so the shell performs no expansion; exec replaces the shell,
    // so the relaunched app takes over its process.
    val shellCmd = "sleep 2 && exec $quotedCommand $quotedArgs"
    // nohup keeps the helper alive when the parent process exits and its terminal hangs up.
    return arrayOf("nohup", "sh", "-c", shellCmd)
}

private fun buildWindowsDelayedCommand(command: String, arguments: Array<String>): Array<String> {
    val escapedCommand = escapePowerShellSingleQuoted(command)
    val argList = if (arguments.isNotEmpty()) {
        val argvString = buildWindowsArgvString(arguments)
        // The argv string is escaped a second time because PowerShell parses it as a single-quoted
        // literal before passing it to Start-Process.
        val escapedArgvString = escapePowerShellSingleQuoted(argvString)
        " -ArgumentList $escapedArgvString"
    } else {
        ""
    }
    // -ArgumentList receives one pre-quoted string, so the Windows quoting rules in
    // buildWindowsArgvString decide how the new process splits it.
    val script = "Start-Sleep -Seconds 2; Start-Process -FilePath $escapedCommand$argList"
    return arrayOf(
        "powershell",
        "-NoProfile",
        "-WindowStyle",
        "Hidden",
        "-Command",
        script,
    )
}

/**
 * Inside POSIX single quotes nothing can be escaped, so each quote closes the string, adds an
 * escaped quote and reopens it: it's becomes 'it'\''s'.
 */
private fun escapeSingleQuoted(value: String): String =
    "'${value.replace("'", "'\\''")}'"

/**
 * PowerShell single-quoted strings escape a quote by doubling it: it's becomes 'it''s'.
 */
private fun escapePowerShellSingleQuoted(value: String): String =
    "'${value.replace("'", "''")}'"

/**
 * Joins command-line arguments into one Windows command-line string: an item
 * containing whitespace or `"` gets quoted, with embedded `"` characters
 * escaped; otherwise it stays unquoted.
 */
public fun buildWindowsArgvString(arguments: Array<String>): String =
    arguments.joinToString(" ") { windowsArgvQuote(it) }

public fun windowsArgvQuote(argument: String): String {
    // An empty argument must stay as "" or it would disappear from the joined command line.
    if (argument.isEmpty()) return "\"\""

    // Backslashes alone do not force quoting; they are taken literally when no quote follows them.
    val needsQuoting = argument.any { it == ' ' || it == '\t' || it == '\n' || it == '"' }
    if (!needsQuoting) return argument

    val sb = StringBuilder()
    sb.append('"')

    var i = 0
    while (i < argument.length) {
        // Count consecutive backslashes at current position.
        var backslashCount = 0
        while (i < argument.length && argument[i] == '\\') {
            backslashCount++
            i++
        }

        if (i < argument.length) {
            val ch = argument[i]

            // Backslashes before a quote are doubled and one more is added, so a\"b becomes
            // "a\\\"b" and is read back as a\"b.
            if (ch == '"') {
                // Escape double-quote: backslash*2+1, then "
                repeat(backslashCount * 2 + 1) { sb.append('\\') }
                sb.append('"')
            } else {
                // Regular char: backslashes stay as they are, then literal char
                repeat(backslashCount) { sb.append('\\') }
                sb.append(ch)
            }
            i++
        } else {
            // End of string: double the backslashes so the closing " stays unescaped
            repeat(backslashCount * 2) { sb.append('\\') }
            break
        }
    }

    sb.append('"')
    return sb.toString()
}
