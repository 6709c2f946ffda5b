package com.obsafen.restuff

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.obsafen.restuff.data.ActiveFileStore
import com.obsafen.restuff.data.GpuDriverManager
import com.obsafen.restuff.ui.MainScreen
import com.obsafen.restuff.ui.settings.GpuDriverSettingsScreen
import com.obsafen.restuff.ui.theme.PortScreenTheme
import com.obsafen.restuff.viewmodel.DataSelectionViewModel

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An update moves the native library dir, which would leave Vortek's lib= stale.
        ActiveFileStore.reconcile(GpuDriverManager.driversDir(this), GpuDriverManager.vortekClient(this), GpuDriverManager.VORTEK_ID)
        val viewModel = ViewModelProvider(this)[DataSelectionViewModel::class.java]
        // Animations switched off in the system settings set the animator scale to 0.
        val reduceMotion = Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
        setContent {
            PortScreenTheme {
                var showSettings by rememberSaveable { mutableStateOf(false) }
                if (showSettings) {
                    GpuDriverSettingsScreen(onBack = { showSettings = false })
                } else {
                    MainScreen(
                        phase = viewModel.uiState.phase,
                        reduceMotion = reduceMotion,
                        onFolderPicked = viewModel::onFolderPicked,
                        onStartGame = { folderUri ->
                            startActivity(Intent(this, GameActivity::class.java).setData(Uri.parse(folderUri)))
                        },
                        onOpenSettings = { showSettings = true },
                    )
                }
            }
        }
    }
}
