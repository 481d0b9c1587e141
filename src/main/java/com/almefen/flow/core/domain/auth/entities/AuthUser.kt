package com.almefen.flow.core.domain.auth.entities

/** The account of the current session, as the sign-in service knows it. */
data class AuthUser(
    val id: String,
    val email: String,
    val fullName: String? = null,
    val avatarUrl: String? = null,
)
