/*
 * Carries the Koin metadata for AccountViewModel as an annotation on an empty class, listing six
 * name:type dependencies under the app module tag.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

/**
 * The accountTracker entry resolves against the AccountTracker definition above, next to the user,
 * logout and delete-account use cases.
 */
@MetaDefinition(
    value = "com.almefen.flow.core.presentation.features.setting.pages.account.AccountViewModel",
    dependencies = arrayOf("getUserUseCase:com.almefen.flow.core.domain.auth.usecases.GetUserUseCase", "logoutUseCase:com.almefen.flow.core.domain.auth.usecases.LogoutUseCase", "deleteAccountUseCase:com.almefen.flow.core.domain.auth.usecases.DeleteAccountUseCase", "accountTracker:com.almefen.flow.core.presentation.features.setting.pages.account.AccountTracker", "errorReporter:com.almefen.flow.core.presentation.errors.ErrorReporter", "errorHandlingFactory:com.almefen.flow.core.presentation.errors.ErrorHandlingFactory"),
    moduleTagId = "4hbfeo:ComCyreRiaCorePresentationDiAppModule"
)
class _KSP_ComCyreRiaCorePresentationFeaturesSettingPagesAccountAccountViewModel
