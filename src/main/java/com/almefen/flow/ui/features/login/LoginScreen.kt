/*
 * Draws the login screen from the view model's LoginState and sends user input back as
 * LoginEvents. The form switches on the current step. Sign in and sign up share one layout, the
 * two code checks share another, and forgot-password and new-password each have their own. Two
 * effects started once collect in the background: one passes pending login callback URLs from the
 * deeplink manager to the view model, and the other performs navigation effects on the root nav
 * controller. The text fields and main buttons are disabled while loading, and errors appear
 * through their friendly message.
 */
package com.almefen.flow.ui.features.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardOptions
import com.almefen.flow.core.presentation.features.login.LoginEvent
import com.almefen.flow.core.presentation.features.login.LoginState
import com.almefen.flow.core.presentation.features.login.LoginStep
import com.almefen.flow.core.presentation.features.login.LoginViewModel
import com.almefen.flow.core.presentation.navigation.DeeplinkManager
import com.almefen.flow.ui.features.error.friendlyMessage
import com.almefen.flow.ui.features.root.LocalRootNavController
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.fiber_smart_record
import com.almefen.flow.ui.foundation.resources.google_logo
import com.almefen.flow.ui.foundation.resources.outline_password_2_24
import com.almefen.flow.ui.foundation.resources.outline_password_2_off_24
import com.almefen.flow.ui.foundation.theme.AppTheme
import kotlinx.coroutines.flow.filterNotNull
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Sign in with Google or email, sign up with the emailed code, reset a forgotten password. A login
 * callback deeplink (the browser step of Google) is handed to the view model as it arrives.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel = koinViewModel(),
    deeplinkManager: DeeplinkManager = koinInject(),
) {
    // Each new state recomposes the screen, and the form below reads only this snapshot, never the
    // view model directly.
    val state by viewModel.state.collectAsState()
    val rootNavController = LocalRootNavController.current

    // Keyed on Unit, so recompositions do not restart this collector; it runs while the screen is
    // in composition. filterNotNull skips the empty null value, so only real callback URLs reach
    // the closure.
    LaunchedEffect(Unit) {
        deeplinkManager.pendingLoginCallbackUrl
            .filterNotNull()
            .collect(LoginScreenLoginScreenCallbackClosure(deeplinkManager, viewModel))
    }
    // Navigation effects get their own coroutine, so the long-running deeplink collection above
    // cannot hold them up.
    LaunchedEffect(Unit) {
        viewModel.effect.collect(LoginScreenLoginScreenEffectClosure(rootNavController))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background),
        contentAlignment = Alignment.Center,
    ) {
        // A fixed 380 dp column, centred by the Box, scrolls vertically so that longer steps stay
        // reachable in short windows.
        Column(
            modifier = Modifier
                .width(380.dp)
                .verticalScroll(rememberScrollState())
                .padding(AppTheme.dimens.paddingLg),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingLg),
        ) {
            Image(painterResource(Res.drawable.fiber_smart_record), contentDescription = null, modifier = Modifier.size(56.dp))
            LoginForm(state, viewModel::onEvent)
            // An empty version string hides the version line entirely instead of showing a bare
            // label.
            if (state.appVersion.isNotEmpty()) {
                Text(
                    text = "Version ${state.appVersion}",
                    style = AppTheme.typography.labelSmall,
                    color = AppTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

@Composable
private fun LoginForm(state: LoginState, onEvent: (LoginEvent) -> Unit) {
    // Every branch ends with the same pattern: fields, the error line, one primary button, then
    // text links that switch steps through events.
    when (state.step) {
        LoginStep.SIGN_IN, LoginStep.SIGN_UP -> {
            // One branch serves both steps. signUp flips the titles, the primary button's event,
            // and the step that the switch link at the bottom asks for.
            val signUp = state.step == LoginStep.SIGN_UP
            Title(
                if (signUp) "Create your account" else "Welcome back",
                if (signUp) "Sign up to start dictating anywhere." else "Sign in to continue.",
            )
            // Google sign-in needs no typed input, so only the loading flag disables it.
            OutlinedButton(
                onClick = { onEvent(LoginEvent.LoginWithGoogle) },
                enabled = !state.isLoading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Image(painterResource(Res.drawable.google_logo), contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(AppTheme.dimens.spacingMd))
                Text("Continue with Google")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                HorizontalDivider(Modifier.weight(1f))
                Text(
                    "or",
                    modifier = Modifier.padding(horizontal = AppTheme.dimens.paddingSm),
                    style = AppTheme.typography.bodySmall,
                    color = AppTheme.colorScheme.onSurfaceVariant,
                )
                HorizontalDivider(Modifier.weight(1f))
            }
            EmailField(state, onEvent)
            PasswordField("Password", state.password, state.isLoading) { onEvent(LoginEvent.PasswordChanged(it)) }
            ErrorText(state)
            // While loading, the primary button shows a spinner instead of this label and ignores
            // clicks.
            PrimaryButton(if (signUp) "Sign up" else "Sign in", state.isLoading) {
                onEvent(if (signUp) LoginEvent.SignUp else LoginEvent.SignIn)
            }
            // The forgot-password link is offered only on the sign-in step.
            if (!signUp) {
                TextButton(onClick = { onEvent(LoginEvent.ShowStep(LoginStep.FORGOT_PASSWORD)) }) { Text("Forgot password?") }
            }
            // Toggles between the two steps: from SIGN_IN it asks for SIGN_UP, and the other way
            // round.
            TextButton(onClick = { onEvent(LoginEvent.ShowStep(if (signUp) LoginStep.SIGN_IN else LoginStep.SIGN_UP)) }) {
                Text(if (signUp) "Already have an account? Sign in" else "New here? Create an account")
            }
        }

        // Both code checks share this form and send the same VerifyCode event; which check runs is
        // left to the view model's step.
        LoginStep.VERIFY_SIGN_UP_CODE, LoginStep.VERIFY_RESET_CODE -> {
            // The email is trimmed only for display here; the state keeps the text as the user
            // typed it.
            Title("Check your email", "Enter the code we sent to ${state.email.trim()}.")
            // The code field asks for a numeric password keyboard and is disabled while loading,
            // like the other fields.
            OutlinedTextField(
                value = state.code,
                onValueChange = { onEvent(LoginEvent.CodeChanged(it)) },
                label = { Text("Code") },
                singleLine = true,
                enabled = !state.isLoading,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                modifier = Modifier.fillMaxWidth(),
            )
            ErrorText(state)
            // Shown only while the state flags that a new code was sent.
            if (state.codeResent) {
                Text("We sent you a new code.", style = AppTheme.typography.bodySmall, color = AppTheme.colorScheme.primary)
            }
            PrimaryButton("Verify", state.isLoading) { onEvent(LoginEvent.VerifyCode) }
            // Resend is disabled during loading, while the Back link below it stays clickable.
            TextButton(onClick = { onEvent(LoginEvent.ResendCode) }, enabled = !state.isLoading) { Text("Resend code") }
            TextButton(onClick = { onEvent(LoginEvent.Back) }) { Text("Back to sign in") }
        }

        // Asks only for the email; the same EmailField reads and writes state.email, so an address
        // typed on sign in is already filled in here.
        LoginStep.FORGOT_PASSWORD -> {
            Title("Reset your password", "We will email you a code to set a new password.")
            EmailField(state, onEvent)
            ErrorText(state)
            PrimaryButton("Send code", state.isLoading) { onEvent(LoginEvent.RequestPasswordReset) }
            TextButton(onClick = { onEvent(LoginEvent.Back) }) { Text("Back to sign in") }
        }

        // Asks only for the new password; Cancel sends the same Back event that the other steps
        // use.
        LoginStep.NEW_PASSWORD -> {
            Title("Choose a new password", "You will use it to sign in from now on.")
            PasswordField("New password", state.newPassword, state.isLoading) { onEvent(LoginEvent.NewPasswordChanged(it)) }
            ErrorText(state)
            PrimaryButton("Save password", state.isLoading) { onEvent(LoginEvent.UpdatePassword) }
            TextButton(onClick = { onEvent(LoginEvent.Back) }) { Text("Cancel") }
        }
    }
}

/**
 * A headline with a centred subtitle under it, separated by the small spacing from the theme.
 */
@Composable
private fun Title(title: String, subtitle: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = AppTheme.typography.headlineSmall, color = AppTheme.colorScheme.onBackground)
        Spacer(Modifier.height(AppTheme.dimens.spacingSm))
        Text(
            subtitle,
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun EmailField(state: LoginState, onEvent: (LoginEvent) -> Unit) {
    // Shared by sign in, sign up and forgot password; the value always comes from state.email, so
    // it survives step changes.
    OutlinedTextField(
        value = state.email,
        onValueChange = { onEvent(LoginEvent.EmailChanged(it)) },
        label = { Text("Email") },
        singleLine = true,
        enabled = !state.isLoading,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * visible is remembered per field, starts hidden, and resets once the field leaves composition,
 * for example on a step change.
 */
@Composable
private fun PasswordField(label: String, value: String, loading: Boolean, onValueChange: (String) -> Unit) {
    var visible by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        enabled = !loading,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                // The crossed-out icon shows while the password is readable, and the description
                // names what a tap will do.
                Icon(
                    painterResource(if (visible) Res.drawable.outline_password_2_off_24 else Res.drawable.outline_password_2_24),
                    contentDescription = if (visible) "Hide password" else "Show password",
                )
            }
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Draws nothing when state.error is null; otherwise friendlyMessage turns the AppError into the
 * text shown in error colour.
 */
@Composable
private fun ErrorText(state: LoginState) {
    state.error?.let { error ->
        Text(
            text = error.friendlyMessage(),
            style = AppTheme.typography.bodySmall,
            color = AppTheme.colorScheme.error,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * A fixed 44 dp height keeps the button the same size when its label is swapped for the 18 dp
 * spinner during loading.
 */
@Composable
private fun PrimaryButton(text: String, loading: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = !loading, modifier = Modifier.fillMaxWidth().height(44.dp)) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = AppTheme.colorScheme.onPrimary)
        } else {
            Text(text)
        }
    }
}
