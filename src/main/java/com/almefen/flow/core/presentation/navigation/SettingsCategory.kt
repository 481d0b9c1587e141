/*
 * Lists the settings sections as a serializable enum.
 */
package com.almefen.flow.core.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
enum class SettingsCategory {
  Defaults,
  Personalization,
  Account,
  PlansAndBilling,
  DataAndPrivacy,
  System,
}
