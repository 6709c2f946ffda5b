/*
 * Imports a driver zip off the main thread, activates it, and mirrors the result into Compose
 * state for the settings screen. Both file steps run on the IO dispatcher, while the state writes
 * happen back in the caller's context. The driver list is reloaded on success and on both failure
 * paths, so it always reflects what the manager currently holds.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.obsafen.restuff.data.GpuDriverManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importDriverZip(
    context: Context,
    uri: Uri,
    drivers: MutableState<List<GpuDriverManager.GpuDriver>>,
    activeId: MutableState<String?>,
    message: MutableState<String?>,
    isMessageError: MutableState<Boolean>,
    importing: MutableState<Boolean>,
) {
    try {
        val driver = withContext(Dispatchers.IO) { importDriver(context, uri) }
        // Activation runs only after a successful import; if it throws, the error is reported even
        // though the import itself went through.
        withContext(Dispatchers.IO) { setActiveDriver(context, driver) }
        drivers.value = GpuDriverManager.list(context)
        activeId.value = driver.id
        message.value =
            "Driver \u201c${driver.name}\u201d v${driver.version} importado e ativado " +
                "\u2014 ser\u00e1 usado no pr\u00f3ximo in\u00edcio do jogo."
        isMessageError.value = false
    } catch (e: GpuDriverManager.DriverImportException) {
        drivers.value = GpuDriverManager.list(context)
        message.value = e.message
        isMessageError.value = true
    } catch (e: Exception) {
        drivers.value = GpuDriverManager.list(context)
        message.value = "Falha ao importar driver \u2014 tente novamente."
        isMessageError.value = true
    }
    // Cleared after success or any caught failure, so the caller's progress flag is always
    // released.
    importing.value = false
}
