package com.almefen.flow.core.domain.utils

/** Where the program keeps its files on this machine. */
interface AppDirectories {
    /** The program's own data (database, preferences); created on first use. */
    val dataDirectory: String

    /** Recorded audio; created on first use. */
    val audioDirectory: String
}
