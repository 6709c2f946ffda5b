/*
 * Holds a port's fixed presentation settings as one value: its title text, Compose colors,
 * particle options, expected data file names, acceptable extensions, UI label strings, credits,
 * links and content descriptions.
 */
package com.obsafen.restuff.config

import androidx.compose.ui.graphics.Color

/**
 * As a data class with only val properties, it gets value equality, hashCode and copy, so a
 * variant can be built by copying another and changing a few fields; no field has a default, and
 * backgroundArtRes is the only nullable one.
 */
data class PortBrandingConfig(
    val portTitle: String,
    val portSubtitle: String,
    val showLogo: Boolean,
    val accent: Color,
    val accentDeep: Color,
    val particleColor: Color,
    val backgroundArtRes: Int?,
    val expectedDataFiles: List<String>,
    val acceptableExtensions: List<String>,
    val particleType: ParticleType,
    val particleCount: Int,
    val particlesEnabled: Boolean,
    val titleGlowEnabled: Boolean,
    val showTechChip: Boolean,

    val labelSelectData: String,
    val labelStartGame: String,
    val labelSelectFolder: String,
    val labelValidating: String,
    val labelIdle: String,
    val labelIdleHint: String,
    val labelNotFound: String,
    val labelNotFoundHint: String,
    val labelFound: String,
    val labelFoundFile: String,
    val labelPermissionError: String,
    val labelClose: String,
    val labelToggleParticles: String,
    val labelToggleMotion: String,
    val labelSettingsTitle: String,
    val labelSettingsSubtitle: String,
    val labelSettingsFooter: String,
    val labelClearSelection: String,

    val portedByLabel: String,
    val creditsTitle: String,
    val creditsSubtitle: String,
    val creditsFooter: String,
    val links: List<PortLink>,

    val contentDescPlay: String,
    val contentDescSettings: String,
    val contentDescFolder: String,
    val contentDescBackground: String,
    val contentDescBack: String,
    val contentDescCredits: String
)
