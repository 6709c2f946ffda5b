package com.obsafen.restuff

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.activity.ComponentActivity
import androidx.test.core.app.ActivityScenario
import com.obsafen.restuff.config.PortBranding
import com.obsafen.restuff.data.ActiveFileStore
import com.obsafen.restuff.data.GpuDriverManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DriverSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val tmp = TemporaryFolder()

    private val config = PortBranding.config
    private val drivers get() = GpuDriverManager.driversDir(app)
    private val importLabel = "Importar driver (.zip)"

    private fun openSettings(): ActivityScenario<*> = launchApp().also {
        compose.onNodeWithContentDescription(config.contentDescSettings).performClick()
    }

    private fun import(scenario: ActivityScenario<*>, zip: File) {
        compose.onNodeWithText(importLabel).performClick()
        scenario.answerPicker(zip)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(importLabel)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun row(title: String) = compose.onNode(hasText(title))

    @Test
    fun theGearOpensTheSettingsAndBackReturns() {
        val scenario = openSettings()
        compose.onNodeWithText(config.labelSettingsTitle).assertIsDisplayed()
        compose.onNodeWithContentDescription(config.contentDescBack).performClick()
        compose.onNodeWithText(config.labelIdle).assertIsDisplayed()
        compose.onNodeWithContentDescription(config.contentDescSettings).performClick()
        compose.onNodeWithText(config.labelSettingsTitle).assertIsDisplayed()
        scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText(config.labelIdle).assertIsDisplayed()
    }

    @Test
    fun importingAGoodPackageActivatesItAndABadOneShowsItsError() {
        val scenario = openSettings()
        import(scenario, driverZip(tmp.root, "Turnip", "24.3"))
        compose.waitForText("importado e ativado", substring = true)
        row("Turnip").assertIsSelected()
        assertEquals(File(drivers, "turnip-24-3/libvulkan_turnip.so").absolutePath, ActiveFileStore.readLib(drivers))
        import(scenario, File(tmp.root, "photo.zip").apply { writeText("jpeg") })
        compose.waitForText("O arquivo não é um zip válido.")
        row("Turnip").assertIsSelected()
    }

    @Test
    fun selectingADriverMovesTheMarkAndTheActiveFile() {
        val scenario = openSettings()
        import(scenario, driverZip(tmp.root, "Turnip", "24.3"))
        import(scenario, driverZip(tmp.root, "Panfrost", "1.0"))
        compose.waitForText("Panfrost")
        row("Turnip").performClick()
        compose.waitForText("Driver “Turnip” será usado no próximo início do jogo.")
        row("Turnip").assertIsSelected()
        assertEquals("turnip-24-3", ActiveFileStore.readId(drivers))
    }

    @Test
    fun removingTheActiveDriverFallsBackToTheSystemDriver() {
        val scenario = openSettings()
        import(scenario, driverZip(tmp.root, "Turnip", "24.3"))
        compose.waitForText("Turnip")
        compose.onNodeWithContentDescription("Remover “Turnip”").performClick()
        compose.waitForText("Driver removido.")
        compose.onAllNodes(hasText("Turnip")).assertCountEquals(0)
        row("Driver do sistema").assertIsSelected()
        assertFalse(File(drivers, "turnip-24-3").exists())
        assertNull(ActiveFileStore.readId(drivers))
    }

    @Test
    fun vortekTurnsActiveWithTheInstalledClient() {
        installVortekPlaceholder()
        openSettings()
        row("Vortek").performClick()
        compose.waitForText("Vortek ativado", substring = true)
        row("Vortek").assertIsSelected()
        assertEquals(File("stubs/native/libvulkan_vortek.so").absolutePath, ActiveFileStore.readLib(drivers))
    }

    @Test
    fun theSystemDriverRowClearsTheActiveFile() {
        ActiveFileStore.write(drivers, "id=vortek\nlib=/somewhere/libvulkan_vortek.so\n")
        openSettings()
        row("Vortek").assertIsSelected()
        row("Driver do sistema").performClick()
        compose.waitForText("Usando o driver Vulkan do sistema.")
        row("Driver do sistema").assertIsSelected()
        assertFalse(ActiveFileStore.activeFile(drivers).exists())
    }
}
