/*
 * Runs the settings screen by turning each SettingsEvent from onEvent into a handler that updates
 * one MutableStateFlow, exposed read-only as state. Most handlers launch a coroutine in
 * viewModelScope with a shared exception handler, call a use case or collaborator, and copy its
 * result into the state. Construction starts two long-lived collectors, one on dispatcher events
 * and one on bubble visibility state, so the screen also follows changes made elsewhere. Failed
 * loads, history deletion and bubble actions clear their busy flags and are reported through the
 * error reporter. The two bubble actions share an in-flight flag, so only one of them runs at a
 * time.
 */
package com.almefen.flow.core.presentation.features.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.almefen.flow.core.domain.auth.usecases.ClearHistoryUseCase
import com.almefen.flow.core.domain.config.entity.ThemeMode
import com.almefen.flow.core.domain.config.entity.UserConfig
import com.almefen.flow.core.domain.config.usecase.GetEnvConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.GetUserConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateLocalConfigUseCase
import com.almefen.flow.core.domain.config.usecase.UpdateUserConfigUseCase
import com.almefen.flow.core.domain.events.EventDispatcher
import com.almefen.flow.core.domain.events.ThemeChanged
import com.almefen.flow.core.domain.locale.AppDisplayLanguage
import com.almefen.flow.core.domain.locale.AppDisplayLanguageApplier
import com.almefen.flow.core.domain.theme.GetThemeUseCase
import com.almefen.flow.core.domain.theme.SaveThemeUseCase
import com.almefen.flow.core.domain.values.onFailure
import com.almefen.flow.core.domain.values.onSuccess
import com.almefen.flow.core.domain.values.zip
import com.almefen.flow.core.presentation.coordinator.BubbleVisibilityConsumer
import com.almefen.flow.core.presentation.errors.ErrorHandlingFactory
import com.almefen.flow.core.presentation.errors.ErrorReporter
import com.almefen.flow.core.presentation.locale.AppRestartHandler
import com.almefen.flow.core.presentation.platform.capabilities.PlatformCapabilities
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.koin.android.annotation.KoinViewModel

/**
 * ViewModel for the Settings screen.
 *
 * Handles the following user actions:
 * - Toggling interaction sounds
 * - Toggling privacy mode
 * - Deleting history
 * - Changing app display language preferences
 *
 * Uses MVI pattern: receives [SettingsEvent] actions via [onEvent] and
 * exposes [SettingsState] through [state].
 */
@KoinViewModel
class SettingsViewModel(
  private val getUserConfigUseCase: GetUserConfigUseCase,
  private val updateUserConfigUseCase: UpdateUserConfigUseCase,
  private val clearHistoryUseCase: ClearHistoryUseCase,
  private val getEnvConfigUseCase: GetEnvConfigUseCase,
  private val getThemeUseCase: GetThemeUseCase,
  private val setThemeUseCase: SaveThemeUseCase,
  private val getLocalConfigUseCase: GetLocalConfigUseCase,
  internal val updateLocalConfigUseCase: UpdateLocalConfigUseCase,
  private val eventDispatcher: EventDispatcher,
  private val bubbleVisibility: BubbleVisibilityConsumer,
  internal val errorReporter: ErrorReporter,
  errorHandlingFactory: ErrorHandlingFactory,
  internal val appDisplayLanguageApplier: AppDisplayLanguageApplier,
  private val appRestartHandler: AppRestartHandler,
  private val platformCapabilities: PlatformCapabilities,
  private val permissionOrchestrator: PermissionOrchestrator,
) : ViewModel() {

  /**
   * showFixKeyboardEntry is read from the platform capabilities once, at construction. Every later
   * update uses copy, which carries the value over unchanged.
   */
  internal val _state = MutableStateFlow(
    SettingsState(
      showFixKeyboardEntry = platformCapabilities.supportKeyboardExtension,
    )
  )
  val state: StateFlow<SettingsState> = _state.asStateFlow()

  /**
   * A single handler is passed to every launch in this class, so uncaught exceptions from any of
   * these coroutines go to it.
   */
  private val errorHandler: CoroutineExceptionHandler = errorHandlingFactory.handler()

  /**
   * Both collectors start before any event arrives. Settings themselves are not loaded until a
   * LoadSettings event is received.
   */
  init {
    observeLocalConfig()
    observeBubbleVisibility()
  }

  fun onEvent(event: SettingsEvent) {
    when (event) {
      SettingsEvent.LoadSettings -> loadSettings()
      SettingsEvent.ToggleInteractionSounds -> toggleInteractionSounds()
      SettingsEvent.TogglePrivacyMode -> togglePrivacyMode()
      is SettingsEvent.SetBubbleEnabled -> setBubblePreference(event.enabled)
      SettingsEvent.RetryBubbleAttachment -> retryBubbleAttachment()
      SettingsEvent.DeleteHistory -> deleteHistory()
      is SettingsEvent.ChangeThemeMode -> changeThemeMode(event.mode)
      is SettingsEvent.ChangeAppDisplayLanguage -> changeAppDisplayLanguage(event.language)
      // Restart runs directly on the caller's thread and is not launched in a coroutine.
      SettingsEvent.RestartApp -> appRestartHandler.restart()
      SettingsEvent.OpenKeyboardSettings -> openKeyboardSettings()
    }
  }

  /**
   * Loads user configuration, theme mode and local configuration.
   * Sets loading state while fetching data.
   */
  private fun loadSettings() {
    // loading is raised before the two loaders start, and they run as separate coroutines. Only
    // loadUserConfig clears loading, so the flag drops when that load finishes, whether or not the
    // local config has arrived.
    _state.update {
      it.copy(
        loading = true,
      )
    }
    loadUserConfig()
    loadLocalConfig()
  }

  /**
   * Fetches user configuration and theme mode.
   * Updates state with loaded settings and app version.
   */
  private fun loadUserConfig() {
    viewModelScope.launch(errorHandler) {
      // The two use cases run one after the other, not concurrently. zip pairs their results, and
      // the success branch destructures that pair into config and theme mode.
      val userConfigResult = getUserConfigUseCase()
      val themeModeResult = getThemeUseCase()

      zip(userConfigResult, themeModeResult)
        .onSuccess { (config, themeMode) ->
          _state.update {
            it.copy(
              interactionSounds = config.interactionSounds,
              privacyMode = config.privacyMode,
              saving = false,
              loading = false,
              appVersion = getAppVersion(),
              themeMode = themeMode,
            )
          }
        }
        .onFailure { error ->
          _state.update {
            it.copy(
              saving = false,
              loading = false,
            )
          }
          // Both flags are cleared before reporting, so a failed load never leaves the screen
          // stuck in loading.
          errorReporter.report(error)
        }
    }
  }

  /**
   * Returns the application version from the environment configuration.
   */
  private fun getAppVersion(): String = getEnvConfigUseCase().appVersion

  /**
   * Deletes all transcription history records.
   * Sets loading state while the operation is in progress.
   */
  private fun deleteHistory() {
    viewModelScope.launch(errorHandler) {
      // Unlike loadSettings, this method raises loading inside the coroutine rather than before
      // launching it.
      _state.update {
        it.copy(loading = true)
      }
      val result = clearHistoryUseCase()
      result
        .onSuccess {
          // On success only loading changes, because the state holds no history data to refresh.
          _state.update {
            it.copy(
              loading = false,
            )
          }
        }
        .onFailure { error ->
          _state.update {
            it.copy(loading = false)
          }
          errorReporter.report(error)
        }
    }
  }

  /**
   * Applies a transformation to user config and persists it.
   * Sets loading state while the operation is in progress.
   * Reloads settings on success.
   *
   * @param transform Function that transforms the current user config
   */
  private fun updateSettings(transform: (UserConfig) -> UserConfig) {
    viewModelScope.launch(errorHandler) {
      _state.update {
        it.copy(loading = true)
      }
      // The use case receives the transform and applies it to the config it holds. A toggle
      // therefore flips the stored value, not the copy in the UI state. For example, stored
      // interactionSounds true is saved as false.
      val result = updateUserConfigUseCase(transform)
      result
        .onSuccess {
          // On success the whole load runs again. loading is raised once more, and the shown
          // values come from the reloaded config.
          loadSettings()
        }
        .onFailure {
          // This failure path only clears the flags. It does not report the error, unlike the
          // other handlers.
          _state.update {
            it.copy(saving = false, loading = false)
          }
        }
    }
  }

  /**
   * Toggles the interaction sounds setting.
   */
  private fun toggleInteractionSounds() {
    updateSettings { config ->
      config.copy(interactionSounds = !config.interactionSounds)
    }
  }

  /**
   * Toggles the privacy mode setting.
   */
  private fun togglePrivacyMode() {
    updateSettings { config ->
      config.copy(privacyMode = !config.privacyMode)
    }
  }

  /**
   * Persists the bubble preference once it is known and no update is in flight.
   */
  private fun setBubblePreference(enabled: Boolean) {
    // The request is dropped while the preference is still unknown or another bubble call is
    // running. The check reads the current value on the caller's thread, but the in-flight flag is
    // only raised inside the launched coroutine.
    if (!_state.value.bubblePreferenceKnown || _state.value.bubbleUpdateInFlight) {
      return
    }
    viewModelScope.launch(errorHandler) {
      _state.update {
        it.copy(bubbleUpdateInFlight = true)
      }
      bubbleVisibility.setPreferenceEnabled(enabled)
        .onSuccess {
          _state.update {
            // bubbleEnabled changes only after the collaborator succeeds. On failure it keeps its
            // previous value, so the UI shows the old setting.
            it.copy(bubbleEnabled = enabled, bubbleUpdateInFlight = false)
          }
        }
        .onFailure { error ->
          _state.update {
            it.copy(bubbleUpdateInFlight = false)
          }
          errorReporter.report(error)
        }
    }
  }

  private fun retryBubbleAttachment() {
    // Only the shared in-flight flag is checked here; bubblePreferenceKnown is not. Because
    // setBubblePreference uses the same flag, neither action starts while the other is running.
    if (_state.value.bubbleUpdateInFlight) return

    viewModelScope.launch(errorHandler) {
      _state.update { it.copy(bubbleUpdateInFlight = true) }
      bubbleVisibility.requestVisible()
        .onSuccess {
          _state.update { it.copy(bubbleUpdateInFlight = false) }
        }
        .onFailure { error ->
          _state.update { it.copy(bubbleUpdateInFlight = false) }
          errorReporter.report(error)
        }
    }
  }

  /**
   * Sets the theme mode.
   * On success, emits [ThemeChanged].
   *
   * @param mode The new theme mode to apply
   */
  private fun changeThemeMode(mode: ThemeMode) {
    viewModelScope.launch(errorHandler) {
      // There is no failure branch. If saving fails, themeMode keeps its old value and
      // ThemeChanged is not emitted.
      setThemeUseCase(mode).onSuccess {
        _state.update {
          it.copy(
            themeMode = mode,
          )
        }
        // ThemeChanged is emitted only after the state already holds the new mode.
        eventDispatcher.emit(ThemeChanged)
      }
    }
  }

  /**
   * Loads local device configuration.
   */
  internal fun loadLocalConfig() {
    viewModelScope.launch(errorHandler) {
      getLocalConfigUseCase()
        .onSuccess { config ->
          _state.update {
            it.copy(
              appDisplayLanguage = config.appDisplayLanguage ?: AppDisplayLanguage.SYSTEM,
            )
          }
        }
        .onFailure { error ->
          errorReporter.report(error)
        }
    }
  }

  /**
   * Sets the app display language.
   */
  private fun changeAppDisplayLanguage(language: AppDisplayLanguage) {
    // Choosing the language already in state does nothing. For example, picking SYSTEM while the
    // state holds SYSTEM launches no work. Any other choice runs in a closure object that receives
    // the language and this ViewModel.
    if (language == _state.value.appDisplayLanguage) return

    viewModelScope.launch(
      errorHandler,
      block = SettingsViewModelChangeAppDisplayLanguageClosure(language, this),
    )
  }

  private fun openKeyboardSettings() {
    viewModelScope.launch(errorHandler) {
      // Any exception thrown while opening the keyboard settings goes to the shared error handler.
      permissionOrchestrator.openSettings(Permission.KeyboardExtension)
    }
  }

  /**
   * Observes local config changes.
   */
  private fun observeLocalConfig() {
    viewModelScope.launch(errorHandler) {
      // Dispatcher events are filtered by instance type, and the matches go to a closure that
      // holds this ViewModel. The collection lasts as long as viewModelScope.
      SettingsViewModelObserveLocalConfigInvokeSuspendInlinedFilterIsInstanceClosure(eventDispatcher.events)
        .collect(SettingsViewModelObserveLocalConfigClosure(this@SettingsViewModel))
    }
  }

  private fun observeBubbleVisibility() {
    viewModelScope.launch(errorHandler) {
      // The bubble visibility state is collected for the ViewModel's lifetime. Each value goes to
      // a closure that holds this ViewModel.
      bubbleVisibility.state.collect(SettingsViewModelObserveBubbleVisibilityClosure(this@SettingsViewModel))
    }
  }
}
