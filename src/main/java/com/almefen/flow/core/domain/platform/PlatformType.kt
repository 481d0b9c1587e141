package com.almefen.flow.core.domain.platform

/** The platform the program runs as; [value] is how the backend names it. */
enum class PlatformType(val value: String) {
    /**
     * The flow.platform override is matched against these values ignoring case.
     */
    Windows("windows"),
    MacOS("macos"),
    Unknown("unknown"),
}
