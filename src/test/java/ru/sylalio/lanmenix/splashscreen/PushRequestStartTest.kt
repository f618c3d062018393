package ru.sylalio.lanmenix.splashscreen

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/** With the app's notifications off, the splash asks to turn them on; "Turn on" leads to the phone's settings dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PushRequestStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<LanmenixComposeSingleActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        resetStartup()
    }

    @Test
    fun splashAsksForPushWhenNotificationsAreOff() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The splash hands over as soon as start-up routes on: hold the frame clock to see the splash's dialog.
        compose.mainClock.autoAdvance = false
        scenario = ActivityScenario.launch(LanmenixComposeSingleActivity::class.java)
        compose.mainClock.advanceTimeByFrame()
        repeat(5) { i ->
            compose.mainClock.advanceTimeByFrame()
            println("DBG$i " + compose.onAllNodes(androidx.compose.ui.test.SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { t -> t.text } + listOfNotNull(it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.TestTag)) })
        }
        compose.onNodeWithText(context.getString(R.string.start_push_request_title)).assertExists()
        compose.onNodeWithText(context.getString(R.string.start_push_enable)).performClick()
        compose.onNodeWithText(context.getString(R.string.start_push_settings_setup_text)).assertExists()
    }
}
