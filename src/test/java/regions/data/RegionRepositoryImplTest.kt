/*
 * Tests the region repository against a local stub HTTP server and an in-memory Room database. The
 * repository is built from a real address client, a preferences client over three
 * SharedPreferences files, the region DTO mapper, the config store and the cache manager. The
 * session, reporter and remote config are fakes. One test fetches the city list, picks a city and
 * checks that the id, the saved region and the current-region check all follow it. It also checks
 * that picking an unknown id fails and leaves the earlier choice in place. The other test serves
 * an empty region list and expects fetching by id to fail.
 */
package regions.data

import address.repository.AddressRepository
import address.repository.StubNetworkConfig
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.flow2.SessionView
import app.neon.NeonReporter
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import cache.CacheManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regiondata.RegionConfigStore
import regionmapping.RegionDtoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.region.RegionDatabase
import ru.sylalio.lanmenix.di.fake
import stubserver.RegionEndpoints
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegionRepositoryImplTest {

    @Test
    fun cityListLoadsAndTheChosenCityIsStored() = runBlocking {
        // The stub serves ids 672 and 618 in that order, and the first assertion expects the
        // fetched names in the same order.
        StubServer(RegionEndpoints(listOf(672 to "Moscow", 618 to "Saint Petersburg"))).start().use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The three preference files differ only by name; each is private to the app's
            // context.
            fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            val prefsClient = PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), JsonConfig.createJson())
            // runBlocking runs on the test's own thread, which Robolectric treats as the main
            // thread, so Room would reject these queries without allowMainThreadQueries.
            val db = Room.inMemoryDatabaseBuilder(context, RegionDatabase::class.java).allowMainThreadQueries().build()
            val repo = RegionRepositoryImpl(
                AddressRepository(StubNetworkConfig(server.baseUrl)), prefsClient, fake<SessionView>(),
                MapperStrategy(RegionDtoMapper()), RegionConfigStore(db.getRegionDao(), db), CacheManagerImpl(prefsClient),
                fake<NeonReporter>(), fake<RemoteConfig>(),
            )
            // getOrThrow makes a failed fetch fail the test with the repository's own error rather
            // than a bare assertion message.
            assertEquals(listOf("Moscow", "Saint Petersburg"), repo.fetchRegions(false).getOrThrow().map { it.name })
            repo.selectRegion(618)
            // Choosing 618 must be stored so that getRegionId reads it back.
            assertEquals(618, repo.getRegionId())
            assertEquals("Saint Petersburg", repo.getSavedRegionWithBonus()?.name)
            // 672 was in the fetched list but was not chosen, so it must not count as the current
            // region.
            assertFalse(repo.isCurrentRegion(672))
            // A region the server does not know is not taken: the chosen city stays.
            assertTrue(repo.selectRegion(999) !is Success<*>)
            assertEquals(618, repo.getRegionId())
            // Closing the in-memory database discards its tables; the server is closed afterwards
            // by use.
            db.close()
        }
    }

    @Test
    fun anEmptyRegionAnswerIsAFailure() = runBlocking {
        // A hand-written endpoint set with a single route, so no other region call is answered.
        val empty = object : StubEndpoints {
            // The route matches any numeric id under api/v3/regions/ and answers HTTP 200 with an
            // empty data array, so the failure must come from the empty body and not from the
            // status.
            override fun routes() = listOf(StubRoute("GET", Regex("api/v3/regions/(\\d+)")) { _, _ -> StubResponse(200, """{"data":[]}""") })
        }
        StubServer(empty).start().use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            val prefsClient = PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), JsonConfig.createJson())
            val db = Room.inMemoryDatabaseBuilder(context, RegionDatabase::class.java).allowMainThreadQueries().build()
            val repo = RegionRepositoryImpl(
                AddressRepository(StubNetworkConfig(server.baseUrl)), prefsClient, fake<SessionView>(),
                MapperStrategy(RegionDtoMapper()), RegionConfigStore(db.getRegionDao(), db), CacheManagerImpl(prefsClient),
                fake<NeonReporter>(), fake<RemoteConfig>(),
            )
            // 618 matches the route's digits, so the request succeeds at HTTP level and the empty
            // answer alone makes the result a failure.
            assertTrue(repo.fetchRegionById(618).isFailure)
            db.close()
        }
    }
}
