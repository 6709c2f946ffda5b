/*
 * Immutable data holding a labeled URL with description, icon key and tint.
 */
package com.obsafen.restuff.config

import androidx.compose.ui.graphics.Color

data class PortLink(
    val label: String,
    val description: String,
    val url: String,
    val iconKey: String,
    val tint: Color
)
