/*
 * Exercises the delivery values that PreferencesClientImpl keeps in Robolectric's shared
 * preferences, plus the recency checks on interval lists and on fast-delivery state. The client is
 * built lazily over three separately named preference files, so a test that only runs the recency
 * checks never creates it.
 */
package app.delivery

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import delivery.model.DeliveryIntervals
import delivery.model.FastDeliveryState
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeliveryStorageTest {
    private val prefs by lazy {
        val context = ApplicationProvider.getApplicationContext<Context>()
        fun store(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // One named file for each of the three stores the constructor takes.
        PreferencesClientImpl(store("g"), store("u"), store("r"), JsonConfig.createJson())
    }

    @Test
    fun storedIntervalsAndFastDeliveryAreReadBack() {
        val stored = DeliveryIntervals(logisticSchemeId = "scheme-7")
        // Stored through the property and read back through it; only logisticSchemeId is compared.
        prefs.deliveryIntervals = stored
        assertEquals("scheme-7", prefs.deliveryIntervals.logisticSchemeId)
        // Only updateTimestamp moves the refresh time.
        prefs.setFastDeliveryStatus(FastDeliveryState(zoneId = "z1"), updateTimestamp = false)
        // Still zero: the write with updateTimestamp false did not set it, and nothing before it
        // did.
        assertEquals(0L, prefs.fastDeliveryUpdatedAt)
        prefs.setFastDeliveryStatus(FastDeliveryState(zoneId = "z2"), updateTimestamp = true)
        assertEquals("z2", prefs.fastDeliveryStatus?.zoneId)
        // The write with updateTimestamp true stored the new zone and set a time above zero.
        assertTrue(prefs.fastDeliveryUpdatedAt > 0L)
    }

    @Test
    fun recencyRulesAndTheirDisabledBranches() {
        val fresh = DeliveryIntervals(timestamp = Date())
        // Ten minutes old (600 000 ms); fresh alone answers true but fresh with old answers false,
        // so one old entry changes the result for the whole list.
        val old = DeliveryIntervals(timestamp = Date(System.currentTimeMillis() - 600_000L))
        assertTrue(listOf(fresh).isIntervalsStale(enabled = true))
        assertFalse(listOf(fresh, old).isIntervalsStale(enabled = true))
        // Switched off, the interval check passes and the fast-delivery check fails.
        assertTrue(listOf(old).isIntervalsStale(enabled = false))
        assertFalse(FastDeliveryState().isFastDeliveryStale(enabled = false))
        // With the default enabled argument, a timestamp at the epoch (Date(0)) also answers
        // false.
        assertFalse(FastDeliveryState(timestamp = Date(0)).isFastDeliveryStale())
    }
}
