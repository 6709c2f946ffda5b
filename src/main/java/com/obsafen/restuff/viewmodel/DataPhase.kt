/*
 * Closed set of lookup states, where only Found carries a result: a folder URI and a file name.
 */
package com.obsafen.restuff.viewmodel

sealed interface DataPhase {
    data object Idle : DataPhase
    data object Validating : DataPhase
    data class Found(val folderUri: String, val fileName: String) : DataPhase
    data object NotFound : DataPhase
    data object PermissionError : DataPhase
}
