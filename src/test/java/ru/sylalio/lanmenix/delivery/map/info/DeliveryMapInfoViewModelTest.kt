/*
 * Drives DeliveryMapInfoViewModel through its Details, Loaded and Confirm actions, using fakes
 * that answer by method name, then inspects the Info view state it builds. infoFor gives the
 * pickup-dates fake two intervals for tomorrow, listed late before early, so the tests show that
 * the earliest interval is chosen whatever its place in the list. Only the early interval's
 * freeFrom varies between calls, and each test checks which FreeFromThreshold that value produces.
 * The main looper is idled after each batch of dispatches so the model's background work finishes
 * before its state is read.
 */
package ru.sylalio.lanmenix.delivery.map.info

import android.os.Looper
import app.region.Region
import app.user.model.SavedAddress
import deliveryinfo.DeliveryInfoAction
import deliveryinfo.DeliveryInfoEvent
import delivery.model.DeliveryIntervals
import delivery.model.Interval
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class DeliveryMapInfoViewModelTest {

    /** An interface whose calls answer from [answers] by method name (null otherwise). */
    private inline fun <reified T> fake(answers: Map<String, Any?> = emptyMap()): T =
        fake<T> { m, _ -> answers[m.name] }

    /**
     * Returns the view state after Confirm; along the way it asserts the formatted address and
     * that exactly one Selected event was emitted.
     */
    private fun infoFor(freeFrom: Double): DeliveryScreenState {
        // Tomorrow at 10 (minutes as now): early runs 10:00–12:00 with the given freeFrom, and
        // late runs 13:00–15:00 with freeFrom 0.
        val from = LocalDateTime.now().plusDays(1).withHour(10)
        val late = Interval(from = from.plusHours(3), to = from.plusHours(5), freeFrom = 0.0)
        val early = Interval(from = from, to = from.plusHours(2), freeFrom = freeFrom)
        // The first fake answers reloadPickupPoints with two items, which becomes
        // PickupAvailable(2); getLong answers 0 and loadPickupDatesForPoint answers the two
        // intervals.
        val model = DeliveryMapInfoViewModel(
            fake(mapOf("reloadPickupPoints" to Success(listOf(Any(), Any())))),
            fake(),
            fake(mapOf("getLong" to 0L)),
            fake(mapOf("loadPickupDatesForPoint" to Success(DeliveryIntervals(arrayListOf(late, early))))),
        )
        val region = Region(1, "Moscow", "Moscow", features = RegionFeatures(isDelivery = true))
        model.dispatch(DeliveryInfoAction.Details("Tverskaya 1", region))
        model.dispatch(DeliveryInfoAction.Loaded(SavedAddress(id = 7, addressStreet = "Tverskaya", addressHouse = "1")))
        // Runs the work that the dispatches queued on the main looper, so the loaded address has
        // been applied before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Street "Tverskaya" and house "1" are joined as "Tverskaya, 1".
        assertEquals("Tverskaya, 1", model.currentState().address)
        model.dispatch(DeliveryInfoAction.Confirm)
        shadowOf(Looper.getMainLooper()).idle()
        // single() also proves Confirm emitted one event and no more.
        assertEquals(DeliveryInfoEvent.Selected, model.eventsFlow.replayCache.single().peekContent())
        return model.currentState().viewState
    }

    @Test
    fun aSavedAddressShowsTheEarliestDeliveryAndThePickupPointsNearby() {
        // With freeFrom 500 the earliest interval (hour 10) is shown with FreeFromMin(500.0), fast
        // delivery is off, and both pickup points are counted.
        val info = infoFor(freeFrom = 500.0) as DeliveryScreenState.Info
        assertEquals(FastDeliveryState.FastDeliveryOff, info.fastDeliveryState)
        val delivery = info.deliveryState as DeliveryStatus.DeliveryAvailable
        assertEquals(10, delivery.interval?.from?.hour)
        assertEquals(FreeFromThreshold.FreeFromMin(500.0), delivery.freeFrom)
        assertEquals(PickupState.PickupAvailable(2), info.pickupState)
    }

    @Test
    fun freeDeliveryThresholdsOutsideTheOrderRangeMeanAllOrNone() {
        // 999 999 999 maps to FreeFromAll and 900 000 maps to FreeFromNone; the bounds that
        // separate these from FreeFromMin lie in the view model.
        val all = (infoFor(freeFrom = 999_999_999.0) as DeliveryScreenState.Info).deliveryState
        assertEquals(FreeFromThreshold.FreeFromAll, (all as DeliveryStatus.DeliveryAvailable).freeFrom)
        val none = (infoFor(freeFrom = 900_000.0) as DeliveryScreenState.Info).deliveryState
        assertEquals(FreeFromThreshold.FreeFromNone, (none as DeliveryStatus.DeliveryAvailable).freeFrom)
    }
}
