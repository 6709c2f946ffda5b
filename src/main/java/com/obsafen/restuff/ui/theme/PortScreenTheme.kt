/*
 * Wraps content in a dark Material theme whose accent colors come from PortBranding.config and
 * whose remaining colors and text styles come from PortPalette and PortType.
 */
package com.obsafen.restuff.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

import com.obsafen.restuff.config.PortBranding

@Composable
fun PortScreenTheme(content: @Composable () -> Unit) {
    val config = PortBranding.config

    // Roles left out here keep darkColorScheme's default values.
    val colorScheme = darkColorScheme(
        primary = config.accent,
        onPrimary = PortPalette.onAccent,
        secondary = config.accentDeep,
        background = PortPalette.background,
        onBackground = PortPalette.textPrimary,
        surface = PortPalette.surface,
        onSurface = PortPalette.textPrimary,
        outline = PortPalette.ghostBorder
    )

    // Unlisted Typography slots keep Material defaults; PortType.chip, action, caption and mono
    // have no slot here, so callers must use them directly.
    val typography = Typography(
        displayLarge = PortType.display,
        displayMedium = PortType.displayStrong,
        headlineMedium = PortType.titleScreen,
        titleMedium = PortType.rowLabel,
        bodyLarge = PortType.body,
        bodyMedium = PortType.rowSub,
        labelMedium = PortType.label
    )

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
