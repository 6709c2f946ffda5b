/*
 * Screen state that wraps one DataPhase and starts as Idle when no phase is passed.
 */
package com.obsafen.restuff.viewmodel

data class DataSelectionUiState(
    val phase: DataPhase = DataPhase.Idle,
)
