package com.almefen.flow.core.domain.utils

/** The few file operations the domain needs, so it stays free of platform file APIs. */
interface FileSystem {
    fun exists(path: String): Boolean

    /**
     * True when the file at path was deleted.
     */
    fun delete(path: String): Boolean
}
