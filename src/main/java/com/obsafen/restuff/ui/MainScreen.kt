package com.obsafen.restuff.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obsafen.restuff.R
import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.ui.components.AnimatedTitle
import com.obsafen.restuff.ui.components.PrimarySelectButton
import com.obsafen.restuff.ui.components.SettingsButton
import com.obsafen.restuff.ui.components.StatusArea
import com.obsafen.restuff.ui.theme.PortPalette
import com.obsafen.restuff.viewmodel.DataPhase

@Composable
fun MainScreen(
    phase: DataPhase,
    reduceMotion: Boolean,
    onFolderPicked: (Uri?) -> Unit,
    onStartGame: (folderUri: String) -> Unit,
    onOpenSettings: () -> Unit,
) {
    val config = PortBranding.config
    val compact = LocalConfiguration.current.screenHeightDp < 600
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree(), onFolderPicked)
    Box(Modifier.fillMaxSize().background(PortPalette.background)) {
        config.backgroundArtRes?.let {
            Image(
                painterResource(it),
                contentDescription = config.contentDescBackground,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier.align(Alignment.Center).widthIn(max = 420.dp).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (config.showLogo) {
                Image(painterResource(R.drawable.ic_logo_mark), contentDescription = null, modifier = Modifier.size(if (compact) 40.dp else 56.dp))
                Spacer(Modifier.height(if (compact) 12.dp else 20.dp))
            }
            AnimatedTitle(compact = compact, reduceMotion = reduceMotion)
            Spacer(Modifier.height(if (compact) 20.dp else 32.dp))
            StatusArea(phase = phase, enabled = true, reduceMotion = reduceMotion)
            Spacer(Modifier.height(if (compact) 20.dp else 28.dp))
            PrimarySelectButton(
                phase = phase,
                isValidating = phase is DataPhase.Validating,
                compact = compact,
                visible = true,
                onClick = {
                    if (phase is DataPhase.Found) onStartGame(phase.folderUri) else picker.launch(null)
                },
            )
        }
        SettingsButton(onClick = onOpenSettings, modifier = Modifier.align(Alignment.TopEnd).padding(16.dp))
    }
}
