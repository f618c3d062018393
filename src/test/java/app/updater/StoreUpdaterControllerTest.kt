/*
 * Checks which updater StoreUpdaterController.bind calls. The remote-config flag picks the RuStore
 * checker or the Play checker, and the time of the last check, kept in the session, decides
 * whether to check at all. Both checkers, the session and the config are test doubles that record
 * calls or hold values in this class.
 */
package app.updater

import android.app.Activity
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow2.SessionView
import app.promo4.InstallProgressState
import app.update2.UpdateChecker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreUpdaterControllerTest {

    /**
     * Records the activity passed to each checkUpdates call; its state flow never changes.
     */
    private class Checker : UpdateChecker {
        val calls = mutableListOf<Activity?>()
        private val flow = MutableStateFlow(InstallProgressState(-1, 0))
        override fun checkUpdates(activity: Activity?) { calls += activity }
        override fun clear() {}
        override fun dismiss() {}
        override fun getState() = flow
    }

    private val google = Checker()
    private val ruStore = Checker()
    /**
     * Starts at 0, far in the past, so a check is due unless a test sets it.
     */
    private var lastUpdate = 0L

    private fun controller(ruStoreEnabled: Boolean): StoreUpdaterController {
        // Answers getLastUpdate from lastUpdate and stores what setLastUpdate receives; other
        // calls get null.
        val session = fake<SessionView> { m, args ->
            when (m.name) {
                "getLastUpdate" -> lastUpdate
                "setLastUpdate" -> { lastUpdate = args[0] as Long; null }
                else -> null
            }
        }
        // Only the RuStore flag is answered; every other call gets null.
        val config = fake<RemoteConfig> { m, args ->
            if (m.name == "getBooleanConfig" && args[0] == RemoteConfigKey.RC_IS_RUSTORE_UPDATE_ENABLED) ruStoreEnabled else null
        }
        return StoreUpdaterController(google, ruStore, session, config)
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun checksPlayStoreWhenRuStoreIsOffAndRecordsTheCheck() {
        controller(ruStoreEnabled = false).bind(activity)
        assertEquals(listOf<Activity?>(activity), google.calls)
        assertTrue(ruStore.calls.isEmpty())
        // bind wrote the current time as the last check.
        assertTrue(System.currentTimeMillis() - lastUpdate < 5_000)
    }

    @Test
    fun checksRuStoreWhenItIsOn() {
        controller(ruStoreEnabled = true).bind(activity)
        // The RuStore checker is called with a null activity.
        assertEquals(listOf<Activity?>(null), ruStore.calls)
        assertTrue(google.calls.isEmpty())
    }

    @Test
    fun noCheckWithinTwoDaysOfTheLastOne() {
        // One day ago is recent enough that bind skips both checkers.
        lastUpdate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        controller(ruStoreEnabled = false).bind(activity)
        assertTrue(google.calls.isEmpty() && ruStore.calls.isEmpty())
    }
}
