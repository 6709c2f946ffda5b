package com.obsafen.restuff.data

import android.content.Context
import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Imported Vulkan drivers live in files/drivers/<id>/ (meta.json beside the library it names); the
 * one the game loads is named in drivers/active.txt through ActiveFileStore.
 */
object GpuDriverManager {

    data class GpuDriver(val id: String, val name: String, val version: String)

    /** Its message is shown to the user as it is. */
    class DriverImportException(message: String) : Exception(message)

    const val VORTEK_ID = "vortek"

    fun driversDir(context: Context): File = File(context.filesDir, "drivers")

    /** The Vortek client is a native library the app ships, so it moves with the install. */
    fun vortekClient(context: Context): File =
        File(context.applicationInfo.nativeLibraryDir.orEmpty(), "libvulkan_vortek.so")

    fun importFromZip(context: Context, uri: Uri): GpuDriver {
        // Entries are keyed by file name, so a package zipped with its folder still imports.
        val files = HashMap<String, ByteArray>()
        val input = context.contentResolver.openInputStream(uri)
            ?: throw DriverImportException("Não foi possível abrir o arquivo.")
        try {
            ZipInputStream(input).use { zip ->
                generateSequence { zip.nextEntry }.filterNot { it.isDirectory }
                    .forEach { files[it.name.substringAfterLast('/')] = zip.readBytes() }
            }
        } catch (e: IOException) {
            throw DriverImportException("O arquivo não é um zip válido.")
        }
        if (files.isEmpty()) throw DriverImportException("O arquivo não é um zip válido.")
        val metaBytes = files["meta.json"]
            ?: throw DriverImportException("O pacote não tem meta.json — não é um driver.")
        val meta = try {
            JSONObject(String(metaBytes))
        } catch (e: JSONException) {
            throw DriverImportException("O meta.json do pacote está corrompido.")
        }
        val libraryName = meta.optString("libraryName")
        val library = files[libraryName]
            ?: throw DriverImportException("A biblioteca “$libraryName” do meta.json não está no pacote.")
        val driver = toDriver(slug(meta.optString("name") + "-" + meta.optString("driverVersion")), meta)
        val dir = File(driversDir(context), driver.id)
        dir.deleteRecursively()
        if (!dir.mkdirs()) throw IOException("mkdirs failed: ${dir.name}")
        File(dir, "meta.json").writeBytes(metaBytes)
        File(dir, libraryName).writeBytes(library)
        return driver
    }

    fun list(context: Context): List<GpuDriver> =
        driversDir(context).listFiles().orEmpty().sortedBy { it.name }
            .mapNotNull { dir -> readMeta(dir)?.let { toDriver(dir.name, it) } }

    /** Null means the system driver. */
    fun activeId(context: Context): String? = ActiveFileStore.readId(driversDir(context))

    fun setActive(context: Context, id: String) {
        val dir = File(driversDir(context), id)
        val meta = readMeta(dir) ?: throw IllegalArgumentException("O driver “$id” não está importado.")
        val library = File(dir, meta.optString("libraryName"))
        ActiveFileStore.write(driversDir(context), "id=$id\nlib=${library.absolutePath}\n")
    }

    fun setActiveVortek(context: Context) {
        val client = vortekClient(context)
        if (!client.isFile) throw IOException("O cliente Vortek não está instalado com o app.")
        ActiveFileStore.write(driversDir(context), "id=$VORTEK_ID\nlib=${client.absolutePath}\n")
    }

    fun clearActive(context: Context) = ActiveFileStore.clear(driversDir(context))

    fun remove(context: Context, id: String) {
        File(driversDir(context), id).deleteRecursively()
        // The game must not be pointed at a library that is gone.
        if (activeId(context) == id) clearActive(context)
    }

    private fun readMeta(dir: File): JSONObject? =
        runCatching { JSONObject(File(dir, "meta.json").readText()) }.getOrNull()

    private fun toDriver(id: String, meta: JSONObject) =
        GpuDriver(id, meta.optString("name").ifBlank { id }, meta.optString("driverVersion"))

    private fun slug(text: String) = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "driver" }
}
