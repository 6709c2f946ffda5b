package com.obsafen.restuff

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): MainActivity from its launcher intent under Robolectric. It plays the
 * steps of -Dsteps (`tap:TEXT`, `pick:PATH` or `pick:` to cancel, `back`), follows a started game
 * activity, then prints the screen's texts and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Lets work the app does off the main thread, and its entrance delays, land: the test clock
     * waits for neither, and is stepped by hand since Validating's pulse never lets it idle.
     */
    private fun settle() = repeat(20) { Thread.sleep(50); compose.mainClock.advanceTimeBy(100); compose.waitForIdle() }

    @Test
    fun start() {
        installVortekPlaceholder()
        compose.mainClock.autoAdvance = false
        var scenario = launchApp()
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg)).onFirst().performClick()
                "pick" -> scenario.answerPicker(arg.takeIf { it.isNotEmpty() }?.let(::File))
                "back" -> scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
                else -> error("unknown step: $step")
            }
            settle()
            var started: Intent? = null
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            // Only the app's own activities are followed; a picker is answered by a pick step.
            started?.takeIf { it.component != null }?.let { intent ->
                scenario.close()
                scenario = ActivityScenario.launch<Activity>(intent)
            }
        }
        settle()
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" } +
                node.children.flatMap(::texts)
        texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).forEach(::println)
        scenario.onActivity { activity ->
            File("target/screen.png").outputStream().use { activity.drawScreen().compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("target/screen.png")
    }
}
