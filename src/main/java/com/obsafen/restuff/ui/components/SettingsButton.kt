/*
 * Draws a 48 dp circular tap target with a faint white fill around a centred 20 dp gear icon, and
 * hands taps to the caller's onClick through portClickable with haptic set to true.
 */
package com.obsafen.restuff.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.ui.theme.PortPalette

/**
 * Small circular icon button showing the settings gear.
 */
@Composable
fun SettingsButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The accessibility label is read from the branding config, so screen readers announce
    // whatever contentDescSettings holds there.
    val config = PortBranding.config
    // Clip comes before background, so the 4% white fill is drawn as a circle rather than a
    // square.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.04f))
            .portClickable(haptic = true, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Centred in the 48 dp box, the 20 dp icon leaves 14 dp on each side.
        Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = config.contentDescSettings,
            modifier = Modifier.size(20.dp),
            tint = PortPalette.textSecondary
        )
    }
}
