package com.almefen.flow.core.domain.mode

/**
 * What a recording is for: dictation pasted into the app in front ([STANDARD]), a meeting
 * transcript ([MEETING]), or text kept inside the program, e.g. dictating into a quick note
 * ([LOCAL]).
 */
enum class OperationMode {
    /**
     * The mode an OperationModeSwitcher starts in unless it is given another.
     */
    STANDARD,
    MEETING,
    LOCAL,
}
