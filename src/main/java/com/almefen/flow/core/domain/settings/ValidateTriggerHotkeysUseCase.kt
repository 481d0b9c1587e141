package com.almefen.flow.core.domain.settings

import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.domain.values.Result

/**
 * A trigger must be keys the platform's hook reports, hold at least one modifier (so it is not
 * plain typing), and differ from the other kind's keys.
 */
class ValidateTriggerHotkeysUseCase(
    private val triggerKeyProvider: TriggerKeyProvider,
) {
    /**
     * The checks run in this order, so keys failing several of them report only the first.
     */
    operator fun invoke(keys: List<Int>, otherKindKeys: List<Int>): Result<Unit> = when {
        keys.isEmpty() -> Result.Failure(TriggerHotkeysError.Empty)
        keys.any { !triggerKeyProvider.isSupported(it) } -> Result.Failure(TriggerHotkeysError.UnsupportedKey)
        keys.none { it in triggerKeyProvider.modifierKeys } -> Result.Failure(TriggerHotkeysError.NoModifier)
        // Keys are compared as sets, so [29, 56] matches [56, 29, 29].
        keys.toSet() == otherKindKeys.toSet() -> Result.Failure(TriggerHotkeysError.SameAsOtherTrigger)
        else -> Result.Success(Unit)
    }
}

sealed interface TriggerHotkeysError : AppError {
    data object Empty : TriggerHotkeysError
    data object UnsupportedKey : TriggerHotkeysError
    data object NoModifier : TriggerHotkeysError
    data object SameAsOtherTrigger : TriggerHotkeysError
}
