/*
 * Boots the real application through androidx.startup's provider and waits for StartupManager. It
 * then launches LanmenixSingleActivity and checks that asking for progress under a key makes the
 * nested progress bar visible once the main looper has run.
 */
package ru.sylalio.lanmenix.application

import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import java.time.Duration

/** The fragment-container host's progress bar, as the screens it hosts ask for it by key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class LanmenixSingleActivityTest {
    @After
    fun tearDown() = resetStartup()

    @Test
    fun progressAskedForAKeyShowsTheProgressBar() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls every 10 ms for at most 6000 rounds, about 60 seconds. If startup never finishes,
        // the loop just ends and the test goes on without failing here.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        ActivityScenario.launch(LanmenixSingleActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.showProgress("KEY_LOADING")
                // Advances the paused main looper by five seconds, so anything posted to it within
                // that time runs before the visibility is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
                val bar = activity.findViewById<View>(R.id.progress_bar).findViewById<View>(R.id.progressBar)
                assertEquals(View.VISIBLE, bar.visibility)
            }
        }
    }
}
