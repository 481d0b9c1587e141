/*
 * Registers DesktopOnboardingCheckpointStore in the platform presentation module with no listed
 * dependencies, so lookups of OnboardingCheckpointStore resolve to it.
 */
package org.koin.ksp.generated

import org.koin.meta.annotations.MetaDefinition

@MetaDefinition(value = "com.almefen.flow.core.presentation.platform.onboarding.DesktopOnboardingCheckpointStore", moduleTagId = "s16j96:ComCyreRiaCorePresentationDiPlatformPresentationModule", binds = ["com.almefen.flow.core.presentation.platform.onboarding.OnboardingCheckpointStore"])
class _KSP_ComCyreRiaCorePresentationPlatformOnboardingDesktopOnboardingCheckpointStore
