/*
 * Builds a real RegionRepositoryImpl over an in-memory Room region database, shared preferences
 * and a stub region server, then lets SelectCityScreenModel define the location. Moscow (672) is
 * selected first, and the location requester answers every request with a point near Saint
 * Petersburg. After DefineLocation the model must be Defined with Saint Petersburg as its selected
 * region, the repository must hold 618 and isRegionChanged must be set. Because the result appears
 * only after network and main-looper work, the test pumps the looper in real time until the status
 * leaves Loading or 10 s pass.
 */
package ru.sylalio.lanmenix.delivery.selectcity

import address.repository.AddressRepository
import address.repository.StubNetworkConfig
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.flow2.LocationRequester
import app.flow2.SessionView
import app.neon.NeonReporter
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityStatus
import app.version.LocationType
import cache.CacheManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.RegionConfigStore
import regionmapping.RegionDtoMapper
import regions.data.RegionRepositoryImpl
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.db.region.RegionDatabase
import ru.sylalio.lanmenix.di.fake
import stubserver.RegionEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectCityScreenModelTest {

    /** A device that is allowed to locate and stands at [point]. */
    private fun deviceAt(point: LocationPoint) = object : LocationRequester {
        // Reports busy and ready, ignores the requested LocationType and answers every request
        // with point, typed as Any as the interface declares.
        override fun isBusy() = true
        override fun isReady() = true
        override fun clear() {}
        override suspend fun requestSingleLocation(locationType: LocationType?): Any = point
    }

    @Test
    fun definingTheLocationMakesTheNearestCityTheRegion() = runBlocking {
        // Moscow 672 at 55.75/37.62 and Saint Petersburg 618 at 59.94/30.31; the device at
        // 59.9/30.3 is about 0.04° from Saint Petersburg and several degrees from Moscow.
        val regions = RegionEndpoints(listOf(672 to "Moscow", 618 to "Saint Petersburg"), mapOf(672 to (55.75 to 37.62), 618 to (59.94 to 30.31)))
        // use closes the server when the block ends, including on a failed assertion.
        StubServer(regions).start().use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            // Separate private preference files named global, user and raw, created on the test's
            // application context.
            val prefsClient = PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), JsonConfig.createJson())
            // In-memory, so nothing persists between runs; main-thread queries are allowed because
            // the DAO is called from the test thread.
            val db = Room.inMemoryDatabaseBuilder(context, RegionDatabase::class.java).allowMainThreadQueries().build()
            val repo = RegionRepositoryImpl(
                AddressRepository(StubNetworkConfig(server.baseUrl)), prefsClient, fake<SessionView>(),
                MapperStrategy(RegionDtoMapper()), RegionConfigStore(db.getRegionDao(), db), CacheManagerImpl(prefsClient),
                fake<NeonReporter>(), fake<RemoteConfig>(),
            )
            // Starting from 672 is what lets the change to 618 set isRegionChanged.
            repo.selectRegion(672)
            val model = SelectCityScreenModel(false, repo, deviceAt(LocationPoint(59.9, 30.3)))

            model.dispatch(SelectCityAction.DefineLocation)
            val deadline = System.currentTimeMillis() + 10_000
            // Idles the main looper every 20 ms until the status leaves Loading or the 10 s
            // deadline passes; a timeout shows up as a failed Defined assertion.
            while (model.currentState().status == SelectCityStatus.Loading && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertEquals(SelectCityStatus.Defined, model.currentState().status)
            assertEquals("Saint Petersburg", model.currentState().selectedRegion?.name)
            assertEquals(618, repo.getRegionId())
            assertTrue(model.isRegionChanged)
            db.close()
        }
    }
}
