/*
 * Persists the chosen driver as active on the IO dispatcher, then reports the outcome through the
 * shared UI states.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.obsafen.restuff.data.GpuDriverManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun selectDriver(
    context: Context,
    driver: GpuDriverManager.GpuDriver,
    activeId: MutableState<String?>,
    message: MutableState<String?>,
    isError: MutableState<Boolean>,
) {
    runCatching {
        withContext(Dispatchers.IO) { GpuDriverManager.setActive(context, driver.id) }
    }.onSuccess {
        // activeId changes only after the write succeeds, so on failure the previous selection
        // stays shown.
        activeId.value = driver.id
        message.value = "Driver “${driver.name}” será usado no próximo início do jogo."
        isError.value = false
    }.onFailure { err ->
        message.value = err.message ?: "Falha ao selecionar o driver — tente novamente."
        isError.value = true
    }
}
