// Stand-in for the system's document storage, which does not answer under Robolectric: it serves a
// real local folder's children for tree URIs of AUTHORITY, whose document ids are folder paths.
// Runs and tests register it with Robolectric; the app's manifest does not.
package com.obsafen.restuff

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File

class LocalDocumentsProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.obsafen.restuff.localdocs"

        fun treeUri(folder: File): Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.absolutePath)
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val folder = File(DocumentsContract.getDocumentId(uri))
        val children = folder.listFiles() ?: throw SecurityException("Sem acesso a ${folder.path}")
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME)
        return MatrixCursor(columns).apply {
            children.sortedBy { it.name }.forEach { file ->
                addRow(columns.map { column ->
                    when (column) {
                        Document.COLUMN_DOCUMENT_ID -> file.absolutePath
                        Document.COLUMN_DISPLAY_NAME -> file.name
                        Document.COLUMN_MIME_TYPE -> if (file.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                        Document.COLUMN_SIZE -> file.length()
                        else -> null
                    }
                })
            }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
