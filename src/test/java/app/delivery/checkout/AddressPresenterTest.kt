/*
 * Drives AddressPresenter, the delivery map's presenter, through dispatched events with every
 * collaborator faked except analytics and the user repository, whose saveAddress records the
 * address in saved and answers id 42. After each dispatch the tests run Robolectric's main looper
 * for a fixed span so the presenter's queued work happens, then they read the state, the replayed
 * map events or the effects a collector gathered on Dispatchers.Main. saved is an instance field
 * and JUnit makes a new test instance per test, so each test starts with it empty.
 */
package app.delivery.checkout

import analytics.address.AddressAnalytics
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.address.events.AddressEvent
import app.address.events.CityInputAction
import app.address.events.DeliveryMapEvent
import app.coroutine.ApiClientImpl
import app.flow2.LocationRequester
import app.map.MapEvent
import app.obmedor.JsonConfig
import app.pelsara.UserRepository
import app.prefs.PreferencesClientImpl
import app.user.model.SavedAddress
import installreferrer.InstallReferrerClient
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddressPresenterTest {

    private val saved = mutableListOf<SavedAddress>()

    /** The map's presenter, whose user repository keeps each saved address in [saved]. */
    private fun presenter(location: LocationRequester = fake()): AddressPresenter {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("map", Context.MODE_PRIVATE)
        // Cancelled at creation, so coroutines the analytics pipeline launches in it are cancelled
        // before they run.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AddressAnalytics(AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson()), InstallReferrerClient(context), fake()))
        // getAddresses answers no addresses; unmatched methods answer null.
        val users = fake<UserRepository> { m, args ->
            when {
                m.name == "getAddresses" -> emptyList<SavedAddress>()
                // saveAddress answers Result<Int>: its JVM name is mangled and the value travels unboxed
                m.name.startsWith("saveAddress") -> { saved.add(args[0] as SavedAddress); 42 }
                else -> null
            }
        }
        // location is the only collaborator a test can swap; the rest are answer-nothing fakes or
        // null.
        return AddressPresenter(null, users, fake(), fake(), fake(), analytics, location, fake(), fake(), fake())
    }

    @Test
    fun confirmingTheMapAddressSavesItAndHandsItOn() {
        val model = presenter()
        val address = SavedAddress(regionId = 672, latitude = 55.75, longitude = 37.62, addressStreet = "Tverskaya", addressHouse = "7", fullAddress = "Tverskaya, 7")

        val effects = mutableListOf<AddressEvent>()
        // The collector starts before any dispatch so no effect is lost; Dispatchers.Main runs on
        // Robolectric's main looper, so it only collects while that looper is being run.
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { model.events.collect { effects.add(it.peekContent()) } } }
        model.dispatch(DeliveryMapEvent.PrepareStartStates(address, null))
        // Two seconds of looper time let the start-state setup finish before the city is entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The saved address has no city, so addressCity on the confirmed address can only come
        // from this input.
        model.dispatch(CityInputAction("Moscow"))
        model.dispatch(DeliveryMapEvent.OnConfirmButtonClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Stopped before the assertions so no late effect is added while they run.
        collector.cancel()
        val confirmed = effects.filterIsInstance<AddressEvent.ConfirmButtonPressed>().single()
        // 42 is what the fake saveAddress answered, now set as the id of the address handed on.
        assertEquals(42, confirmed.address.id)
        assertEquals("Moscow", confirmed.address.addressCity)
        assertEquals("Tverskaya", saved.single().addressStreet)
    }

    /** The fields refilled from the saved address keep its apartment in the apartment field, so confirming saves it again. */
    @Test
    fun confirmingRefilledFieldsKeepsTheSavedApartment() {
        val model = presenter()
        val address = SavedAddress(regionId = 672, latitude = 55.75, longitude = 37.62, addressCity = "Moscow", addressStreet = "Tverskaya",
            addressHouse = "7", apartment = "12", fullAddress = "Tverskaya, 7")

        model.dispatch(DeliveryMapEvent.PrepareStartStates(address, null))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A tap on the map point shows the address fields, filled from the saved address
        model.dispatch(DeliveryMapEvent.OnMapPointClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("12", model.currentState().addressFields.apartment)
        model.dispatch(DeliveryMapEvent.OnConfirmButtonClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("12", saved.single().apartment)
    }

    /** Locate-me with the permission granted but the device's location switched off asks to switch it on. */
    @Test
    fun locateMeWithLocationOffAsksForGps() {
        // isReady answers true and every other location call answers null; with that, the
        // presenter is expected to send GpsDisabled.
        val model = presenter(fake { m, _ -> if (m.name == "isReady") true else null })
        model.dispatch(DeliveryMapEvent.OnMoveToUserPositionClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // mapEvents keeps a replay cache, so the emitted map event can still be read after the
        // looper has run.
        assertEquals(MapEvent.GpsDisabled, model.mapEvents.replayCache.last())
    }
}
