/*
 * Robolectric tests that launch MainActivity and check its Compose screen against the labels in
 * PortBranding.config. A test may answer the folder picker with a real temporary folder, or with
 * null to cancel. It then checks the texts shown, the activity the start button opens, or the
 * library path kept in the drivers folder.
 */
package com.obsafen.restuff

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.data.ActiveFileStore
import com.obsafen.restuff.data.GpuDriverManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * An empty rule launches no activity, so it binds to whichever one launchApp starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test gets fresh folders, deleted afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val config = PortBranding.config

    /**
     * Taps the select-data label, then answers the picker; a null folder stands for a cancelled
     * pick.
     */
    private fun pickFolder(scenario: ActivityScenario<*>, folder: File?) {
        compose.onNodeWithText(config.labelSelectData).performClick()
        scenario.answerPicker(folder)
    }

    @Test
    fun opensOnTheTitleAndTheIdleStatus() {
        launchApp()
        compose.onNodeWithText("Launcher").assertIsDisplayed()
        compose.onNodeWithText(config.portSubtitle.uppercase()).assertIsDisplayed()
        compose.onNodeWithText(config.labelIdle).assertIsDisplayed()
        compose.onNodeWithText(config.labelIdleHint).assertIsDisplayed()
        compose.onNodeWithContentDescription(config.contentDescSettings).assertIsDisplayed()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTitleFadesInWithMotionOn() {
        val scenario = launchApp()
        // Gives the title's entrance a second to reach its final colour before the screen is
        // drawn.
        compose.mainClock.advanceTimeBy(1_000)
        val bounds = compose.onNodeWithText("Launcher").fetchSemanticsNode().boundsInWindow
        scenario.onActivity {
            val bitmap = it.drawScreen()
            // Samples one row through the title's middle; the test passes if any pixel there
            // exactly matches the accent colour.
            val row = bounds.center.y.toInt()
            assertTrue((bounds.left.toInt() until bounds.right.toInt()).any { x -> bitmap.getPixel(x, row) == config.accent.toArgb() })
        }
    }

    @Test
    fun aFolderWithAnExpectedFileIsFoundAndStartsTheGameWithIt() {
        // The folder holds both an .arc file and DATA.PAK; the screen is expected to name
        // DATA.PAK.
        val folder = tmp.newFolder("game").apply { File(this, "level.arc").writeText(""); File(this, "DATA.PAK").writeText("") }
        val scenario = launchApp()
        pickFolder(scenario, folder)
        compose.waitForText("DATA.PAK")
        compose.onNodeWithText(config.labelFound).assertIsDisplayed()
        compose.onNodeWithText(config.labelStartGame).performClick()
        scenario.onActivity {
            val started = shadowOf(it).nextStartedActivity
            assertEquals(GameActivity::class.java.name, started.component?.className)
            // The game receives the tree URI that LocalDocumentsProvider builds from the folder's
            // absolute path.
            assertEquals(LocalDocumentsProvider.treeUri(folder), started.data)
        }
    }

    @Test
    fun otherFoldersGiveTheirOutcomeAndACancelledPickerNone() {
        val scenario = launchApp()
        pickFolder(scenario, null)
        compose.onNodeWithText(config.labelIdle).assertIsDisplayed()
        pickFolder(scenario, tmp.newFolder("empty"))
        compose.waitForText(config.labelNotFound)
        compose.onNodeWithText("A pasta precisa conter game.dat.").assertIsDisplayed()
        // The folder "gone" is never created, so listing it fails and the provider throws
        // SecurityException, shown as the permission error.
        pickFolder(scenario, File(tmp.root, "gone"))
        compose.waitForText(config.labelPermissionError)
        // notes.txt is ignored, and the upper-case .ARC extension still counts as a match.
        pickFolder(scenario, tmp.newFolder("arc").apply { File(this, "notes.txt").writeText(""); File(this, "level1.ARC").writeText("") })
        compose.waitForText("level1.ARC")
        compose.onNodeWithText(config.labelStartGame).assertIsDisplayed()
    }

    @Test
    fun theStartRewritesAStaleVortekLib() {
        installVortekPlaceholder()
        val drivers = GpuDriverManager.driversDir(app)
        // The stored lib points at an old install path; launching must replace it with the
        // placeholder library's path.
        ActiveFileStore.write(drivers, "id=vortek\nlib=/data/app/old/lib/libvulkan_vortek.so\n")
        launchApp()
        assertEquals(File("stubs/native/libvulkan_vortek.so").absolutePath, ActiveFileStore.readLib(drivers))
    }
}
