/*
 * Composables for a centered title block that fades and slides in once. AnimatedTitle reads the
 * branding config, gets a 0-to-1 progress from rememberFadeEntrance and feeds it to a graphics
 * layer as opacity and vertical offset. It then stacks subtitle, title and HoneyLine. The title's
 * last word is set in the strong style and, optionally, the accent color. rememberEntrance is a
 * variant that waits for a trigger instead of a motion setting.
 */
package com.obsafen.restuff.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.ui.theme.PortPalette
import com.obsafen.restuff.ui.theme.PortType
import kotlinx.coroutines.delay

/**
 * Restrained typographic entrance: subtitle, title with an accented last word, and a short accent line.
 */
@Composable
fun AnimatedTitle(compact: Boolean, reduceMotion: Boolean, showAccent: Boolean = true) {
    val config = PortBranding.config
    val reveal = rememberFadeEntrance(120, reduceMotion)
    Column(
        modifier = Modifier.graphicsLayer {
            alpha = reveal.value
            // Offset shrinks with progress: 18 px at 0, 9 px at 0.5, none at 1.
            translationY = (1f - reveal.value) * 18f
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            config.portSubtitle.uppercase(),
            style = PortType.label,
            color = PortPalette.textTertiary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(if (compact) 10.dp else 14.dp))
        // Filtering blanks absorbs repeated spaces. "Port of  Call" gives first "Port of" and
        // second "Call". A one-word title leaves first empty, so only the accented line shows. A
        // blank title yields an empty second Text.
        val words = config.portTitle.trim().split(' ').filter { it.isNotBlank() }
        val first = words.dropLast(1).joinToString(" ")
        val second = words.lastOrNull().orEmpty()
        val fontSize = if (compact) 36.sp else 46.sp
        if (first.isNotEmpty()) Text(first, style = PortType.display.copy(fontSize = fontSize), color = PortPalette.textPrimary, textAlign = TextAlign.Center)
        Text(
            second,
            style = PortType.displayStrong.copy(fontSize = fontSize),
            color = if (showAccent) config.accent else PortPalette.textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(if (compact) 12.dp else 16.dp))
        // The bar always takes the accent color, even when showAccent is false.
        HoneyLine(config.accent)
    }
}

@Composable
fun HoneyLine(color: Color, modifier: Modifier = Modifier) {
    Spacer(modifier.width(28.dp).height(2.dp).background(color))
}

@Composable
fun rememberFadeEntrance(delayMillis: Int, reduceMotion: Boolean): Animatable<Float, AnimationVector1D> {
    // Remembered, so the value survives recomposition and the entrance runs once rather than on
    // every frame.
    val progress = remember { Animatable(0f) }
    // Keyed on reduceMotion: toggling it restarts the effect, which continues from the current
    // value rather than resetting.
    LaunchedEffect(reduceMotion) {
        if (reduceMotion) progress.snapTo(1f)
        else {
            delay(delayMillis.toLong())
            progress.animateTo(1f, tween(420, easing = FastOutSlowInEasing))
        }
    }
    return progress
}

@Composable
fun rememberEntrance(delayMs: Int, triggered: Boolean): Animatable<Float, AnimationVector1D> {
    val progress = remember { Animatable(0f) }
    // Nothing moves until triggered; the effect restarts when it turns true.
    LaunchedEffect(triggered) {
        // A false trigger leaves progress untouched, so nothing resets it to 0 once it has
        // advanced.
        if (!triggered) return@LaunchedEffect
        delay(delayMs.toLong())
        progress.animateTo(1f, tween(420, easing = FastOutSlowInEasing))
    }
    return progress
}
