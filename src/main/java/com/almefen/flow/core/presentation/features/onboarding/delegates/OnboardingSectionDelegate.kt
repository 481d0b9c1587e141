/*
 * Converts a chat message into an onboarding bubble block, so messages from the permission flow
 * can appear inside onboarding sections.
 */
package com.almefen.flow.core.presentation.features.onboarding.delegates

import com.almefen.flow.core.presentation.features.chat.ChatMessage
import com.almefen.flow.core.presentation.features.chat.MessageType
import com.almefen.flow.core.presentation.features.onboarding.BubbleSpeaker
import com.almefen.flow.core.presentation.features.onboarding.BubbleTone
import com.almefen.flow.core.presentation.features.onboarding.OnboardingBlock

/**
 * Any message type other than APP maps to the USER speaker, while text, icon, hotkeys and the
 * recording flag are copied across as they are.
 */
internal fun ChatMessage.toOnboardingBubble(id: String): OnboardingBlock.Bubble =
    OnboardingBlock.Bubble(
        id = id,
        speaker = if (this.type == MessageType.APP) BubbleSpeaker.APP else BubbleSpeaker.USER,
        text = text,
        icon = icon,
        tone =
            when {
                // Success is checked first, so a message flagged as both success and error gets
                // the Success tone.
                success -> BubbleTone.Success
                error -> BubbleTone.Error
                else -> BubbleTone.Default
            },
        hotkeys = hotkeys,
        isRecording = isRecording,
    )
