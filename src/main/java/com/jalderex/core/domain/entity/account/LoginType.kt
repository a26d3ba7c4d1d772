package com.jalderex.core.domain.entity.account

/** How the stored session was opened; NONE once logged out. */
enum class LoginType {
    /**
     * Stored by name in preferences; renaming a constant makes valueOf fail on saved sessions.
     */
    EMAIL,
    FACEBOOK,
    GOOGLE,
    NONE
}
