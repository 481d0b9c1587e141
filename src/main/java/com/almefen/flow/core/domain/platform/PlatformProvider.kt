package com.almefen.flow.core.domain.platform

/**
 * Tells which platform the program runs as, from the `os.name` it is given. The program's
 * platforms are Windows and macOS; any other OS is [PlatformType.Unknown], unless the system
 * property [PLATFORM_PROPERTY] names a platform to run as (`-Dflow.platform=windows` lets a Linux
 * machine run the Windows platform). This class alone reads that property.
 */
class PlatformProvider(
    osName: String = System.getProperty("os.name").orEmpty(),
    platformOverride: String? = System.getProperty(PLATFORM_PROPERTY),
) {
    /**
     * The getter gets a new JVM name because its default one would clash with getPlatformType().
     */
    @get:JvmName("platformTypeValue")
    val platformType: PlatformType = detect(osName, platformOverride)

    fun getPlatformType(): PlatformType = platformType

    companion object {
        const val PLATFORM_PROPERTY = "flow.platform"

        /** The platform of this process, as every part of the program sees it. */
        val current: PlatformProvider by lazy { PlatformProvider() }

        /**
         * For example, an override of " MacOS " on Windows gives MacOS. An override of "linux" or
         * "unknown" falls back to os.name.
         */
        fun detect(osName: String, platformOverride: String?): PlatformType {
            val forced = platformOverride?.let { wanted ->
                PlatformType.entries.firstOrNull { it.value.equals(wanted.trim(), ignoreCase = true) }
            }
            // An override naming Unknown is ignored, so it never hides a Windows or macOS host.
            if (forced != null && forced != PlatformType.Unknown) return forced
            return when {
                osName.startsWith("Windows", ignoreCase = true) -> PlatformType.Windows
                osName.startsWith("Mac", ignoreCase = true) -> PlatformType.MacOS
                else -> PlatformType.Unknown
            }
        }
    }
}
