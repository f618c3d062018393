/*
 * Tests the offer repository over Room under Robolectric. A file database named offer_test holds
 * catalogue offers and an in-memory one holds search and tab steps, both wired into one
 * OfferRepositoryImpl. Offers are full rows with shelf-life, ingredient and bundle children,
 * checked through saving, lookup by id and EAN, and clearing by parent. Two further tests use the
 * client from OfferDbClientStartupModule for awaited EANs and reopen a version-8 file to check
 * migration. Both databases are closed and the file deleted after each test.
 */
package app.offers

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.delivery.BundleDbModel
import app.db.delivery.DiscountDbModel
import app.db.delivery.FullOfferDbModel
import app.offer.installment.OfferInstallmentDbModel
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.db.offer.OfferDatabase
import ru.sylalio.lanmenix.core.db.offer.initializer.OfferDbClientStartupModule
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel
import ru.sylalio.lanmenix.core.db.offer.models.OfferDbModel
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel
import ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferDbClientTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit creates a new instance for each test, so each test builds fresh databases; close()
     * removes the file afterwards.
     */
    private val disk = Room.databaseBuilder(context, OfferDatabase::class.java, "offer_test").build()
    private val memory = Room.inMemoryDatabaseBuilder(context, OfferDatabase::class.java).build()
    /**
     * The offer DAO comes from the file and the step DAO from memory, which decides which store
     * each kind of offer lands in.
     */
    private val client = OfferRepositoryImpl(disk.offerDao, memory.stepDao)

    /**
     * storeCount is above Int range (over 2,147,483,647), so the column must keep a Long.
     * Shelf-life ids (10 + id) and bundle offer ids (30 + id) come from the offer id, so rows of
     * different offers differ.
     */
    private fun offer(id: Int, ean: String, sort: Int = 0) = FullOfferDbModel(
        OfferDbModel(
            id = id, ean = ean, name = "n$id", pictures = listOf("a", "b"), sort = sort, storeCount = 5_000_000_000,
            discount = DiscountDbModel(2, 9.5, 10.0), specials = listOf(SpecialsDbModel(id = 4, title = "s")),
            bundle = BundleDbModel("b", 1.0, 2.0, listOf(BundleOfferDbModel(id = 8))), formIds = listOf(3, 4),
            offerInstallment = OfferInstallmentDbModel(isOfferInstallmentAvailable = true, installmentRange = null),
        ),
        shelflife = listOf(ShelfLifeDbModel(id = 10 + id, date = Date(7), price = 1.5)),
        ingredients = listOf(IngredientDbModel(21, "x"), IngredientDbModel(22, null)),
        bundleOffers = listOf(BundleOfferDbModel(id = 30 + id, price = 3.0)),
    )

    @After
    fun close() {
        disk.close()
        memory.close()
        context.deleteDatabase("offer_test")
    }

    @Test
    fun catalogueOffersRoundTripWithChildRowsPerParent() = runBlocking {
        // Saved out of order under parent 10, and read back as 1 then 2, ordered by sort.
        client.saveOffers(listOf(offer(2, "e2", sort = 2), offer(1, "e1", sort = 1)), parentId = 10)
        client.saveOffers(listOf(offer(3, "e3")), parentId = 20)
        assertEquals(listOf(1, 2), client.getOffers(10).map { it.offerDbModel.id })
        val stored = client.findById(1)!!
        // The stored row equals the input except for parentId, set to 10 by the save, and
        // timestamp, which is taken from the stored row so it is not compared.
        assertEquals(offer(1, "e1", sort = 1).offerDbModel.copy(parentId = 10, timestamp = stored.offerDbModel.timestamp), stored.offerDbModel)
        // Shelf-life and bundle rows are linked to offer 1 through offerId, while ingredient ids
        // 21 and 22 stay as given.
        assertEquals(listOf(listOf(1), listOf(21, 22), listOf(1)), listOf(stored.shelflife.map { it.offerId }, stored.ingredients.map { it.id }, stored.bundleOffers.map { it.offerId }))
        assertEquals(3, client.findByEan("e3")?.offerDbModel?.id)
        // Clearing parent 10 leaves offer 3 under parent 20, which is still found by EAN while the
        // unknown e9 is skipped.
        client.clearOffers(10)
        assertEquals(emptyList<FullOfferDbModel>(), client.getOffers(10))
        assertEquals(listOf(3), client.getOffersByEans(arrayOf("e3", "e9")).map { it.offerDbModel.id })
    }

    @Test
    fun searchAndTabOffersStayInTheMemoryStore() = runBlocking {
        // Sorts 2 and 1 put offer 6 before 5.
        client.insertOffersByFilter(listOf(offer(5, "e5", sort = 2), offer(6, "e6", sort = 1)), "q")
        client.replaceOffersByCategory(listOf(OfferDbModel(id = 7), OfferDbModel(id = 5)), "tab")
        assertEquals(listOf(6, 5), client.getOffersByFilter("q").map { it.offerDbModel.id })
        // Compared as a set, since the tab order is not asserted.
        assertEquals(setOf(5, 7), client.loadOffersByTab("tab").map { it.id }.toSet())
        // Offer 5 was written only to the memory store, so the id lookup, which reads catalogue
        // offers, returns null.
        assertNull(client.findById(5))
        client.clearOffersByFilter("q")
        client.deleteOffersByCategory("tab")
        // The summed size is zero only when both lists are empty.
        assertEquals(0, client.getOffersByFilter("q").size + client.loadOffersByTab("tab").size)
    }

    /**
     * runBlocking<Unit> keeps the test returning Unit even though its last call returns a Boolean.
     */
    @Test
    fun startupModuleClientReplacesAwaitedEansAndKeepsThemOnClearingTheCatalogue() = runBlocking<Unit> {
        // A separate Koin application with its own database file, offer_database, which is deleted
        // at the end.
        val koin = koinApplication { androidContext(context); modules(OfferDbClientStartupModule().module.value) }.koin
        val client = koin.get<OfferDbClient>()
        client.saveEans(setOf("a", "b"))
        client.saveNotifyEan("c")
        client.deleteNotifyEan("a")
        client.saveOffers(listOf(offer(1, "e1")))
        // Clearing the catalogue removes offer 1 but keeps the awaited EANs: a and b saved, c
        // added and a removed leaves b and c.
        client.clearCatalogue()
        assertEquals(setOf("b", "c"), client.observeOffers().first())
        assertNull(client.findById(1))
        // saveEans replaces the whole set, so after saving d the EANs b and c are gone.
        client.saveEans(setOf("d"))
        assertEquals(setOf("d"), client.observeOffers().first())
        koin.close()
        context.deleteDatabase("offer_database")
    }

    @Test
    fun versionEightDatabaseMigratesAndKeepsItsOffers() = runBlocking {
        client.saveOffers(listOf(offer(1, "e1")))
        disk.close()
        // Opened with raw SQLite after Room closes it; dropping the notify table and the
        // bundle_offers column and setting version 8 reproduce the older schema.
        SQLiteDatabase.openDatabase(context.getDatabasePath("offer_test").path, null, 0).use {
            it.execSQL("DROP TABLE offer_notification")
            it.execSQL("ALTER TABLE offer DROP COLUMN bundle_offers")
            it.version = 8
        }
        // Reopening under Room runs the migration from version 8.
        val migrated = Room.databaseBuilder(context, OfferDatabase::class.java, "offer_test").build()
        val restored = OfferRepositoryImpl(migrated.offerDao, memory.stepDao)
        // The restored bundle column reads as an empty offer list, and the notify table works
        // again afterwards.
        assertEquals(emptyList<BundleOfferDbModel>(), restored.findById(1)?.offerDbModel?.bundle?.offers)
        restored.saveNotifyEan("e1")
        assertEquals(setOf("e1"), restored.observeOffers().first())
        migrated.close()
    }
}
