package com.almefen.flow.core.domain.update

/**
 * Compares two dotted version names part by part as numbers ("1.10.0" is newer than "1.9.2");
 * a missing part counts as 0 and a part's non-digit suffix is ignored. Negative when [first] is
 * older, 0 when equal, positive when newer.
 */
fun compareAppVersions(first: String, second: String): Int {
    val a = versionParts(first)
    val b = versionParts(second)
    for (i in 0 until maxOf(a.size, b.size)) {
        // "1.2" equals "1.2.0", since missing parts count as 0.
        val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
        if (diff != 0) return diff
    }
    return 0
}

/**
 * "v1.2.3-rc" gives [1, 2, 3]; a part too large for Int becomes 0.
 */
private fun versionParts(version: String): List<Int> =
    version.trim().removePrefix("v").split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
