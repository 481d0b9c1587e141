package com.almefen.flow.ui.features.error

import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.AudioError
import com.almefen.flow.core.domain.values.AuthError
import com.almefen.flow.core.domain.values.ProcessingError
import com.almefen.flow.core.domain.values.SubscriptionError
import io.github.jan.supabase.auth.exception.AuthRestException
import io.github.jan.supabase.exceptions.HttpRequestException
import io.github.jan.supabase.exceptions.RestException
import java.io.IOException

/** A short heading for [this] error, as a notification's title. */
fun AppError.friendlyTitle(): String =
    when (this) {
        is AuthError -> "Sign-in needed"
        is AudioError -> "Recording failed"
        // Must stay above the is ProcessingError branch. when takes the first match, so moving
        // this down would show "Dictation failed" instead.
        ProcessingError.MonthlyQuotaExceeded -> "Monthly limit reached"
        is ProcessingError -> "Dictation failed"
        is SubscriptionError -> "Subscription"
        else -> "Something went wrong"
    }

/**
 * The text the user is shown for [this] error: the program's own wording for the errors it knows,
 * the backend's description of a refused request, else the error's message.
 */
fun AppError.friendlyMessage(): String =
    when (this) {
        // Known errors are matched by value first; every other error falls through to its
        // throwable. A blank REST description falls back to the error code.
        AuthError.UserNotLoggedIn -> "Please sign in again."
        AudioError.MicrophoneNotFound -> "No microphone found. Connect one and try again."
        ProcessingError.MonthlyQuotaExceeded -> "You have used all the words of your plan this month."
        ProcessingError.EmptyTranscription -> "No speech was heard. Try again a little louder."
        else -> when (val cause = throwable) {
            is AuthRestException -> cause.errorDescription
            is RestException -> cause.description?.takeIf { it.isNotBlank() } ?: cause.error
            is HttpRequestException, is IOException -> "Can't reach the server. Check your connection."
            else -> message?.takeIf { it.isNotBlank() } ?: "Something went wrong. Please try again."
        }
    }
