/*
 * Shows the referral code form and drives it through ReferralViewModel. Its state is collected for
 * drawing, user actions go back as ReferralEvent values, and one-time effects go to
 * ReferralScreenReferralScreenEffectClosure for navigation. On first composition it sends
 * Initialize and then collects effects in the same coroutine. While a code is being applied, the
 * text field, the apply button and the skip button are all disabled. referralMessage turns errors
 * into text: it covers four referral errors and falls back to friendlyMessage for any other
 * AppError.
 */
package com.almefen.flow.ui.features.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.almefen.flow.core.domain.referral.entities.ReferralError
import com.almefen.flow.core.domain.values.AppError
import com.almefen.flow.core.presentation.features.referral.ReferralEvent
import com.almefen.flow.core.presentation.features.referral.ReferralViewModel
import com.almefen.flow.ui.features.error.friendlyMessage
import com.almefen.flow.ui.features.root.LocalRootNavController
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * After onboarding: the user enters a friend's referral code, or skips; either way the main screen
 * follows.
 */
@Composable
fun ReferralScreen(viewModel: ReferralViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    // Read here in composable scope, because a CompositionLocal's current value cannot be read
    // inside the suspend block of LaunchedEffect.
    val rootNavController = LocalRootNavController.current

    // Keyed on Unit, so it runs once each time the screen enters composition. Initialize is sent
    // before collect, because collect suspends for as long as the effect runs.
    LaunchedEffect(Unit) {
        viewModel.onEvent(ReferralEvent.Initialize)
        viewModel.effect.collect(ReferralScreenReferralScreenEffectClosure(rootNavController))
    }

    Box(
        modifier = Modifier.fillMaxSize().background(AppTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.width(380.dp).padding(AppTheme.dimens.paddingLg),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg),
        ) {
            Image(painterResource(Res.drawable.fiber_smart_record), contentDescription = null, modifier = Modifier.size(56.dp))
            Text("Got a referral code?", style = AppTheme.typography.headlineSmall, color = AppTheme.colorScheme.onBackground)
            Text(
                "Enter the invite code a friend gave you and you both get bonus words.",
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            // Each keystroke goes to the view model, and the field shows state.code, so the text
            // changes only after the view model updates state.
            OutlinedTextField(
                value = state.code,
                onValueChange = { viewModel.onEvent(ReferralEvent.CodeChanged(it)) },
                label = { Text("Referral code") },
                singleLine = true,
                enabled = !state.isApplying,
                modifier = Modifier.fillMaxWidth(),
            )
            state.error?.let { error ->
                Text(
                    error.referralMessage(),
                    style = AppTheme.typography.bodySmall,
                    color = AppTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Button(
                onClick = { viewModel.onEvent(ReferralEvent.ApplyCode) },
                enabled = !state.isApplying,
                modifier = Modifier.fillMaxWidth().height(44.dp),
            ) {
                // While applying, a spinner replaces the label and the button is disabled, so this
                // button cannot send a second ApplyCode in the meantime.
                if (state.isApplying) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = AppTheme.colorScheme.onPrimary)
                } else {
                    Text("Apply code")
                }
            }
            Spacer(Modifier.height(AppTheme.dimens.spacingSm))
            // Skip is also disabled while a code is being applied.
            TextButton(onClick = { viewModel.onEvent(ReferralEvent.Skip) }, enabled = !state.isApplying) { Text("Skip") }
        }
    }
}

/**
 * Compares the error with the four ReferralError objects. For example, InvalidCode gives the
 * "doesn't exist" text, and any other AppError falls back to friendlyMessage.
 */
private fun AppError.referralMessage(): String =
    when (this) {
        ReferralError.EmptyCode -> "Enter a referral code, or skip."
        ReferralError.InvalidCode -> "This code doesn't exist. Check it and try again."
        ReferralError.OwnCode -> "That is your own code. Enter a friend's code."
        ReferralError.AlreadyUsed -> "You have already used a referral code."
        else -> friendlyMessage()
    }
