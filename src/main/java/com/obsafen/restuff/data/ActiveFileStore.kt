/*
 * Keeps an active selection as key=value lines in active.txt inside a given directory. The readers
 * parse the id and lib keys and return null when the file, the key or its value is missing. Writes
 * go to a temporary file that is then renamed, with a direct write as the fallback, and they hold
 * a shared lock that clear also takes. reconcile reads both keys and rewrites the lib path when
 * the stored id matches.
 */
package com.obsafen.restuff.data

import java.io.File
import java.io.IOException

object ActiveFileStore {

    fun activeFile(driversDir: File): File = File(driversDir, "active.txt")

    fun readId(driversDir: File): String? = readKey(activeFile(driversDir), "id")

    fun readLib(driversDir: File): String? = readKey(activeFile(driversDir), "lib")

    private fun readKey(f: File, key: String): String? {
        if (!f.isFile) return null
        // The first matching trimmed line wins, so later duplicates are ignored, and a blank value
        // yields null.
        return f.useLines { lines ->
            lines.map { it.trim() }
                .firstOrNull { it.startsWith("$key=") }
                ?.substringAfter('=')
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
        }
    }

    @Throws(IOException::class)
    fun write(driversDir: File, content: String) {
        if (!driversDir.isDirectory && !driversDir.mkdirs()) {
            throw IOException("mkdirs failed: ${driversDir.name}")
        }
        val target = activeFile(driversDir)
        val tmp = File(driversDir, "active.txt.tmp")
        synchronized(writeLock) {
        try {
            tmp.writeText(content)
            // If the rename fails, the content is written straight to the target so the write
            // still takes effect.
            if (!tmp.renameTo(target)) {
                target.writeText(content)
                tmp.delete()
            }
        } catch (e: IOException) {
            tmp.delete()
            throw e
        }
        }
    }

    fun clear(driversDir: File) {
        synchronized(writeLock) {
            activeFile(driversDir).delete()
        }
    }

    private val writeLock = Any()

    /** Re-writes `lib=` when it differs from the path of [expectedClient] while `id=` matches [vortekId].
        Returns true only if a re-sync was actually written. */
    fun reconcile(driversDir: File, expectedClient: File, vortekId: String): Boolean {
        if (!expectedClient.isFile) return false
        val id = readId(driversDir) ?: return false
        if (id != vortekId) return false
        // For example, lib=/old/x.so against an expected /new/x.so causes a rewrite, and a failed
        // write returns false.
        if (readLib(driversDir) == expectedClient.absolutePath) return false
        return runCatching { write(driversDir, "id=$vortekId\nlib=${expectedClient.absolutePath}\n"); true }
            .getOrDefault(false)
    }
}
