/*
 * Supplies the onboarding section for the accessibility permission. The base permission delegate
 * handles the request flow and section state, and this class adds only the blocks shown inside the
 * section. The base class asks for these blocks through buildPermissionBlocks, and this class
 * chooses the list by the platform type that platformProvider reports. Bubble text is read from
 * onboardingStrings each time the blocks are built.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.domain.platform.PlatformProvider
import com.almefen.flow.core.domain.platform.PlatformType
import com.almefen.flow.core.presentation.features.chat.MessageIcon
import com.almefen.flow.core.presentation.features.onboarding.AnimatedPermissionGuideType
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock
import com.almefen.flow.core.presentation.features.onboarding.OnboardingSectionState
import com.almefen.flow.core.presentation.localization.OnboardingStringsCache
import com.almefen.flow.core.presentation.localization.PermissionStringsCache
import com.almefen.flow.core.presentation.platform.permission.Permission
import com.almefen.flow.core.presentation.platform.permission.PermissionOrchestrator

import kotlinx.coroutines.CoroutineScope

/**
 * Most parameters go straight to the base class; only platformProvider and onboardingStrings are
 * kept here, because only block building uses them.
 */
internal class AccessibilityOnboardingSectionDelegate(
    permission: Permission.Accessibility,
    private val platformProvider: PlatformProvider,
    permissionOrchestrator: PermissionOrchestrator,
    coroutineScope: CoroutineScope,
    onStateChanged: () -> Unit,
    updateCurrentSectionState: ((OnboardingSectionState) -> OnboardingSectionState) -> Unit,
    markPermissionsCompleted: () -> Unit,
    permissionStrings: PermissionStringsCache,
    private val onboardingStrings: OnboardingStringsCache
) : BasePermissionOnboardingSectionDelegate(
    permission = permission,
    permissionOrchestrator = permissionOrchestrator,
    coroutineScope = coroutineScope,
    onStateChanged = onStateChanged,
    updateCurrentSectionState = updateCurrentSectionState,
    markPermissionsCompleted = markPermissionsCompleted,
    permissionStrings = permissionStrings
) {
    override fun buildPermissionBlocks(): List<OnboardingBlock> {
        // Only PlatformType.MacOS gets the short list; every other platform type falls through to
        // the Android list.
        return if (platformProvider.platformType == PlatformType.MacOS) {
            buildMacOsPermissionBlocks()
        } else {
            buildAndroidPermissionBlocks()
        }
    }

    /**
     * A single settings bubble whose id matches the last Android bubble, so both lists give the
     * allow message the same id.
     */
    private fun buildMacOsPermissionBlocks(): List<OnboardingBlock> {
        return listOf(
            OnboardingBlock.Bubble(
                id = "$id-accessibility-allow",
                speaker = BubbleSpeaker.APP,
                text = onboardingStrings.onboarding().accessibilityMacOsBlock,
                icon = MessageIcon.SETTINGS
            )
        )
    }

    /**
     * Three blocks in display order: the animated accessibility guide, the shortcut warning guide,
     * then the settings bubble. With a section id of "foo", the ids come out as foo-guide,
     * foo-shortcut-warning-guide and foo-accessibility-allow.
     */
    private fun buildAndroidPermissionBlocks(): List<OnboardingBlock> {
        return listOf(
            OnboardingBlock.PermissionGuide(
                id = "$id-guide",
                type = AnimatedPermissionGuideType.Accessibility
            ),
            OnboardingBlock.PermissionGuide(
                id = "$id-shortcut-warning-guide",
                type = AnimatedPermissionGuideType.AccessibilityShortcutWarning
            ),
            OnboardingBlock.Bubble(
                id = "$id-accessibility-allow",
                speaker = BubbleSpeaker.APP,
                text = onboardingStrings.onboarding().accessibilityAndroidBlock,
                icon = MessageIcon.SETTINGS
            )
        )
    }
}
