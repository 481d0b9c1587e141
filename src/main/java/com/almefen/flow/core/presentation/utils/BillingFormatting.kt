package com.almefen.flow.core.presentation.utils

import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

/** The text with its first letter upper-case ("active" -> "Active"). */
fun String.capitalize(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/** A billing date as the billing page shows it, e.g. "March 6, 2026". */
fun LocalDateTime.toNextBillingDateString(): String =
    toJavaLocalDateTime().format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault()))
