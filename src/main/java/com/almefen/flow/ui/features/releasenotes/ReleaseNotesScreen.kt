/*
 * Draws the release notes dialog from ReleaseNotesViewModel state: a header with a close button,
 * then exactly one of a spinner, an error with an OK button, an empty message, or the notes of the
 * selected version. The notes of that version are grouped by category. New features are listed
 * flat, while improvements and fixes go into collapsible sections whose expanded flags live in
 * view-model state. Each note shows optional media, its text, and optional call-to-action and
 * learn-more buttons. A render plan picks the media kind, and each kind loads its content in its
 * own way.
 */
package com.almefen.flow.ui.features.releasenotes

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.almefen.flow.core.domain.deeplinks.DeeplinkLauncher
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNote
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteCategory
import com.almefen.flow.core.domain.releasenotes.model.ReleaseNoteMedia
import com.almefen.flow.core.presentation.features.releasenotes.ReleaseNotesEvent
import com.almefen.flow.core.presentation.features.releasenotes.ReleaseNotesViewModel
import com.almefen.flow.ui.foundation.theme.AppTheme
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.skia.Image as SkiaImage
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * "What's new": the notes of the versions up to the running one, newest first. [autoShow] is set
 * when the main screen opened it by itself at start; the running version's notes are then marked
 * seen. A note's call to action closes the dialog and follows its deeplink.
 */
@Composable
fun ReleaseNotesScreen(
    autoShow: Boolean,
    onDismiss: () -> Unit,
    viewModel: ReleaseNotesViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val deeplinkLauncher = koinInject<DeeplinkLauncher>()
    val uriHandler = LocalUriHandler.current

    // Keyed on autoShow, so Initialize is sent again if the flag changes while the screen stays
    // composed.
    LaunchedEffect(autoShow) {
        viewModel.onEvent(ReleaseNotesEvent.Initialize(autoShow = autoShow))
    }

    Surface(color = AppTheme.colorScheme.surfaceContainerLow) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "What's new", style = AppTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
                IconButton(onClick = onDismiss) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "Close")
                }
            }
            // Copied into a local so that the null check below smart-casts, which a delegated
            // property like state does not allow.
            val errorMessage = state.errorMessage
            // Branches are checked in order: loading comes before an error, and an error comes
            // before the empty check, so only one of them is drawn.
            when {
                state.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                errorMessage != null -> {
                    Text(text = errorMessage, style = AppTheme.typography.bodyMedium)
                    TextButton(onClick = { viewModel.onEvent(ReleaseNotesEvent.DismissError) }) { Text("OK") }
                }
                state.isVersionsEmpty -> Text(text = "No release notes yet.", style = AppTheme.typography.bodyMedium)
                else -> {
                    // The versions to pick from, newest first; the selection opens on the running version.
                    if (state.versions.size > 1) {
                        // Chips are drawn only for two or more versions; with a single version
                        // there is nothing to choose.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Each chip sends its own list index and is shown selected when that
                            // index equals state.selectedIndex.
                            state.versions.forEachIndexed { index, version ->
                                FilterChip(
                                    selected = index == state.selectedIndex,
                                    onClick = { viewModel.onEvent(ReleaseNotesEvent.SelectVersion(index)) },
                                    label = { Text(version.version) },
                                )
                            }
                        }
                    }
                    // Falls back to the first version when selectedIndex is out of range, for
                    // example index 5 with three versions. first() throws on an empty list, so
                    // versions must be non-empty whenever this branch is reached.
                    val selected = state.versions.getOrNull(state.selectedIndex) ?: state.versions.first()
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // listOfNotNull drops a null releasedAt, leaving just "Version X";
                        // otherwise both parts are joined with a middle dot.
                        Text(
                            text = listOfNotNull("Version ${selected.version}", selected.releasedAt).joinToString(" · "),
                            style = AppTheme.typography.labelMedium,
                            color = AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        )
                        // Calls onDismiss before launching the deeplink, so a call to action
                        // always closes the dialog, while learn-more links leave it open.
                        val onCta: (String) -> Unit = { deeplink ->
                            onDismiss()
                            deeplinkLauncher.launch(deeplink)
                        }
                        val onLearnMore: (String) -> Unit = { url -> uriHandler.openUri(url) }
                        // groupBy keeps each category's notes in their original order. A category
                        // with no notes has no map entry, which is why a null-safe forEach and
                        // orEmpty are used below.
                        val byCategory = selected.notes.groupBy { it.category }
                        // New features always show expanded, with no header or toggle.
                        byCategory[ReleaseNoteCategory.NewFeatures]?.forEach { ReleaseNoteItem(it, onCta, onLearnMore) }
                        // Each section reads its expanded flag from state and flips it only
                        // through a view-model event.
                        ReleaseNoteSection(
                            title = "Improvements",
                            notes = byCategory[ReleaseNoteCategory.Improvements].orEmpty(),
                            expanded = state.isImprovementsExpanded,
                            onToggle = { viewModel.onEvent(ReleaseNotesEvent.ToggleImprovements) },
                            onCta = onCta,
                            onLearnMore = onLearnMore,
                        )
                        ReleaseNoteSection(
                            title = "Fixes",
                            notes = byCategory[ReleaseNoteCategory.Fixes].orEmpty(),
                            expanded = state.isFixesExpanded,
                            onToggle = { viewModel.onEvent(ReleaseNotesEvent.ToggleFixes) },
                            onCta = onCta,
                            onLearnMore = onLearnMore,
                        )
                    }
                }
            }
        }
    }
}

/** A collapsible group of notes; nothing is drawn for an empty group. */
@Composable
private fun ReleaseNoteSection(
    title: String,
    notes: List<ReleaseNote>,
    expanded: Boolean,
    onToggle: () -> Unit,
    onCta: (String) -> Unit,
    onLearnMore: (String) -> Unit,
) {
    if (notes.isEmpty()) return
    // The arrow points down when expanded and right when collapsed, followed by the count; for
    // example, three collapsed fixes read "▸ Fixes (3)". Tapping anywhere on the row calls
    // onToggle.
    Text(
        text = "${if (expanded) "▾" else "▸"} $title (${notes.size})",
        style = AppTheme.typography.titleSmall,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(vertical = 4.dp),
    )
    if (expanded) notes.forEach { ReleaseNoteItem(it, onCta, onLearnMore) }
}

/**
 * Stacks one note: media first, then title and description, then its optional buttons, which pass
 * the note's deeplink or URL up to the screen's handlers.
 */
@Composable
private fun ReleaseNoteItem(note: ReleaseNote, onCta: (String) -> Unit, onLearnMore: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        ReleaseNoteMediaView(note.media)
        Text(text = note.title, style = AppTheme.typography.titleMedium)
        Text(text = note.description, style = AppTheme.typography.bodyMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each button appears only when the note has that field, so the row can end up empty.
            note.cta?.let { cta -> TextButton(onClick = { onCta(cta.deeplink) }) { Text(cta.label) } }
            note.learnMoreUrl?.let { url -> TextButton(onClick = { onLearnMore(url) }) { Text("Learn more") } }
        }
    }
}

/** The note's media as its render plan says: a picture, a looping Lottie animation, or nothing. */
@Composable
private fun ReleaseNoteMediaView(media: ReleaseNoteMedia?) {
    val shape = RoundedCornerShape(12.dp)
    // The plan is recomputed only when media changes; Omit draws nothing.
    when (val plan = remember(media) { createReleaseNoteMediaRenderPlan(media) }) {
        ReleaseNoteMediaRenderPlan.Omit -> Unit
        is ReleaseNoteMediaRenderPlan.StaticMedia -> {
            // The URL is taken from media; if media or its URL is null, the composable returns and
            // nothing is drawn.
            val url = media?.url ?: return
            // Fetches the bytes on Dispatchers.IO and decodes them with Skia. The value starts as
            // null and reloads whenever url changes. Any failure while fetching or decoding
            // becomes null, so a broken image is simply not shown.
            val image by produceState<ImageBitmap?>(null, url) {
                value = withContext(Dispatchers.IO) {
                    runCatching { SkiaImage.makeFromEncoded(URI(url).toURL().readBytes()).toComposeImageBitmap() }.getOrNull()
                }
            }
            image?.let {
                // Fills the width, and the height follows the bitmap's own ratio; for example, a
                // 1600 by 900 image gives a ratio of about 1.78.
                Image(
                    bitmap = it,
                    contentDescription = null,
                    contentScale = plan.contentScale,
                    modifier = Modifier.fillMaxWidth().aspectRatio(it.width.toFloat() / it.height).clip(shape),
                )
            }
        }
        is ReleaseNoteMediaRenderPlan.Lottie -> {
            // When rememberLottieSpec yields null, the whole media block returns and nothing is
            // drawn.
            val spec = rememberLottieSpec(plan.url) ?: return
            // The composition is keyed on the URL and built from the spec already loaded above.
            val composition by rememberLottieComposition(plan.url) { spec }
            // Plays for plan.iterations; whenever resolveLottieAspectRatio returns null,
            // DEFAULT_LOTTIE_ASPECT_RATIO sizes the box instead.
            Image(
                painter = rememberLottiePainter(composition = composition, iterations = plan.iterations),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(resolveLottieAspectRatio(composition) ?: DEFAULT_LOTTIE_ASPECT_RATIO)
                    .clip(shape),
            )
        }
    }
}
