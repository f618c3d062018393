/*
 * Writes a Region into the CBOR store "current_region" and registers the stores, a preferences
 * client, a fake ConfigStore, a mapper and a recording SessionView in Koin. It then runs
 * RegionMigration and checks what setRegion received. RegionMigration takes no constructor
 * arguments, so Koin must be started before migrate and is stopped after the test.
 */
package app.migration2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cbor.CborFileConfig
import app.cbor.CborStoreFactory
import app.flow2.SessionView
import app.obmedor.JsonConfig
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import kotlinx.serialization.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import regionmapping.RegionDtoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegionMigrationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cachedCurrentRegionBecomesTheSessionRegion() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // CBOR stores are kept under the app's files directory, using the app's serializers
        // module.
        val stores = CborStoreFactory(CborFileConfig(context.filesDir, serializersModule = JsonConfig.createSerializersModule()))
        // The region is written with the nullable Region serializer.
        stores.getStore("current_region").put(serializer<Region?>(), Region(id = 618, name = "Saint Petersburg", region = "", code = "spb"))
        val regionSet = mutableListOf<Any?>()
        startKoin {
            modules(module {
                single { stores }
                single<PreferencesClient> { PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), JsonConfig.createJson()) }
                single<ConfigStore> { fake() }
                single { MapperStrategy(RegionDtoMapper()) }
                // Appends setRegion's arguments in call order. The lambda returns null for every
                // call.
                single<SessionView> { fake { m, args -> if (m.name == "setRegion") regionSet.addAll(args); null } }
            })
        }
        // Runs the migration once, with the Koin module above already started.
        RegionMigration().migrate()
        // setRegion got exactly the stored id and code, in that order. The name and region fields
        // are not passed.
        assertEquals(listOf<Any?>(618, "spb"), regionSet)
    }
}
