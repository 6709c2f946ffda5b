/*
 * Reverts to the system Vulkan driver by clearing the stored choice off the main thread, then
 * updating the UI state.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.obsafen.restuff.data.GpuDriverManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun clearActiveDriver(
    context: Context,
    activeId: MutableState<String?>,
    message: MutableState<String?>,
    isError: MutableState<Boolean>,
) {
    // Any exception here propagates to the caller, leaving all three states untouched.
    withContext(Dispatchers.IO) { GpuDriverManager.clearActive(context) }
    activeId.value = null
    message.value = "Usando o driver Vulkan do sistema."
    isError.value = false
}
