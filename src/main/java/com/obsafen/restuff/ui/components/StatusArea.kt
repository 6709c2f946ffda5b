/*
 * Shows a centred status line for the current data phase, with a coloured dot, a label and an
 * optional subtitle. StatusArea maps each DataPhase case to a colour, label text, subtitle and
 * pulse flag, and AnimatedContent cross-fades between them whenever the phase changes. StatusLine
 * only lays these values out and animates the dot. The texts and accent colour are read from
 * PortBranding.config when StatusArea composes.
 */
package com.obsafen.restuff.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.ui.theme.PortPalette
import com.obsafen.restuff.ui.theme.PortType
import com.obsafen.restuff.viewmodel.DataPhase

/**
 * Area de status do fluxo principal — agnóstico ao jogo.
 *
 * Renderiza o [phase] atual alternando entre: Idle, Validating (com pulso do
 * accent), Found (verde, com nome de arquivo), NotFound (vermelho com o
 * primeiro arquivo esperado) e PermissionError (vermelho). Toda a copy vem do
 * PortBrandingConfig; as demais cores vêm do palette global.
 */
@Composable
fun StatusArea(
    phase: DataPhase,
    enabled: Boolean,
    reduceMotion: Boolean,
) {
    // The config is read on each composition of StatusArea and captured by every branch below, so
    // all branches use the same snapshot.
    val config = PortBranding.config
    // New content fades in over 320 ms while sliding up from a sixth of its own height below (a 60
    // px line starts 10 px lower). The outgoing line fades out in half that time, 160 ms, so it is
    // mostly gone before the new one settles.
    AnimatedContent(
        targetState = phase,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = {
            (fadeIn(tween(320)) + slideInVertically(tween(320)) { it / 6 }) togetherWith
                fadeOut(tween(160))
        },
        label = "statusContent",
    ) { p ->
        when (p) {
            is DataPhase.Idle -> StatusLine(
                color = PortPalette.textSecondary,
                label = config.labelIdle,
                subtitle = config.labelIdleHint,
                mono = false,
                pulsing = false,
                reduceMotion = reduceMotion,
            )
            is DataPhase.Validating -> StatusLine(
                color = config.accent,
                label = config.labelValidating,
                subtitle = null,
                mono = false,
                pulsing = true,
                reduceMotion = reduceMotion,
            )
            is DataPhase.Found -> StatusLine(
                color = PortPalette.success,
                label = config.labelFound,
                subtitle = p.fileName,
                mono = true,
                pulsing = false,
                reduceMotion = reduceMotion,
            )
            is DataPhase.NotFound -> {
                // labelNotFoundHint is used as a format pattern whose only argument is the first
                // expected file name, or a fixed placeholder character when the list is empty. A
                // pattern with more than one argument specifier would throw at runtime.
                val formatted = String.format(config.labelNotFoundHint, config.expectedDataFiles.firstOrNull() ?: "\u2014")
                StatusLine(
                    color = PortPalette.error,
                    label = config.labelNotFound,
                    subtitle = formatted,
                    mono = false,
                    pulsing = false,
                    reduceMotion = reduceMotion,
                )
            }
            is DataPhase.PermissionError -> StatusLine(
                color = PortPalette.error,
                label = config.labelPermissionError,
                subtitle = null,
                mono = false,
                pulsing = false,
                reduceMotion = reduceMotion,
            )
        }
    }
}

/**
 * Draws a dot in the given colour, then the label, then the subtitle underneath when there is one.
 * The dot is the only element that animates.
 */
@Composable
private fun StatusLine(
    color: Color,
    label: String,
    subtitle: String?,
    mono: Boolean = false,
    pulsing: Boolean,
    reduceMotion: Boolean,
) {
    // When pulsing and motion is allowed, the alpha swings from 0.35 to 1 over 700 ms and back
    // again, repeating forever. In every other case it stays at a constant 1, so no transition is
    // created.
    val alpha = if (pulsing && !reduceMotion) {
        val transition = rememberInfiniteTransition(label = "statusPulse")
        transition.animateFloat(
            initialValue = 0.35f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(tween(700), RepeatMode.Reverse),
            label = "pulse",
        ).value
    } else 1f

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // graphicsLayer comes before background, so the pulsing alpha dims only this 8 dp dot
            // and not the label beside it.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .graphicsLayer { this.alpha = alpha }
                    .background(color, CircleShape),
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = label,
                color = PortPalette.textPrimary,
                style = PortType.rowLabel,
            )
        }
        // A null subtitle also drops the 6 dp spacer, so the Validating and PermissionError lines
        // end right under the label.
        if (subtitle != null) {
            Spacer(modifier = Modifier.height(6.dp))
            // Only the Found branch sets mono, which keeps the file name to one line with an
            // ellipsis. The hint texts of the other phases wrap without a line limit, in the
            // rowSub style.
            Text(
                text = subtitle,
                color = PortPalette.textSecondary,
                textAlign = TextAlign.Center,
                overflow = if (mono) TextOverflow.Ellipsis else TextOverflow.Clip,
                maxLines = if (mono) 1 else Int.MAX_VALUE,
                style = if (mono) PortType.mono else PortType.rowSub,
            )
        }
    }
}
