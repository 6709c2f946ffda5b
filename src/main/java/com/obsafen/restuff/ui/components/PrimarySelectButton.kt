/*
 * Renders the main full-width action button, whose look follows the data phase. A Found phase
 * gives an accent fill with a play icon; validating dims the button, shows a spinner and disables
 * taps; anything else shows a ghost outline. An entrance value, started when visible is true,
 * fades and slides the button into place. Taps go through portClickable with haptics on.
 */
package com.obsafen.restuff.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.ui.theme.PortPalette
import com.obsafen.restuff.ui.theme.PortType
import com.obsafen.restuff.viewmodel.DataPhase

@Composable
fun PrimarySelectButton(
    phase: DataPhase,
    isValidating: Boolean,
    compact: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Labels, the accent colour and the play icon's content description all come from this
    // branding config, so wording and colour change there.
    val config = PortBranding.config

    // entrance.value drives the entrance: 0 means invisible and 14 px lower, 1 fully shown in
    // place; 0.5 gives alpha 0.5 and a 7 px offset.
    val entrance = rememberEntrance(delayMs = 260, triggered = visible)
    // Only the Found subtype counts; every other DataPhase is treated the same for label, fill,
    // border and icon.
    val isFound = phase is DataPhase.Found

    // isValidating is checked before isFound, so a Found phase that is validating shows the
    // validating label.
    val label = when {
        isValidating -> config.labelValidating
        isFound -> config.labelStartGame
        else -> config.labelSelectData
    }

    // Order matters in this chain. Clip comes before background, so the fill is rounded.
    // portClickable sits after background and border, so its press scale shrinks only the padded
    // icon and label while the fill and outline stay in place.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer {
                alpha = entrance.value
                translationY = (1f - entrance.value) * 14f
            }
            .heightIn(min = if (compact) 52.dp else 56.dp)
            .clip(RoundedCornerShape(PortPalette.radiusMd))
            .background(if (isFound) config.accent else Color.Transparent)
            .alpha(if (isValidating) 0.6f else 1f)
            .border(
                1.dp,
                if (isFound) Color.Transparent
                else if (isValidating) PortPalette.ghostBorder
                else PortPalette.ghostBorderStrong,
                RoundedCornerShape(PortPalette.radiusMd)
            )
            .portClickable(enabled = !isValidating, haptic = true, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading element follows the same precedence as the label: a spinner while
            // validating, the play icon only when Found and not validating, and nothing otherwise.
            // Each is followed by its own spacer.
            if (isValidating) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = config.accent,
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.width(10.dp))
            } else if (isFound) {
                Icon(
                    Icons.Filled.PlayArrow,
                    contentDescription = config.contentDescPlay,
                    modifier = Modifier.size(18.dp),
                    tint = PortPalette.onAccent
                )
                Spacer(Modifier.width(8.dp))
            }
            // The text uses onAccent only on the accent fill, so it stays readable against that
            // background; the ghost states use textPrimary.
            Text(
                label,
                color = if (isFound) PortPalette.onAccent else PortPalette.textPrimary,
                style = PortType.action
            )
        }
    }
}
