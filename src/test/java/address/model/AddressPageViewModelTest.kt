/*
 * Runs the home address model against real repositories that talk to a local stub server, with
 * reflective fakes for everything else. The first test moves one saved address in and out of the
 * server's single fast-delivery zone and compares the card state each time. The second test
 * selects Moscow and has the device report a point near Tver. It then expects a single offer to
 * switch regions and no further location request. Because the model works asynchronously, both
 * tests poll for up to five seconds, idling the main looper every 10 ms, until a new state or
 * event appears.
 */
package address.model

import app.mvi.ScopeRegistry
import address.repository.StubNetworkConfig
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.delivery.mapping.DeliveryMapperModule
import app.obmedor.JsonConfig
import app.pickuppoints.cache.DeliveryIntervalSource
import app.pickuppoints.cache.FastDeliveryAddressRepository
import app.prefs.PreferencesClientImpl
import app.flow2.LocationRequester
import app.region.Region
import address.repository.AddressRepository
import androidx.room.Room
import cache.CacheManagerImpl
import regiondata.RegionConfigStore
import regionmapping.RegionDtoMapper
import regions.data.RegionRepositoryImpl
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.db.region.RegionDatabase
import stubserver.RegionEndpoints
import delivery.model.DeliveryIntervals
import delivery.model.Interval
import java.time.LocalDate
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.core.network.fastdelivery.FastDeliveryNetworkClientImpl
import ru.sylalio.lanmenix.di.fake
import stubserver.FastDeliveryEndpoints
import stubserver.StubServer
import stubserver.StubZone
import uistate.AddressUiState

/** The home screen's address card: the chosen address with its delivery text, fast delivery asked of the server (stub). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressPageViewModelTest {
    /**
     * Cancels the scope the model's coroutines ran under, so none outlives the test.
     */
    @After
    fun tearDown() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
    }

    @Test
    fun outsideAFastDeliveryZoneTheCardShowsTheNearestIntervalAndInsideItFastDelivery() {
        // One zone centred at 55.75, 37.62; use closes the server when the block ends, even on
        // failure.
        StubServer(FastDeliveryEndpoints(listOf(StubZone("msk-1", 55.75, 37.62)))).start().use { server ->
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Mode 0 is a private preferences file; the same file backs all three preference slots
            // below.
            val prefs = app.getSharedPreferences("address", 0)
            // RC_FAST_DELIVERY_VERSION 1 (fast delivery on) and intervals shown on the home screen.
            val config = fake<RemoteConfig> { m, _ -> if (m.name == "getLong") 1L else if (m.name == "getBoolean") true else null }
            // A real repository over the stub server; its coroutine context is an already
            // cancelled Job, so anything launched in that scope is cancelled at once.
            val fastDelivery = FastDeliveryAddressRepository(
                FastDeliveryNetworkClientImpl(StubNetworkConfig(server.baseUrl)),
                PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson()), JsonConfig.createJson(),
                config, object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } },
                fake(), fake(), fake(), MapperStrategy(DeliveryMapperModule()), fake(),
            )
            // Returned for every getCurrentRegion call, with delivery turned on.
            val region = Region(1, "Moscow", "msk", features = RegionFeatures(isDelivery = true))
            // Tomorrow at 10:00, which the expected card text words as "завтра at 10:00".
            val tomorrow = LocalDate.now().plusDays(1).atTime(10, 0)
            // Answers every call with one interval, tomorrow from 10:00 to 12:00.
            val intervals = fake<DeliveryIntervalSource> { _, _ ->
                Success(DeliveryIntervals(arrayListOf(Interval(from = tomorrow, to = tomorrow.plusHours(2)))))
            }
            val model = AddressPageViewModel(
                fake<RegionRepository> { m, _ -> if (m.name == "getCurrentRegion") region else null },
                fake(), fake(), fake(), app, fake(), intervals, config, fastDelivery, fake(),
            )
            // Saves the address, requests the main page, then polls until the state differs from
            // the one before. After five seconds it returns whatever state there is, so a timeout
            // shows up as a failed equality.
            fun cardFor(latitude: Double, longitude: Double): AddressUiState {
                fastDelivery.setAddress(SavedAddress(latitude = latitude, longitude = longitude, addressStreet = "Tverskaya", addressHouse = "7"))
                val before = model.uiState.value
                model.setAddressPage(AddressPage.MAIN)
                val until = System.currentTimeMillis() + 5_000
                while (model.uiState.value == before && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
                return model.uiState.value
            }

            // 59.93, 30.31 is far from the zone's centre, so the card falls back to the nearest
            // interval.
            assertEquals(
                AddressUiState.ShowState("Tverskaya, 7", "Nearest delivery: завтра at 10:00", true, true),
                cardFor(59.93, 30.31),
            )
            // In the zone fast delivery is up.
            assertEquals(
                AddressUiState.FastDelivery("Tverskaya, 7", "Fast delivery is available", true, true, true),
                cardFor(55.76, 37.60),
            )
        }
    }

    @Test
    fun aDeviceInAnotherRegionOffersToSwitchOnceForTheChosenRegion() = runBlocking {
        // Two regions: 672 is Moscow at 55.75, 37.62 and 2 is Tver at 56.86, 35.9.
        StubServer(RegionEndpoints(listOf(672 to "Moscow", 2 to "Tver"), mapOf(672 to (55.75 to 37.62), 2 to (56.86 to 35.9)))).start().use { server ->
            val app = ApplicationProvider.getApplicationContext<Application>()
            val prefs = app.getSharedPreferences("regions", 0)
            val prefsClient = PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson())
            // An in-memory database, allowed on the main thread because the test queries it there.
            val db = Room.inMemoryDatabaseBuilder(app, RegionDatabase::class.java).allowMainThreadQueries().build()
            val regions = RegionRepositoryImpl(
                AddressRepository(StubNetworkConfig(server.baseUrl)), prefsClient, fake(), MapperStrategy(RegionDtoMapper()),
                RegionConfigStore(db.getRegionDao(), db), CacheManagerImpl(prefsClient), fake(), fake(),
            )
            // Moscow becomes the chosen region.
            regions.selectRegion(672)
            var asked = 0
            // The device reports a point close to Tver's, and each request is counted.
            val device = fake<LocationRequester> { m, _ -> if (m.name == "requestSingleLocation") LocationPoint(56.85, 35.91).also { asked++ } else null }
            val model = AddressPageViewModel(regions, fake(), fake(), device, app, fake(), fake(), fake(), fake(), fake())

            model.setAddressPage(AddressPage.MAIN)
            val until = System.currentTimeMillis() + 5_000
            // Waits until the model has emitted an event or five seconds pass.
            while (model.getEventChannel().replayCache.isEmpty() && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // The offer names Tver's id, 2.
            assertEquals(AddressAction.ShowChangeRegion(2), model.getEventChannel().replayCache.last().peekContent())
            // Moscow is checked now: the next visit asks the device no more.
            model.setAddressPage(AddressPage.MAIN)
            // Only one idle before counting: the second visit must not reach the device.
            shadowOf(Looper.getMainLooper()).idle()
            // One request in total, from the first visit.
            assertEquals(1, asked)
            // Closed before use closes the server.
            db.close()
        }
    }
}
