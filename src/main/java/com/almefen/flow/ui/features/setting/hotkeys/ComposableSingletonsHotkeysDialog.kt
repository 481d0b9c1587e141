/*
 * Holds fixed composable pieces for the hotkeys dialog: a drag-handle bar, labels for the reset
 * and save actions, a close glyph, and small reset and edit icons. Each piece takes no arguments,
 * so one lambda instance serves every composition. Text and icons look up their strings and
 * drawables from Res when composed. Most colors derive from AppTheme.colorScheme.onSurface with
 * reduced alpha, so they follow the active theme.
 */
package com.almefen.flow.ui.features.setting.hotkeys

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.almefen.flow.ui.foundation.components.custom.GradientText
import com.almefen.flow.ui.foundation.resources.Res
import com.almefen.flow.ui.foundation.resources.cd_edit_shortcut
import com.almefen.flow.ui.foundation.resources.cd_reset_shortcut
import com.almefen.flow.ui.foundation.resources.edit
import com.almefen.flow.ui.foundation.resources.refresh
import com.almefen.flow.ui.foundation.resources.setting_reset_default
import com.almefen.flow.ui.foundation.resources.setting_save
import com.almefen.flow.ui.foundation.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Every member is a val, so each access returns the same lambda. Members typed with a RowScope
 * receiver can only be invoked from inside a RowScope, such as a Material3 Button's content slot.
 */
internal object `ComposableSingletons$HotkeysDialogKt` {
  // Drag handle shown at the top of the sheet
  internal val `lambda$1372404106`: @Composable () -> Unit = {
    Box(
      modifier =
        Modifier.padding(top = 12.dp, bottom = 4.dp)
          .width(width = 40.dp)
          .height(height = 4.dp)
          .background(
            color =
              AppTheme.colorScheme.onSurface.copy(alpha = 0.2f),
            shape = RoundedCornerShape(size = 2.dp),
          ),
    )
  }

  /**
   * This renders identically to lambda$_1282584445: the same string resource and the same
   * bodyMedium style at medium weight.
   */
  internal val `lambda$1117355827`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.setting_reset_default),
      style =
        MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
    )
  }

  /**
   * The color is fixed to white rather than taken from the theme, so legibility depends on
   * whatever container this label is placed in.
   */
  internal val `lambda$826609158`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.setting_save),
      color = Color.White,
    )
  }

  /**
   * The close mark is a literal glyph rather than a string resource, so it is not localized. Its
   * 0.6 alpha matches the icon tints below.
   */
  internal val `lambda$914102765`: @Composable RowScope.() -> Unit = {
    Text(
      text = "✕",
      color =
        AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
      style = MaterialTheme.typography.titleMedium,
    )
  }

  internal val `lambda$_1282584445`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.setting_reset_default),
      style =
        MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
    )
  }

  /**
   * Unlike lambda$826609158, this has no RowScope receiver and draws the save text through
   * GradientText instead of plain white.
   */
  internal val `lambda$194724337`: @Composable () -> Unit = {
    GradientText(
      text = stringResource(Res.string.setting_save),
      style =
        MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
    )
  }

  /**
   * This is the same as lambda$_1962053044. The 16 dp icon gets its accessibility description from
   * cd_reset_shortcut.
   */
  internal val `lambda$_167575119`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.refresh),
      contentDescription = stringResource(Res.string.cd_reset_shortcut),
      modifier = Modifier.size(size = 16.dp),
      tint =
        AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
    )
  }

  internal val `lambda$_1962053044`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.refresh),
      contentDescription = stringResource(Res.string.cd_reset_shortcut),
      modifier = Modifier.size(size = 16.dp),
      tint =
        AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
    )
  }

  /**
   * This shares the size and tint of the two reset icons and differs only in its drawable and
   * description.
   */
  internal val `lambda$_1830981451`: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Res.drawable.edit),
      contentDescription = stringResource(Res.string.cd_edit_shortcut),
      modifier = Modifier.size(size = 16.dp),
      tint =
        AppTheme.colorScheme.onSurface.copy(alpha = 0.6f),
    )
  }
}
