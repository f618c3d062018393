/*
 * Calls LanmenixActivityLauncher.launch on the application context and checks the one intent
 * Robolectric records. That intent must target the compose host activity and carry the new-task
 * and clear-task flags.
 */
package app.splash2

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity

/** Restart app: the compose host is started again in a fresh task, the old one cleared. */
@RunWith(RobolectricTestRunner::class)
class LanmenixActivityLauncherTest {
    @Test
    fun relaunchesTheComposeHostInAClearedTask() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LanmenixActivityLauncher().launch(app, requestImportant = false)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(LanmenixComposeSingleActivity::class.java.name, started.component?.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags ignores any other flags the launcher adds while still requiring
        // each of the two.
        assertEquals(flags, started.flags and flags)
    }
}
