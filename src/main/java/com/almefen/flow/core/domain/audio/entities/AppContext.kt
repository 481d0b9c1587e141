package com.almefen.flow.core.domain.audio.entities

/**
 * Kind of application the user dictates into, guessed from the frontmost app's name; it picks the
 * tone and format of the AI clean-up.
 */
enum class AppContext {
    EMAIL,
    MESSAGING,
    CODE,
    DOCUMENT,
    NOTE,
    MEETING,
    BROWSER,
    UNKNOWN;

    companion object {
        /**
         * The contexts are checked in this order and keywords match as substrings, so the first
         * context with any keyword in the name wins. For example, "Visual Studio Code" gives CODE.
         */
        private val keywords: List<Pair<AppContext, List<String>>> = listOf(
            EMAIL to listOf("mail", "outlook", "thunderbird", "spark", "airmail"),
            MESSAGING to listOf("slack", "teams", "discord", "whatsapp", "telegram", "signal", "messages", "messenger", "skype"),
            MEETING to listOf("zoom", "meet", "webex"),
            CODE to listOf("code", "studio", "intellij", "idea", "xcode", "pycharm", "webstorm", "terminal", "iterm", "cursor", "sublime", "vim"),
            NOTE to listOf("notes", "notion", "obsidian", "evernote", "onenote", "bear"),
            DOCUMENT to listOf("word", "pages", "docs", "writer", "textedit", "notepad"),
            BROWSER to listOf("chrome", "safari", "firefox", "edge", "brave", "opera", "arc"),
        )

        /** The context whose keywords first occur in [appName]; UNKNOWN for a blank or unknown name. */
        fun fromAppName(appName: String?): AppContext {
            // Null, empty and blank names give UNKNOWN. Lower-casing makes the match ignore case.
            val name = appName?.lowercase()?.takeIf { it.isNotBlank() } ?: return UNKNOWN
            return keywords.firstOrNull { (_, words) -> words.any { name.contains(it) } }?.first ?: UNKNOWN
        }
    }
}
