/*
 * Drives DeliveryIntervalsViewModel with fakes that answer by method name, a real
 * DeliveryAnalytics on an Unconfined scope, and the address passed in as a JSON string. With an
 * address, the first interval request goes to the source and its answer fills uniqueIntervals;
 * choosing an interval then finishes with that interval JSON-encoded and marked as the fastest.
 * With a blank address the model finishes at once with DeliveryIntervalsResult.EMPTY.
 */
package app.delivery2

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.coroutine.ApiClientImpl
import app.delivery3.DeliveryIntervalsResult
import app.delivery4.DeliveryAnalytics
import app.pickuppoints.cache.DeliveryIntervalSource
import app.prefs.PreferencesClientImpl
import app.user.model.SavedAddress
import delivery.intervals.DeliveryIntervalsAction
import delivery.intervals.DeliveryIntervalsEffect
import delivery.model.DeliveryIntervals
import delivery.model.Interval
import installreferrer.InstallReferrerClient
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.obmedor.JsonConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.di.fake
import session.SessionSettings
import session.SessionSettingsProvider

@RunWith(RobolectricTestRunner::class)
class DeliveryIntervalsViewModelTest {

    /** An interface whose calls answer from [answers] by method name (Unit/null otherwise). */
    private inline fun <reified T> fake(answers: Map<String, Any?> = emptyMap()): T =
        fake<T> { m, _ -> answers[m.name] }

    /**
     * The analytics manager needs real preferences and an install-referrer client; the session
     * drops updates, and the last fake answers false to isSyncEnabled and isAuthorized.
     */
    private fun analytics(): DeliveryAnalytics {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // Unconfined runs launched work on the calling thread at once; the one object is passed
        // both as the launcher's ApiClientImpl and as the manager's scope.
        val scope = object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {}
        val session = object : SessionSettingsProvider {
            override val stateFlow = MutableStateFlow(SessionSettings())
            override val state get() = stateFlow.value
            // Updates are dropped, so the session stays at default SessionSettings.
            override fun update(update: SessionSettings.() -> SessionSettings) {}
        }
        return DeliveryAnalytics(AnalyticsManager(emptySet(), ExclusiveLauncher(scope), session, scope,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake(mapOf("isSyncEnabled" to false, "isAuthorized" to false))))
    }

    /**
     * The same Json encodes the address and the interval and is handed to the model, so the
     * expected and actual encodings can be compared as strings.
     */
    private val json = JsonConfig.createJson()

    @Test
    fun choosingAnIntervalOfTheAddressHandsItBackAsTheFastest() {
        // Tomorrow at 10:00 local time, so first runs 10:00 to 12:00 and later runs 14:00 to
        // 16:00, both in the future; only the hour and minute are reset, so seconds carry over
        // from now.
        val from = LocalDateTime.now().plusDays(1).withHour(10).withMinute(0)
        val first = Interval(from = from, to = from.plusHours(2))
        val later = Interval(from = from.plusHours(4), to = from.plusHours(6))
        val address = SavedAddress(latitude = 55.75, longitude = 37.61, address = "Tverskaya 1")
        // Every getPickupDatesForDate call gets both intervals in a Success.
        val source = fake<DeliveryIntervalSource>(mapOf("getPickupDatesForDate" to Success(DeliveryIntervals(arrayListOf(first, later)))))
        val model = DeliveryIntervalsViewModel(
            json.encodeToString(address), "", fake(), fake(mapOf("getTotalPrice" to 0.0, "hasEmiasItem" to false)),
            source, json, fake(), analytics(), fake(),
        )

        model.dispatch(DeliveryIntervalsAction.ExtraIntervalRequested)
        shadowOf(Looper.getMainLooper()).idle()
        // Both intervals come back in the source's order, 10:00 first.
        assertEquals(listOf(first, later), model.currentState().uniqueIntervals)

        model.dispatch(DeliveryIntervalsAction.IntervalSelected(first))
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless the selection produced exactly one effect.
        val effect = model.eventsFlow.replayCache.single().peekContent()
        assertTrue(effect is DeliveryIntervalsEffect.Finish)
        val result = (effect as DeliveryIntervalsEffect.Finish).result
        assertEquals(json.encodeToString(first), result.interval)
        // The 10:00 to 12:00 interval, the earliest of the two, is flagged as the fastest.
        assertTrue(result.isFastestInterval)
    }

    /** A blank address (the screen opened without one) finishes with the empty result: nothing decodes it, not even the first interval request. */
    @Test
    fun aBlankAddressFinishesWithTheEmptyResult() {
        val model = DeliveryIntervalsViewModel(
            "", "", fake(), fake(mapOf("getTotalPrice" to 0.0, "hasEmiasItem" to false)),
            fake(), json, fake(), analytics(), fake(),
        )

        model.dispatch(DeliveryIntervalsAction.ExtraIntervalRequested)
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one effect is expected from the first request: the finish with the empty result.
        val effect = model.eventsFlow.replayCache.single().peekContent()
        assertEquals(DeliveryIntervalsEffect.Finish(DeliveryIntervalsResult.EMPTY), effect)
    }
}
