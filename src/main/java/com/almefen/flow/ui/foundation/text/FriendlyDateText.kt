package com.almefen.flow.ui.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.today
import com.almefen.flow.ui.foundation.resources.yesterday
import kotlin.time.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/**
 * Composable function that returns a friendly date text based on the provided [localDate] and
 * [timeZone]. It formats the date into "Today", "Yesterday", or a specific date format
 * (e.g., "January 1, 2023") based on how close it is to the current date.
 *
 * @param localDate The [LocalDate] to be formatted.
 * @param timeZone The [TimeZone] to use for determining the current date. Defaults to the
 *   current system default time zone.
 * @return A [String] representing the friendly date.
 */
@Composable
fun rememberFriendlyDate(
  localDate: LocalDate,
  timeZone: TimeZone = TimeZone.currentSystemDefault(),
): String {
  // Get today's date in the specified or system default timezone
  val today = remember(timeZone) { Clock.System.now().toLocalDateTime(timeZone).date }

  // Compute friendly text
  val dateText = remember(localDate, today) { formatFriendlyDate(localDate, today) }

  // Determine label to display
  return when (val type = dateText) {
    // The two relative labels come from string resources, so only they follow the app's language.
    FriendlyDateType.Today -> stringResource(Res.string.today)
    FriendlyDateType.Yesterday -> stringResource(Res.string.yesterday)
    is FriendlyDateType.Custom -> type.formatted
  }
}

/**
 * Compares calendar dates only, so the result depends on the caller's notion of today, not on the
 * current instant.
 */
private fun formatFriendlyDate(localDate: LocalDate, today: LocalDate): FriendlyDateType {
  // Subtracting a DatePeriod moves by calendar day, so today 2024-03-01 gives yesterday
  // 2024-02-29.
  val yesterday = today.minus(DatePeriod(days = 1))

  // Anything that is neither today nor yesterday, including future dates, falls through to the
  // full date text.
  return when (localDate) {
    today -> FriendlyDateType.Today
    yesterday -> FriendlyDateType.Yesterday
    else -> {
      // Capitalize month name for better readability
      val month =
        localDate.month.name.lowercase().replaceFirstChar { it.titlecase() }
      // Built by hand in English, not localized; March 5, 2024 gives "March 5, 2024".
      val formatted = "$month ${localDate.day}, ${localDate.year}"
      FriendlyDateType.Custom(formatted)
    }
  }
}
