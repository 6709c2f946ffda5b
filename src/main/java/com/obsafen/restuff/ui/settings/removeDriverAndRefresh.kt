/*
 * Removes a driver on the IO dispatcher, then reloads the list and active id into Compose state
 * and posts a success message. Unlike the import path, failures are not caught here and propagate
 * to the caller.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.obsafen.restuff.data.GpuDriverManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeDriverAndRefresh(
    context: Context,
    driver: GpuDriverManager.GpuDriver,
    drivers: MutableState<List<GpuDriverManager.GpuDriver>>,
    activeId: MutableState<String?>,
    message: MutableState<String?>,
    isMessageError: MutableState<Boolean>,
) {
    withContext(Dispatchers.IO) { removeDriver(context, driver) }
    drivers.value = GpuDriverManager.list(context)
    // The active id is read back from the manager rather than kept, so the state matches it after
    // removal.
    activeId.value = GpuDriverManager.activeId(context)
    message.value = "Driver removido."
    isMessageError.value = false
}
