/*
 * Drives the address map's view model through its actions under Robolectric and reads the events
 * it replays. Two tests build a real region repository on a stub HTTP server and an in-memory Room
 * database, select region 672, then dispatch PrepareStartStates followed by OnSaveAddress. With
 * isFirstLaunch false the model closes the map straight away. With isFirstLaunch true and OnResume
 * it first emits StartSyncService, and emits OnClose only after FetchFinished is posted on
 * EventScope. The third test needs no region data and checks the GPS prompt on mapEvents. Every
 * dispatch is followed by idling the main looper so that posted work runs before the next step.
 */
package app.location2

import address.repository.AddressRepository
import address.repository.StubNetworkConfig
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import app.coroutine.ApiClientImpl
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.address.analytics.AddressScreenAnalytics
import app.address.event.UserAddressEvent
import app.address.event.UserAddressMapAction
import app.config.RemoteConfig
import app.flow3.ConnectionJobController
import app.flow3.EventBusResult
import app.flow3.EventScope
import app.map.MapEvent
import app.neon.NeonReporter
import app.obmedor.JsonConfig
import app.pelsara.UserRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClientImpl
import app.user.model.SavedAddress
import cache.CacheManagerImpl
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.RegionConfigStore
import regionmapping.RegionDtoMapper
import regions.data.RegionRepositoryImpl
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.db.region.RegionDatabase
import ru.sylalio.lanmenix.di.fake
import stubserver.RegionEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationViewModelTest {

    /** The map's analytics over [prefsClient], on a cancelled scope. */
    private fun screenAnalytics(context: Context, prefsClient: PreferencesClientImpl): AddressScreenAnalytics {
        // A client whose coroutine context is an already cancelled Job. Any coroutine launched in
        // it is cancelled before its body runs.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        // Only the preferences client and the context are real here. The other collaborators are
        // an empty set, the stopped client, or values produced by fake().
        return AddressScreenAnalytics(AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, prefsClient, InstallReferrerClient(context), fake()))
    }

    @Test
    fun confirmingAnAddressInTheCurrentRegionClosesTheMapWithIt() = runBlocking {
        // The server gets a single region pair. use closes the server when the block ends, even if
        // an assertion throws.
        StubServer(RegionEndpoints(listOf(672 to "Moscow"))).start().use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            // Three separately named shared-preferences files back the client.
            val prefsClient = PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), JsonConfig.createJson())
            // allowMainThreadQueries lets the repository run queries on the test thread, which
            // Room otherwise rejects on the main thread.
            val db = Room.inMemoryDatabaseBuilder(context, RegionDatabase::class.java).allowMainThreadQueries().build()
            val regions = RegionRepositoryImpl(
                AddressRepository(StubNetworkConfig(server.baseUrl)), prefsClient, fake(),
                MapperStrategy(RegionDtoMapper()), RegionConfigStore(db.getRegionDao(), db), CacheManagerImpl(prefsClient),
                fake<NeonReporter>(), fake<RemoteConfig>(),
            )
            // Region 672 is selected before the model is built. The address below carries the same
            // regionId, so the model sees the address as lying in the current region.
            regions.selectRegion(672)
            val kept = mutableListOf<SavedAddress>()
            // Each SavedAddress passed to setAddress is appended to kept. Every other call on this
            // fake returns null.
            val fastDelivery = fake<FastDeliveryRepo> { m, args -> if (m.name == "setAddress") kept.add(args[0] as SavedAddress) else null }
            // Of the thirteen arguments, only fastDelivery, the region repository, the analytics
            // and the Json instance are real.
            val model = LocationViewModel(
                fake(), fake<UserRepository>(), fake(), fastDelivery, fake<RemoteConfig>(), regions, fake(),
                screenAnalytics(context, prefsClient), JsonConfig.createJson(), fake(), fake(), fake(), fake(),
            )
            val address = SavedAddress(regionId = 672, latitude = 55.75, longitude = 37.62, addressCity = "Moscow", addressStreet = "Tverskaya", addressHouse = "7")

            // With isFirstLaunch false, saving takes the path that closes the map directly,
            // without the data sync.
            model.dispatch(UserAddressMapAction.PrepareStartStates(address, isRegionChanged = false, isFirstLaunch = false))
            // Idling runs whatever the model posted to the main looper before the next action is
            // dispatched.
            shadowOf(Looper.getMainLooper()).idle()
            // The delivery info sheet confirmed the address
            model.dispatch(UserAddressMapAction.OnSaveAddress)
            shadowOf(Looper.getMainLooper()).idle()

            // The close event is the last one replayed. The cast fails the test if anything else
            // came last.
            val closed = model.events.replayCache.last().peekContent() as UserAddressEvent.OnClose
            assertFalse(closed.result.regionChanged)
            // The result carries the address as a JSON string. Decoding it with the same Json
            // configuration must give back the street that was passed in.
            assertEquals("Tverskaya", JsonConfig.createJson().decodeFromString<SavedAddress>(closed.result.addressEncoded!!).addressStreet)
            // Saving also passed the address to setAddress, so the last recorded copy has house 7.
            assertEquals("7", kept.last().addressHouse)
            db.close()
        }
    }

    /** Confirming on the start page reloads the region and starts the data sync: the map closes with the address once that sync has finished. */
    @Test
    fun afterTheRegionIsReloadedTheMapClosesWhenTheDataSyncFinishes() = runBlocking {
        StubServer(RegionEndpoints(listOf(672 to "Moscow"))).start().use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            val prefsClient = PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), JsonConfig.createJson())
            val db = Room.inMemoryDatabaseBuilder(context, RegionDatabase::class.java).allowMainThreadQueries().build()
            val regions = RegionRepositoryImpl(
                AddressRepository(StubNetworkConfig(server.baseUrl)), prefsClient, fake(),
                MapperStrategy(RegionDtoMapper()), RegionConfigStore(db.getRegionDao(), db), CacheManagerImpl(prefsClient),
                fake<NeonReporter>(), fake<RemoteConfig>(),
            )
            regions.selectRegion(672)
            // The setup matches the first test with two differences: ConnectionJobController is
            // real where the first test used a fake, and FastDeliveryRepo is a plain fake.
            val model = LocationViewModel(
                fake(), fake<UserRepository>(), fake(), fake(), fake<RemoteConfig>(), regions, ConnectionJobController(),
                screenAnalytics(context, prefsClient), JsonConfig.createJson(), fake(), fake(), fake(), fake(),
            )
            val address = SavedAddress(regionId = 672, latitude = 55.75, longitude = 37.62, addressCity = "Moscow", addressStreet = "Tverskaya", addressHouse = "7")
            // Returns null while nothing has been replayed, so the waits below can begin before
            // the first event.
            fun last() = model.events.replayCache.lastOrNull()?.peekContent()
            // Polls done() for up to 10 seconds. Each round calls step, sleeps 20 ms and idles the
            // main looper. On timeout it returns silently, leaving the following assertion to
            // fail.
            fun until(done: () -> Boolean, step: () -> Unit = {}) {
                val end = System.currentTimeMillis() + 10_000
                while (!done() && System.currentTimeMillis() < end) { step(); Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            }

            // isFirstLaunch true, followed by OnResume, selects the start-page path. On that path
            // saving reloads the region and asks for the sync instead of closing.
            model.dispatch(UserAddressMapAction.PrepareStartStates(address, isRegionChanged = false, isFirstLaunch = true))
            model.dispatch(UserAddressMapAction.OnResume)
            shadowOf(Looper.getMainLooper()).idle()
            model.dispatch(UserAddressMapAction.OnSaveAddress)
            // The wait ends once StartSyncService is the latest replayed event.
            until({ last() == UserAddressEvent.StartSyncService })
            assertEquals(UserAddressEvent.StartSyncService, last())

            // The sync worker's end, as it posts it on the bus
            until({ last() is UserAddressEvent.OnClose }) { EventScope.postEvent(EventBusResult.FetchFinished) }
            // Reaching this line means either OnClose arrived while FetchFinished was being posted
            // on every polling round, or the cast fails.
            val closed = last() as UserAddressEvent.OnClose
            assertEquals("Tverskaya", JsonConfig.createJson().decodeFromString<SavedAddress>(closed.result.addressEncoded!!).addressStreet)
            db.close()
        }
    }

    /** Once the permission is granted, a device with its location switched off is asked to switch it on. */
    @Test
    fun aGrantedPermissionWithLocationOffAsksForGps() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("global", Context.MODE_PRIVATE)
        // One preferences file stands in for all three. No server or database is needed because
        // fakes answer every repository call.
        val prefsClient = PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson())
        // The last fake answers true to isReady and null to every other call.
        val model = LocationViewModel(
            fake(), fake<UserRepository>(), fake(), fake(), fake<RemoteConfig>(), fake(), fake(),
            screenAnalytics(context, prefsClient), JsonConfig.createJson(), fake(), fake(), fake(), fake { m, _ -> if (m.name == "isReady") true else null },
        )

        model.dispatch(UserAddressMapAction.PermissionsGranted)
        shadowOf(Looper.getMainLooper()).idle()

        // The GPS prompt arrives on mapEvents, not on the events flow the other tests read.
        assertEquals(MapEvent.GpsDisabled, model.mapEvents.replayCache.last())
    }
}
