package com.almefen.flow.core.presentation.locale

/** Desktop OS family for relaunch command-line assembly. */
public enum class DesktopPlatform { UNIX, WINDOWS }
