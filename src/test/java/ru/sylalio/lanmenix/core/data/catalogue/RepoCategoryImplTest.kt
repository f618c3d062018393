/*
 * Checks a category repository that runs over real in-memory Room databases for category, meta and
 * aid-kit data, with the network client, logger and remote config replaced by fakes. The network
 * fake counts every call and always answers with a failed Result that carries an IOException, so
 * any request to the server becomes a failure. The config fake reports offline data as available
 * only while a mutable flag is set. The test stores rows through its own client and reads them
 * back through the repository, then sets the flag and checks which reads fall through to the
 * failing network.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import aidkit.repo.AidKitRepositoryImpl
import android.content.Context
import app.category.CategoryDbClientImpl
import app.config.RemoteConfig
import app.meta.MetaRepositoryImpl
import app.network.catalog.CatalogueNetworkClient
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.mapper.CategoriesDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoriesRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.aidkit.AidKitDatabase
import ru.sylalio.lanmenix.core.db.category.CategoryDatabase
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.db.meta.MetaDatabase
import ru.sylalio.lanmenix.di.fake

/** The category tree over the real category, meta and aid-kit databases; the server is unreachable here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepoCategoryImplTest {
    /**
     * Each database lives only in memory, and allowMainThreadQueries lets Room run queries on the
     * test thread without its main-thread check.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val categoryDb = Room.inMemoryDatabaseBuilder(context, CategoryDatabase::class.java).allowMainThreadQueries().build()
    private val metaDb = Room.inMemoryDatabaseBuilder(context, MetaDatabase::class.java).allowMainThreadQueries().build()
    private val aidKitDb = Room.inMemoryDatabaseBuilder(context, AidKitDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The network fake increments this on any method call, so the asserts can tell whether the
     * repository went to the server.
     */
    private var networkCalls = 0
    /**
     * The config fake reads this on each call, so changing it partway through a test changes the
     * repository's behaviour from the next read on.
     */
    private var offlineDataAvailable = false
    /**
     * Looked up once per instance; because the method is static, it is invoked with a null
     * receiver.
     */
    private val createFailure = Class.forName("kotlin.ResultKt").getMethod("createFailure", Throwable::class.java)

    /**
     * Turns the handler's method and arguments into one string key: the method name followed by
     * the first argument, or by nothing when there is none. For example,
     * getBoolean("RC_IS_OFFLINE_DATA_AVAILABLE") becomes "getBooleanRC_IS_OFFLINE_DATA_AVAILABLE".
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        fake<T> { m, args -> answer(m.name + (args?.firstOrNull() ?: "")) }

    /**
     * The collaborators are passed by position. The logger fake returns null for everything, and
     * every config call other than that one boolean key gets false.
     */
    private val repo = RepoCategoryImpl(
        // A suspend fun hands its Result back unboxed: the failure's inner value (kotlin.ResultKt.createFailure).
        proxy<CatalogueNetworkClient> { networkCalls++; createFailure.invoke(null, IOException("offline")) },
        CategoryDbClientImpl(categoryDb.getCategoryDao()),
        MetaRepositoryImpl(metaDb.metaDao),
        AidKitRepositoryImpl(aidKitDb.aidKitDao()),
        proxy<Logger> { null },
        MapperStrategy(object : MapperModule {
            // The CategoryRepo and CategoryDbModel pair is the only mapper key that the repository
            // can resolve here.
            override val module = module { mapper<CategoryRepo, CategoryDbModel, CategoriesDbMapper> { CategoriesDbMapper() } }
        }),
        proxy<RemoteConfig> { key -> key.startsWith("getBoolean") && key.endsWith("RC_IS_OFFLINE_DATA_AVAILABLE") && offlineDataAvailable },
    )

    @After
    fun close() {
        categoryDb.close(); metaDb.close(); aidKitDb.close()
    }

    @Test
    fun storedCategoriesAreServedUntilTheyAgeWhileOfflineDataIsOn() = runBlocking {
        // A second client over the same DAO, so rows written here are the ones the repository
        // reads.
        val db = CategoryDbClientImpl(categoryDb.getCategoryDao())
        // The rows are saved in reverse sort order, yet they must come back as Cold and then
        // Vitamins, so the result follows sort (1 before 2), not insertion order.
        db.saveCategories(listOf(CategoryDbModel(id = 2, name = "Vitamins", sort = 2), CategoryDbModel(id = 1, name = "Cold", subcategories = true, sort = 1)), parentId = 0)
        MetaRepositoryImpl(metaDb.metaDao).saveCategoryTitle("Catalogue", 0)

        // If the repository returns a Failure, the cast throws and the test fails.
        val fresh = (repo.getCategory(0) as Success<CategoriesRepo>).value
        assertEquals(listOf("Cold" to true, "Vitamins" to false), fresh.list.map { it.name to it.subcategories })
        assertEquals("Catalogue", fresh.metaTitle)

        // Date(0) is the epoch, so this row is far older than an hour. It is stored under parent
        // 5.
        db.saveCategories(listOf(CategoryDbModel(id = 3, name = "Baby", timestamp = Date(0))), parentId = 5)
        // While the flag is off, even the aged row is served from the database, and the count
        // below confirms that neither read touched the network.
        assertEquals(listOf("Baby"), (repo.getCategory(5) as Success<CategoriesRepo>).value.list.map { it.name })
        assertEquals(0, networkCalls)

        offlineDataAvailable = true // stored rows now expire after an hour
        // With the flag on, the aged row triggers one network request, and the fake's IOException
        // surfaces as a Failure.
        assertTrue(repo.getCategory(5) is Failure)
        assertEquals(1, networkCalls)
        // The rows under parent 0 were saved without an explicit timestamp and still count as
        // fresh, so they are served with no second request.
        assertTrue(repo.getCategory(0) is Success)
        assertEquals(1, networkCalls)
        // Nothing was written to the aid-kit database.
        assertFalse(repo.isAidKitExists())
    }
}
