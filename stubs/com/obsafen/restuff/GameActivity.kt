// Stand-in for the game's activity: the game's own native engine is not rebuilt here. It shows
// what the launcher hands the engine, the game-data folder and the driver library it would load.
package com.obsafen.restuff

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obsafen.restuff.data.ActiveFileStore
import com.obsafen.restuff.data.GpuDriverManager
import com.obsafen.restuff.ui.theme.PortPalette
import com.obsafen.restuff.ui.theme.PortScreenTheme
import com.obsafen.restuff.ui.theme.PortType

class GameActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val library = ActiveFileStore.readLib(GpuDriverManager.driversDir(this)) ?: "driver Vulkan do sistema"
        setContent {
            PortScreenTheme {
                Column(Modifier.fillMaxSize().background(PortPalette.background).padding(24.dp), Arrangement.spacedBy(8.dp)) {
                    Text("Motor do jogo (substituto)", style = PortType.titleScreen, color = PortPalette.textPrimary)
                    Text("Dados: ${intent.data}", style = PortType.mono, color = PortPalette.textSecondary)
                    Text("Driver: $library", style = PortType.mono, color = PortPalette.textSecondary)
                }
            }
        }
    }
}
