package com.obsafen.restuff

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// Starts the app the way Android does and plays the system's part around it, for the tests and
// the start runner alike.

internal val app: Application get() = ApplicationProvider.getApplicationContext()

/** MainActivity from the launcher intent, with the document-storage stand-in answering. */
internal fun launchApp(): ActivityScenario<Activity> {
    Robolectric.setupContentProvider(LocalDocumentsProvider::class.java, LocalDocumentsProvider.AUTHORITY)
    return ActivityScenario.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

/** The installer's part: the app's native library dir holds the Vortek client. */
internal fun installVortekPlaceholder() {
    app.applicationInfo.nativeLibraryDir = File("stubs/native").absolutePath
}

/**
 * The activity's window drawn in software: with Robolectric's native graphics the pixels are real,
 * but no frame reaches a window surface to be copied from.
 */
internal fun Activity.drawScreen(): Bitmap = window.decorView.let { view ->
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

/** Answers the picker the last tap opened as the system would; null is a cancelled picker. */
internal fun ActivityScenario<*>.answerPicker(picked: File?) = onActivity { activity ->
    val shadow = shadowOf(activity)
    val request = shadow.nextStartedActivityForResult
    val uri = picked?.let {
        if (request.intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE) LocalDocumentsProvider.treeUri(it) else Uri.fromFile(it)
    }
    shadow.receiveResult(request.intent, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, uri?.let { Intent().setData(it) })
}

/**
 * Awaits the result of work the app does off the main thread, which the compose clock does not see.
 * The clock is stepped by hand meanwhile: Validating's pulse and spinner never let it idle.
 */
internal fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) {
    mainClock.autoAdvance = false
    try {
        waitUntil(10_000) { mainClock.advanceTimeByFrame(); onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } finally {
        mainClock.autoAdvance = true
    }
}

internal fun zip(file: File, vararg entries: Pair<String, String>): File = file.apply {
    ZipOutputStream(outputStream()).use { out ->
        entries.forEach { (name, text) -> out.putNextEntry(ZipEntry(name)); out.write(text.toByteArray()) }
    }
}

/** A driver package as custom Vulkan drivers for Android ship: meta.json beside its library. */
internal fun driverZip(folder: File, name: String, version: String): File {
    val library = "libvulkan_${name.lowercase()}.so"
    return zip(
        File(folder, "$name-$version.zip"),
        "meta.json" to """{"schemaVersion":1,"name":"$name","driverVersion":"$version","libraryName":"$library"}""",
        library to "ELF",
    )
}
