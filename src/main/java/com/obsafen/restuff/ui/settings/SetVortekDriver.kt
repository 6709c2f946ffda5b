/*
 * Activates the Vortek layer by persisting it on the IO dispatcher, then on success records its
 * fixed id and a usage note as the active state, or on failure shows the error and flags it.
 */
package com.obsafen.restuff.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.obsafen.restuff.data.GpuDriverManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setVortekDriver(
    context: Context,
    activeId: MutableState<String?>,
    message: MutableState<String?>,
    isError: MutableState<Boolean>,
) {
    runCatching {
        withContext(Dispatchers.IO) { GpuDriverManager.setActiveVortek(context) }
    }.onSuccess {
        // The id comes from the VORTEK_ID constant, as no driver is passed in; on failure activeId
        // keeps its previous value.
        activeId.value = GpuDriverManager.VORTEK_ID
        message.value =
            "Vortek ativado — camada de compatibilidade sobre o driver do sistema. " +
                "Recomendado em GPUs Mali e outras não-Adreno; em Adreno, o Turnip " +
                "direto costuma ser mais rápido. Vale no próximo início do jogo."
        isError.value = false
    }.onFailure { err ->
        message.value = err.message ?: "Falha ao ativar o Vortek — tente novamente."
        isError.value = true
    }
}
