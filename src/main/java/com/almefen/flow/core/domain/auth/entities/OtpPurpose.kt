package com.almefen.flow.core.domain.auth.entities

/** What a one-time code was sent for: confirming a new account, or resetting a password. */
enum class OtpPurpose {
    /**
     * Passed to verifyOTP so the code is checked for the right flow.
     */
    SIGN_UP,
    PASSWORD_RESET,
}
