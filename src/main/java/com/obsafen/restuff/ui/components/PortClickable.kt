/*
 * Adds press feedback to a modifier chain: one interaction source feeds both the clickable and a
 * pressed flag, which animates a scale layer toward 0.97 while held, and a tap can play a haptic
 * before onClick runs. Because it is built with composed, each use site remembers its own source.
 */
package com.obsafen.restuff.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * Interactive feedback modifier: subtle scale when pressed + optional haptic tick.
 */
fun Modifier.portClickable(
    enabled: Boolean = true,
    haptic: Boolean = false,
    minTouchTarget: Boolean = false,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed {
    // Sharing this source with the clickable below is what makes isPressed follow presses on this
    // element. The ripple is switched off with indication = null, so the scale is the only visual
    // cue.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Over 120 ms, a 200 dp wide element shrinks to 194 dp while pressed. Scaling in graphicsLayer
    // leaves the layout size and the touch bounds unchanged.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.97f else 1f,
        animationSpec = tween(durationMillis = 120),
        label = "portPressedScale"
    )
    val hapticFeedback = LocalHapticFeedback.current
    // The 48 dp floor is applied ahead of the layer and the clickable, so it enlarges the tappable
    // area itself.
    val sized = if (minTouchTarget) this.heightIn(min = 48.dp) else this
    sized
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = role,
            onClick = {
                if (haptic) {
                    // The haptic plays before the caller's handler runs.
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                onClick()
            }
        )
}
