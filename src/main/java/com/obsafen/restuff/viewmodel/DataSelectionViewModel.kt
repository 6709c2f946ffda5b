package com.obsafen.restuff.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obsafen.restuff.config.PortBranding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The only writer of the data-selection phase: turns the folder picked in the system picker into
 * Found, NotFound or PermissionError.
 */
class DataSelectionViewModel(application: Application) : AndroidViewModel(application) {

    var uiState by mutableStateOf(DataSelectionUiState())
        private set

    /** A cancelled picker gives null and changes nothing. */
    fun onFolderPicked(treeUri: Uri?) {
        if (treeUri == null) return
        uiState = DataSelectionUiState(DataPhase.Validating)
        viewModelScope.launch {
            uiState = DataSelectionUiState(withContext(Dispatchers.IO) { validate(treeUri) })
        }
    }

    private fun validate(treeUri: Uri): DataPhase = try {
        val resolver = getApplication<Application>().contentResolver
        // Kept across restarts, so the game can still read the folder it is started with.
        resolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri))
        val names = resolver.query(children, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)
            ?.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            .orEmpty()
        val config = PortBranding.config
        // An expected file wins over an earlier file that only has an acceptable extension.
        val match = names.firstOrNull { name -> config.expectedDataFiles.any { it.equals(name, ignoreCase = true) } }
            ?: names.firstOrNull { name -> config.acceptableExtensions.any { it.equals(name.substringAfterLast('.', ""), ignoreCase = true) } }
        if (match != null) DataPhase.Found(treeUri.toString(), match) else DataPhase.NotFound
    } catch (e: SecurityException) {
        DataPhase.PermissionError
    }
}
