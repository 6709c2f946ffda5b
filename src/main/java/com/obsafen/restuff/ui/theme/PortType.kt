/*
 * Defines the app's text styles: a light and a heavy display size with the same metrics, plus
 * smaller styles for screen titles, body text, list rows, labels, chips, actions, captions and
 * monospaced values.
 */
package com.obsafen.restuff.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each property is a getter, so every read builds a new TextStyle; equal arguments give equal
 * styles, so callers see no difference.
 */
object PortType {
    val display: TextStyle get() = TextStyle(fontSize = 46.sp, fontWeight = FontWeight.Light, fontFamily = FontFamily.SansSerif, letterSpacing = (-0.5).sp, lineHeight = 48.sp)
    val displayStrong: TextStyle get() = TextStyle(fontSize = 46.sp, fontWeight = FontWeight.Black, fontFamily = FontFamily.SansSerif, letterSpacing = (-0.5).sp, lineHeight = 48.sp)
    /**
     * From here down, every style except mono sets no fontFamily, so the default family applies
     * unless another style supplies one.
     */
    val titleScreen: TextStyle get() = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Medium, lineHeight = 28.sp)
    val body: TextStyle get() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
    val rowLabel: TextStyle get() = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)
    val rowSub: TextStyle get() = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)
    val label: TextStyle get() = TextStyle(fontSize = 10.5.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 2.5.sp, lineHeight = 14.sp)
    val chip: TextStyle get() = TextStyle(fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.4.sp, lineHeight = 16.sp)
    val action: TextStyle get() = TextStyle(fontSize = 14.5.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.4.sp, lineHeight = 20.sp)
    val caption: TextStyle get() = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold, lineHeight = 18.sp)
    /**
     * The only monospaced style, so each character takes the same width and digits line up in
     * columns.
     */
    val mono: TextStyle get() = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Monospace, letterSpacing = 0.8.sp, lineHeight = 15.sp)
}
