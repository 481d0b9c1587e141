/*
 * Lays out the desktop main screen: a surface holding an optional 28dp top strip, then a row with
 * the navigation rail on the left and the nav host filling the rest, with a dialog host stacked
 * over both. One remembered Boolean, flipped by the header's toggle button, goes to the rail and
 * comes back into the header through the rail's header lambda. The rail items, the plan badge and
 * the upgrade prompt all call mainNavController.navigate. The selected rail item is read back from
 * the controller's back stack, so the selection follows wherever the nav host actually is. The
 * window chrome mode sets the top strip, the content corner rounding, the container color and the
 * header's top margin.
 */
package com.almefen.flow.ui.features.main

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.almefen.flow.core.presentation.features.main.DesktopWindowChrome
import com.almefen.flow.core.presentation.features.setting.SettingsViewModel
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingState
import com.almefen.flow.core.presentation.features.setting.ai.AiProcessingViewModel
import com.almefen.flow.core.presentation.navigation.Destination
import com.almefen.flow.core.presentation.navigation.toMainNavigationDestination
import com.almefen.flow.core.presentation.navigation.SubscriptionSource
import com.almefen.flow.ui.features.setting.pages.defaults.AiEnhancementCard
import com.almefen.flow.ui.foundation.components.custom.ActionButtonContent
import com.almefen.flow.ui.foundation.components.custom.GradientButton
import com.almefen.flow.ui.foundation.components.dialog.DialogHost
import com.almefen.flow.ui.foundation.components.dialog.DialogHostState
import com.almefen.flow.ui.foundation.components.navigation.UiNavigationItemModel
import com.almefen.flow.ui.foundation.components.navigation.UiNavigationRail
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_menu
import com.almefen.flow.ui.foundation.resources.dictionary
import com.almefen.flow.ui.foundation.resources.grid_4
import com.almefen.flow.ui.foundation.resources.ic_microphone
import com.almefen.flow.ui.foundation.resources.nav_dictation
import com.almefen.flow.ui.foundation.resources.nav_dictionary
import com.almefen.flow.ui.foundation.resources.nav_notetaker
import com.almefen.flow.ui.foundation.resources.nav_referral
import com.almefen.flow.ui.foundation.resources.nav_settings
import com.almefen.flow.ui.foundation.resources.nav_shortcuts
import com.almefen.flow.ui.foundation.resources.nav_style
import com.almefen.flow.ui.foundation.resources.notes
import com.almefen.flow.ui.foundation.resources.plan_free
import com.almefen.flow.ui.foundation.resources.referral
import com.almefen.flow.ui.foundation.resources.settings
import com.almefen.flow.ui.foundation.resources.star
import com.almefen.flow.ui.foundation.resources.document_copy
import com.almefen.flow.ui.foundation.resources.upgrade_flow_pro
import com.almefen.flow.ui.foundation.theme.AppTheme
import com.almefen.flow.ui.foundation.theme.LocalExtendedColorScheme

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Desktop-specific main content layout with navigation rail.
 *
 * @param mainNavController Navigation controller for main destinations
 * @param currentPlanName Name of the current user plan
 * @param desktopWindowChrome Desktop window chrome mode for header spacing
 */
@Composable
fun DesktopMainContent(
    mainNavController: NavHostController,
    currentPlanName: String?,
    desktopWindowChrome: DesktopWindowChrome,
    aiProcessingState: AiProcessingState,
    aiProcessingViewModel: AiProcessingViewModel,
    settingsViewModel: SettingsViewModel,
    dialogHostState: DialogHostState
) {
    // Starts false on first composition and survives recomposition, but not leaving the
    // composition; only the header's toggle button changes it.
    var isExpanded by remember { mutableStateOf(false) }

    val navBackStackEntry by mainNavController.currentBackStackEntryAsState()
    // Recomputed each time the back stack entry state emits, and the destination may be null
    // before any entry exists; the mapped value drives which rail item shows as selected.
    val currentDestination = navBackStackEntry?.destination.toMainNavigationDestination()

    // Every chrome-dependent choice below keys off this one comparison, so all other modes get the
    // square, surface-colored layout.
    val showTopWindowControlSafeArea =
        desktopWindowChrome == DesktopWindowChrome.WindowControlSafeArea
    // With the safe area, only the top-start corner is rounded by 24dp; otherwise a 0dp rounded
    // shape gives square corners.
    val contentHeaderShape = if (showTopWindowControlSafeArea) {
        RoundedCornerShape(topStart = 24.dp)
    } else {
        RoundedCornerShape(0.dp)
    }
    // The outer surface color shows through around the rounded content corner, so it matches the
    // top strip and rail backdrop in safe-area mode.
    val contentContainerColor = if (showTopWindowControlSafeArea) {
        AppTheme.colorScheme.surfaceContainerLow
    } else {
        AppTheme.colorScheme.surface
    }

    // Material3 Surface stacks its children in a box, so the DialogHost placed after the Column
    // draws on top of the whole layout.
    Surface(
        color = contentContainerColor
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The 28dp strip reserves room at the top for the window's own controls and paints it
            // in the same container color as the surface.
            if (showTopWindowControlSafeArea) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(28.dp)
                        .background(AppTheme.colorScheme.surfaceContainerLow)
                )
            }

            // weight(1f) inside the Column gives this row all height left after the optional
            // strip, e.g. window height minus 28dp in safe-area mode.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The remembered flag is passed as isCollapsed, and whatever Boolean the rail
                // hands to headerContent is passed on to NavigationHeader as isExpanded; the
                // toggle flips the same remembered flag.
                DesktopNavigation(
                    currentDestination = currentDestination,
                    onItemSelected = { destination ->
                        mainNavController.navigate(destination)
                    },
                    isCollapsed = isExpanded,
                    headerContent = { isCollapsed ->
                        NavigationHeader(
                            plan = currentPlanName,
                            isExpanded = isCollapsed,
                            desktopWindowChrome = desktopWindowChrome,
                            onToggleCollapse = { isExpanded = !isExpanded },
                            onPlanClick = { mainNavController.navigate(Destination.Main.Subscription.plans(source = SubscriptionSource.MainScreen)) }
                        )
                    },
                    bottomContent = {
                        Column(
                            modifier = Modifier
                                .padding(16.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Reads the AI processing state passed in from the caller and sends
                            // user events straight to the view model's onEvent.
                            AiEnhancementCard(
                                state = aiProcessingState,
                                onEvent = aiProcessingViewModel::onEvent
                            )
                            PlatformSideContent()
                            // Goes to PlansAndBilling, which differs from the plan badge, which
                            // opens the subscription plans screen tagged with the MainScreen
                            // source.
                            UpgradePrompt(
                                onClick = {
                                    mainNavController.navigate(Destination.Main.PlansAndBilling)
                                }
                            )
                        }
                    }
                )
                // weight(1f) takes the row width the rail leaves over; clip and background use the
                // same shape so both content and fill stop at the rounded corner, exposing the
                // container color outside it.
                DesktopMainNavHost(
                    navController = mainNavController,
                    settingsViewModel = settingsViewModel,
                    aiProcessingViewModel = aiProcessingViewModel,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(contentHeaderShape)
                        .background(
                            color = AppTheme.colorScheme.surface,
                            shape = contentHeaderShape
                        ),
                )
            }
        }
        // Gets the state from the caller, so dialogs shown through dialogHostState appear over
        // this screen.
        DialogHost(dialogHostState = dialogHostState)
    }
}

/**
 * Builds the fixed item list and hands it, with the selection, header and bottom slots, to the
 * shared rail component.
 */
@Composable
private fun DesktopNavigation(
    modifier: Modifier = Modifier,
    currentDestination: Destination,
    onItemSelected: (Destination) -> Unit,
    isCollapsed: Boolean = false,
    headerContent: @Composable (Boolean) -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // Rebuilt on every recomposition; each item uses the same icon selected and unselected, so
    // only the rail's own styling marks the selection.
    val items = listOf<UiNavigationItemModel<Destination>>(
        UiNavigationItemModel(
            label = Res.string.nav_dictation,
            unselectedIcon = Res.drawable.ic_microphone,
            selectedIcon = Res.drawable.ic_microphone,
            destination = Destination.Main.Home
        ),
        UiNavigationItemModel(
            label = Res.string.nav_notetaker,
            unselectedIcon = Res.drawable.notes,
            selectedIcon = Res.drawable.notes,
            destination = Destination.Main.Notes.quick(),
            visible = true
        ),
        UiNavigationItemModel(
            label = Res.string.nav_dictionary,
            unselectedIcon = Res.drawable.dictionary,
            selectedIcon = Res.drawable.dictionary,
            destination = Destination.Main.Dictionary
        ),
        UiNavigationItemModel(
            label = Res.string.nav_shortcuts,
            unselectedIcon = Res.drawable.document_copy,
            selectedIcon = Res.drawable.document_copy,
            destination = Destination.Main.Shortcuts
        ),
        UiNavigationItemModel(
            label = Res.string.nav_style,
            unselectedIcon = Res.drawable.star,
            selectedIcon = Res.drawable.star,
            destination = Destination.Main.Style
        ),
        UiNavigationItemModel(
            label = Res.string.nav_settings,
            unselectedIcon = Res.drawable.settings,
            selectedIcon = Res.drawable.settings,
            destination = Destination.Main.Settings.defaults()
        ),
        UiNavigationItemModel(
            label = Res.string.nav_referral,
            unselectedIcon = Res.drawable.referral,
            selectedIcon = Res.drawable.referral,
            destination = Destination.Main.Referral,
        )
    )

    // Selection is the current destination value, and clicks return the item's destination to
    // onItemSelected for navigation.
    UiNavigationRail(
        modifier = modifier,
        selectedItem = currentDestination,
        onItemSelected = onItemSelected,
        items = items,
        headerContent = headerContent,
        isCollapsed = isCollapsed,
        bottomContent = bottomContent
    )
}

/**
 * Draws the rail header in one of two layouts, with a wide row when isExpanded is true and a
 * narrow centered column otherwise.
 */
@Composable
private fun NavigationHeader(
    plan: String?,
    isExpanded: Boolean,
    desktopWindowChrome: DesktopWindowChrome,
    onToggleCollapse: () -> Unit,
    onPlanClick: () -> Unit = {}
) {
    // Shared by the badge text and its border so both use the same primary-to-secondary variant
    // gradient from the extended color scheme.
    val gradient = Brush.linearGradient(
        listOf(LocalExtendedColorScheme.current.primaryVariant, LocalExtendedColorScheme.current.secondaryVariant)
    )

    // In safe-area mode the 28dp strip above already gives top spacing, so the header adds 0dp;
    // other modes add 8dp.
    val topContentMarginDp = if (desktopWindowChrome == DesktopWindowChrome.WindowControlSafeArea) 0.dp else 8.dp

    // Wrapped in a lambda so both layouts below place the same brand icon.
    val logoIcon: @Composable () -> Unit = { BrandIcon() }

    // The title is a fixed string, and a null plan falls back to the plan_free resource in the
    // badge; the border comes before clickable and padding, so the outline and click area surround
    // the 4dp by 8dp padded text.
    if (isExpanded) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp, top = topContentMarginDp, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //Icon
            logoIcon()

            // Title
            Text(
                text = "voxly",
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold),
                modifier = Modifier.padding(bottom = 4.dp),
                color = AppTheme.colorScheme.onSurface
            )

            // Badge
            Text(
                text = plan ?: stringResource(Res.string.plan_free),
                style = MaterialTheme.typography.bodySmall.copy(
                    brush = gradient, fontWeight = FontWeight.Medium
                ),
                modifier = Modifier
                    .border(
                        width = 1.dp, brush = gradient, shape = RoundedCornerShape(6.dp)
                    )
                    .clickable { onPlanClick() }
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            )

            // The weighted spacer takes all leftover width, pushing the toggle button to the row's
            // far end.
            Spacer(Modifier.weight(1f))
            CollapseToggleButton(onClick = onToggleCollapse)
        }
    } else {

        // In the narrow layout the toggle sits above the logo, both centered horizontally with 4dp
        // between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topContentMarginDp, bottom = 6.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CollapseToggleButton(onClick = onToggleCollapse)
            logoIcon()
        }
    }
}

/**
 * Calls onClick on each tap.
 */
@Composable
private fun CollapseToggleButton(onClick: () -> Unit) {
    // Clip comes before clickable so the press ripple is circular, and 6dp padding around the 16dp
    // icon gives a 28dp clickable circle.
    Icon(
        painter = painterResource(Res.drawable.grid_4),
        contentDescription = stringResource(Res.string.cd_menu),
        modifier = Modifier
            .clip(CircleShape)
            .clickable { onClick() }
            .padding(6.dp)
            .size(16.dp),
    )
}

/**
 * Fills the rail width and leaves the destination to its caller through onClick.
 */
@Composable
private fun UpgradePrompt(
    onClick: () -> Unit
) {
    // GradientButton passes a text style into the content lambda as it, and that style is
    // forwarded to ActionButtonContent with onPrimary as the content color.
    GradientButton(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        onClick = onClick,
        content = {
            ActionButtonContent(
                text = stringResource(Res.string.upgrade_flow_pro),
                textStyle = it,
                contentColor = AppTheme.colorScheme.onPrimary
            )
        }
    )
}
