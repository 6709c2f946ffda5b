package com.obsafen.restuff

import android.net.Uri
import com.obsafen.restuff.data.ActiveFileStore
import com.obsafen.restuff.data.GpuDriverManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val drivers get() = GpuDriverManager.driversDir(app)

    @Test
    fun activeFileReadsTheFirstKeyAndNullForMissingOrBlank() {
        assertNull(ActiveFileStore.readId(drivers))
        ActiveFileStore.write(drivers, "lib=  \n  id=first \nid=second\n")
        assertEquals("first", ActiveFileStore.readId(drivers))
        assertNull(ActiveFileStore.readLib(drivers))
        ActiveFileStore.write(drivers, "id=only\n")
        assertNull(ActiveFileStore.readLib(drivers))
    }

    @Test
    fun reconcileRewritesOnlyAStaleVortekLib() {
        val client = File(tmp.root, "libvulkan_vortek.so").apply { writeText("so") }
        ActiveFileStore.write(drivers, "id=vortek\nlib=/old/libvulkan_vortek.so\n")
        assertFalse(ActiveFileStore.reconcile(drivers, File(tmp.root, "missing.so"), "vortek"))
        assertTrue(ActiveFileStore.reconcile(drivers, client, "vortek"))
        assertEquals(client.absolutePath, ActiveFileStore.readLib(drivers))
        assertFalse(ActiveFileStore.reconcile(drivers, client, "vortek"))
        ActiveFileStore.write(drivers, "id=turnip\nlib=/old/lib.so\n")
        assertFalse(ActiveFileStore.reconcile(drivers, client, "vortek"))
        assertEquals("/old/lib.so", ActiveFileStore.readLib(drivers))
    }

    @Test
    fun badDriverPackagesAreRefusedWithTheirReasonAndNothingKept() {
        val meta = """{"name":"Turnip","driverVersion":"1","libraryName":"libvulkan_freedreno.so"}"""
        mapOf(
            File(tmp.root, "text.zip").apply { writeText("not a zip") } to "não é um zip",
            zip(tmp.newFile(), "readme.txt" to "hi") to "não tem meta.json",
            zip(tmp.newFile(), "meta.json" to "{broken") to "corrompido",
            zip(tmp.newFile(), "meta.json" to meta) to "libvulkan_freedreno.so",
        ).forEach { (file, reason) ->
            val error = assertThrows(GpuDriverManager.DriverImportException::class.java) {
                GpuDriverManager.importFromZip(app, Uri.fromFile(file))
            }
            assertTrue(error.message, error.message!!.contains(reason))
        }
        assertEquals(emptyList<GpuDriverManager.GpuDriver>(), GpuDriverManager.list(app))
    }

    @Test
    fun activatingADriverThatIsNotImportedThrowsAndKeepsTheActiveFile() {
        assertThrows(IllegalArgumentException::class.java) { GpuDriverManager.setActive(app, "ghost") }
        assertFalse(ActiveFileStore.activeFile(drivers).exists())
    }
}
