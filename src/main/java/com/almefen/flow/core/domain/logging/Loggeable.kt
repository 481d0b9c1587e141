package com.almefen.flow.core.domain.logging

import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Mixin that gives a class leveled logging under its own tag. Messages are built lazily, so a
 * level below [Loggeable.minLevel] costs nothing. Lines go to standard output, which the file
 * logger redirects when it is enabled.
 */
interface Loggeable {
    /**
     * simpleName is null for anonymous classes, so those fall back to the "Flow" tag.
     */
    val logTag: String
        get() = this::class.simpleName ?: "Flow"

    fun verbose(throwable: Throwable? = null, message: () -> String) = log(LogLevel.VERBOSE, throwable, message)

    fun debug(throwable: Throwable? = null, message: () -> String) = log(LogLevel.DEBUG, throwable, message)

    fun info(throwable: Throwable? = null, message: () -> String) = log(LogLevel.INFO, throwable, message)

    fun warn(throwable: Throwable? = null, message: () -> String) = log(LogLevel.WARN, throwable, message)

    fun error(throwable: Throwable? = null, message: () -> String) = log(LogLevel.ERROR, throwable, message)

    fun log(level: LogLevel, throwable: Throwable?, message: () -> String) {
        if (level < minLevel) return
        val time = LocalTime.now().format(TIME)
        println("$time ${level.letter}/$logTag: ${message()}")
        // The stack trace also goes to standard output, right after its line, so both land in the
        // same redirected file.
        throwable?.printStackTrace(System.out)
    }

    /**
     * minLevel is read once per process. A missing or unknown property value means INFO.
     */
    companion object {
        /** Lowest level written; `-Dflow.logLevel=DEBUG` (etc.) changes it. */
        val minLevel: LogLevel =
            LogLevel.entries.firstOrNull { it.name == System.getProperty("flow.logLevel")?.uppercase() }
                ?: LogLevel.INFO

        /**
         * Time of day only, with no date: for example 14:03:07.125.
         */
        private val TIME = DateTimeFormatter.ofPattern("HH:mm:ss.SSS")
    }
}

/**
 * The order of declaration is the order of severity, because log compares levels by ordinal. A new
 * level must be inserted at its rank.
 */
enum class LogLevel(val letter: Char) {
    VERBOSE('V'),
    DEBUG('D'),
    INFO('I'),
    WARN('W'),
    ERROR('E'),
}
