/*
 * Supplies fixed dark-theme colors and corner radii; PortScreenTheme maps some colors onto
 * Material roles, while the rest are read from here directly.
 */
package com.obsafen.restuff.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PortPalette {
    val background: Color get() = Color(0xFF0A0A0E)
    val surface: Color get() = Color(0xFF14141A)
    /**
     * The leading hex byte is alpha, so this and both ghost borders are see-through white.
     */
    val hairline: Color get() = Color(0x14FFFFFF)
    val textPrimary: Color get() = Color(0xFFF2F2F5)
    val textSecondary: Color get() = Color(0xFF8E8E99)
    val textTertiary: Color get() = Color(0xFF7E7E88)
    val success: Color get() = Color(0xFF4ADE80)
    val error: Color get() = Color(0xFFFF6B6B)
    val ghostBorder: Color get() = Color(0x47FFFFFF)
    val ghostBorderStrong: Color get() = Color(0x66FFFFFF)
    val onAccent: Color get() = Color(0xFF141008)

    val radiusSm: Dp = 10.dp
    val radiusMd: Dp = 12.dp
    val radiusLg: Dp = 18.dp
}
