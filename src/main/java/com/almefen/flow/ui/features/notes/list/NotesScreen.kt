/*
 * Shows the notes area as a two-tab screen that switches between quick notes and meeting notes,
 * with one layout for mobile and another for desktop. NotesScreen keeps the selected tab in
 * saveable state, seeds it from the caller's NotesTab, and passes the tab and a setter into one of
 * the shells. Each shell draws a tab strip from NotesScreenTab.entries and then calls the content
 * slot that matches the selected tab. Tab clicks go back through onTabSelected into that state. On
 * mobile the meeting tab shows a coming-soon message, so only the desktop branch can navigate to
 * the meeting recorder.
 */
package com.almefen.flow.ui.features.notes.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.NotesTab
import com.almefen.flow.ui.features.main.LocalMainNavController
import com.almefen.flow.ui.features.notes.meeting.MeetingNotesTabRoute
import com.almefen.flow.ui.foundation.platform.isMobileDevice
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.meeting_notes_tab
import com.almefen.flow.ui.foundation.resources.meeting_notes_title
import com.almefen.flow.ui.foundation.resources.notes_coming_soon_description
import com.almefen.flow.ui.foundation.resources.notes_coming_soon_title
import com.almefen.flow.ui.foundation.resources.quick_notes_title
import com.almefen.flow.ui.foundation.theme.AppTheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Entry point for the notes tabs. A null initialTab behaves like QUICK, because toScreenTab maps
 * null to QUICK_NOTES.
 */
@Composable
fun NotesScreen(initialTab: NotesTab? = NotesTab.QUICK) {
    val mainNav = LocalMainNavController.current
    val isMobile = isMobileDevice()
    // The tab the user currently sees. It is saveable, so a user's tab choice survives
    // configuration changes and is not reset to initialTab on recreation.
    var selectedTab by rememberSaveable { mutableStateOf(initialTab.toScreenTab()) }
    // The last requested tab that was applied to selectedTab. The effect compares against this
    // value rather than against selectedTab, so a user's own tab choice never triggers a reset by
    // itself.
    var appliedInitialTab by rememberSaveable { mutableStateOf(initialTab.toScreenTab()) }

    // Re-syncs the tab when the caller passes a different initialTab, overriding a user selection
    // for that change. A rotation or process restore keeps the same saved initial tab, so the saved
    // selection survives and the effect changes nothing.
    LaunchedEffect(initialTab) {
        val requestedTab = initialTab.toScreenTab()
        // Example: a caller first passes QUICK and then MEETING. The requested value MEETING
        // differs from the applied value QUICK, so both states become MEETING. On first
        // composition the two values are equal, so this branch does nothing.
        if (requestedTab != appliedInitialTab) {
            appliedInitialTab = requestedTab
            selectedTab = requestedTab
        }
    }

    // The two branches share the quick-notes slot. They differ only in the meeting slot and in the
    // shell layout.
    if (isMobile) {
        MobileNotesShell(
            selectedTab = selectedTab,
            onTabSelected = { selectedTab = it },
            quickNotesContent = {
                QuickNotesTabRoute(
                    onNavigateQuickNote = { mainNav.navigate(Destination.Main.QuickNote()) }
                )
            },
            meetingNotesContent = {
                MeetingRecordingComingSoon()
            }
        )
    } else {
        // The desktop meeting slot is the only place that opens the meeting recorder. It passes
        // the literal string "Meeting Recorder" as the destination's argument.
        DesktopNotesShell(
            selectedTab = selectedTab,
            onTabSelected = { selectedTab = it },
            quickNotesContent = {
                QuickNotesTabRoute(
                    onNavigateQuickNote = { mainNav.navigate(Destination.Main.QuickNote()) }
                )
            },
            meetingNotesContent = {
                MeetingNotesTabRoute(
                    onNavigateMeetingRecorder = {
                        mainNav.navigate(Destination.Main.MeetingRecorder("Meeting Recorder"))
                    }
                )
            }
        )
    }
}

/**
 * A centred placeholder with a title and a dimmed description. It fills all available space, so it
 * centres within whatever the shell leaves below the tabs.
 */
@Composable
internal fun MeetingRecordingComingSoon() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.notes_coming_soon_title),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            color = AppTheme.colorScheme.onBackground
        )
        // At 0.65 alpha, the description reads as secondary to the title above it.
        Text(
            text = stringResource(Res.string.notes_coming_soon_description),
            style = MaterialTheme.typography.bodyMedium,
            color = AppTheme.colorScheme.onBackground.copy(alpha = 0.65f)
        )
    }
}


/**
 * Mobile layout: a rounded tab strip sits above the content in one padded column. The padding
 * comes after the background, so the background colour reaches the screen edges.
 */
@Composable
private fun MobileNotesShell(
    selectedTab: NotesScreenTab,
    onTabSelected: (NotesScreenTab) -> Unit,
    quickNotesContent: @Composable () -> Unit,
    meetingNotesContent: @Composable () -> Unit
) {
    val tabs = NotesScreenTab.entries
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MobileNotesTabs(
            tabs = tabs,
            selectedTab = selectedTab,
            onTabSelected = onTabSelected
        )

        // This when is exhaustive over NotesScreenTab. A new enum entry will not compile until it
        // gets a branch here and in the desktop shell.
        when (selectedTab) {
            NotesScreenTab.QUICK_NOTES -> quickNotesContent()
            NotesScreenTab.MEETING_NOTES -> meetingNotesContent()
        }
    }
}

/**
 * Desktop layout: an elevated full-width tab bar sits above a separately padded content area.
 */
@Composable
private fun DesktopNotesShell(
    selectedTab: NotesScreenTab,
    onTabSelected: (NotesScreenTab) -> Unit,
    quickNotesContent: @Composable () -> Unit,
    meetingNotesContent: @Composable () -> Unit
) {
    val tabs = NotesScreenTab.entries
    // Padding is applied before background, so the 24dp top gap is not painted with the background
    // colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 24.dp)
            .background(AppTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Gives the tab bar its own surface colour and a 1dp shadow, which separates it from the
        // content below.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colorScheme.surface,
            shadowElevation = 1.dp
        ) {
            DesktopNotesTabs(
                tabs = tabs,
                selectedTab = selectedTab,
                onTabSelected = onTabSelected
            )
        }

        // The content gets its own padding, so the tab bar above can span the full width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (selectedTab) {
                NotesScreenTab.QUICK_NOTES -> quickNotesContent()
                NotesScreenTab.MEETING_NOTES -> meetingNotesContent()
            }
        }
    }
}

/**
 * Mobile tab strip. Each tab gets weight 1, so the tabs split the row width equally whatever their
 * label lengths.
 */
@Composable
private fun MobileNotesTabs(
    tabs: List<NotesScreenTab>,
    selectedTab: NotesScreenTab,
    onTabSelected: (NotesScreenTab) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colorScheme.surface,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEach { tab ->
            val isSelected = selectedTab == tab
            val tabDisplayText = tab.mobileDisplayText()
            val tabContentDesc = tab.iconContentDescription()

            // The modifier order matters here. Clip comes before background and clickable, so both
            // the highlight and the ripple are rounded. Padding comes after clickable, so the
            // whole padded area responds to taps.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        if (isSelected) AppTheme.colorScheme.primaryContainer.copy(alpha = 0.15f)
                        else Color.Transparent
                    )
                    .clickable { onTabSelected(tab) }
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One colour is shared by the icon and the label. A selected tab uses the primary
                // colour, and other tabs use a faded onSurface.
                val contentColor = if (isSelected) AppTheme.colorScheme.primary
                else AppTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                Icon(
                    painter = painterResource(tab.icon),
                    contentDescription = tabContentDesc,
                    tint = contentColor
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = tabDisplayText,
                    color = contentColor,
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                    )
                )
            }
        }
    }
}

/**
 * Short labels for the mobile strip. The meeting tab uses the meeting_notes_tab string, not the
 * title string that desktop uses.
 */
@Composable
private fun NotesScreenTab.mobileDisplayText(): String {
    return when (this) {
        NotesScreenTab.QUICK_NOTES -> stringResource(Res.string.quick_notes_title)
        NotesScreenTab.MEETING_NOTES -> stringResource(Res.string.meeting_notes_tab)
    }
}

/**
 * Accessibility text for the tab icon, shared by both layouts. The quick-notes tab reuses its
 * title string.
 */
@Composable
private fun NotesScreenTab.iconContentDescription(): String {
    return when (this) {
        NotesScreenTab.QUICK_NOTES -> stringResource(Res.string.quick_notes_title)
        NotesScreenTab.MEETING_NOTES -> stringResource(Res.string.meeting_notes_title)
    }
}

/**
 * Desktop labels. These currently match the icon descriptions for both tabs.
 */
@Composable
private fun NotesScreenTab.desktopDisplayText(): String {
    return when (this) {
        NotesScreenTab.QUICK_NOTES -> stringResource(Res.string.quick_notes_title)
        NotesScreenTab.MEETING_NOTES -> stringResource(Res.string.meeting_notes_title)
    }
}

/**
 * Desktop tab strip. Tabs are sized to their content and start-aligned instead of stretching
 * across the row.
 */
@Composable
private fun DesktopNotesTabs(
    tabs: List<NotesScreenTab>,
    selectedTab: NotesScreenTab,
    onTabSelected: (NotesScreenTab) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, tab ->
            val isSelected = tab == selectedTab
            // The selected tab gets a faint primaryContainer tint. Unselected tabs stay
            // transparent, so only the selection stands out.
            val backgroundColor = if (isSelected) {
                AppTheme.colorScheme.primaryContainer.copy(alpha = 0.1f)
            } else {
                Color.Transparent
            }
            val contentColor = if (isSelected) {
                AppTheme.colorScheme.onSurface
            } else {
                AppTheme.colorScheme.onSurface.copy(alpha = 0.8f)
            }
            val tabDisplayText = tab.desktopDisplayText()

            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(backgroundColor)
                    .clickable { onTabSelected(tab) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(tab.icon),
                    contentDescription = tab.iconContentDescription(),
                    tint = contentColor
                )
                Text(
                    text = tabDisplayText,
                    color = contentColor,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
                    )
                )
            }

            // Adds spacers only between tabs, never after the last one. With two entries, index 0
            // is below lastIndex 1, so there is exactly one 4dp gap.
            if (index < tabs.lastIndex) {
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}

/**
 * Maps the navigation-level NotesTab to the screen's own tab enum. The when covers null
 * explicitly, so a missing tab falls back to quick notes instead of failing.
 */
private fun NotesTab?.toScreenTab(): NotesScreenTab {
    return when (this) {
        NotesTab.QUICK -> NotesScreenTab.QUICK_NOTES
        NotesTab.MEETING -> NotesScreenTab.MEETING_NOTES
        null -> NotesScreenTab.QUICK_NOTES
    }
}
