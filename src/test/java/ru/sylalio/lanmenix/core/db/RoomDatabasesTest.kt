/*
 * Runs several Room databases under Robolectric. Each test builds its own database, writes through
 * a DAO or repository, reads back and closes it. The round trips check that nested objects, lists,
 * nulls, booleans and Dates survive storage. The last test writes a version-1 review database by
 * hand and opens it with Room, so the stored row must survive the move to the current schema.
 */
package ru.sylalio.lanmenix.core.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.core.db.message.MessageDatabase
import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel
import ru.sylalio.lanmenix.core.db.region.RegionDatabase
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.db.review.ReviewDatabase
import app.messages.MessageRepository
import ru.sylalio.lanmenix.core.db.cart.CartDatabase
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import takeaway.TakeAwayDbEntity
import analytics5.AnalyticsRepositoryImpl
import ru.sylalio.lanmenix.core.db.analogueanalytics.AnalogueAnalyticsDatabase
import ru.sylalio.lanmenix.core.db.analogueanalytics.models.AnalogueAnalyticsDbModel
import ru.sylalio.lanmenix.core.db.aidkit.AidKitDatabase
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel
import aidkit.repo.AidKitRepositoryImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomDatabasesTest {
    /**
     * Serves as the context for each Room builder and, in the migration test, for the database
     * file path.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun regionDaoStoresRegionsWithServicesAndAddresses() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, RegionDatabase::class.java).build()
        val dao = db.getRegionDao()
        // Region 8 stores null features, so reading it back checks that a null nested value
        // survives as null.
        dao.insertRegions(listOf(RegionDbModel(id = 7, name = "A", features = RegionServices(isPickup = true)), RegionDbModel(id = 8, features = null)))
        dao.insertAddress(AddressDbModel(id = 3, regionId = 7, addressCity = "C", fastDelivery = true, timestamp = Date(5)))
        val regions = dao.getAllRegions().associateBy { it.id }
        assertEquals(RegionServices(isPickup = true), regions.getValue(7).features)
        assertNull(regions.getValue(8).features)
        val address = dao.getAllAddresses().single()
        // The values are compared as strings so that text, a boolean and a Date's milliseconds fit
        // in one list. Date(5) must read back as 5.
        assertEquals(listOf("C", "true", "5"), listOf(address.addressCity, address.fastDelivery.toString(), address.timestamp.time.toString()))
        // Deletes using the entity just read back, which leaves the table empty.
        dao.deleteAddress(address)
        assertEquals(0, dao.getAllAddresses().size)
        db.close()
    }

    @Test
    fun cartDaoReplacesItemsAndKeepsTheirFields() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, CartDatabase::class.java).build()
        val dao = db.cartDao()
        // Item 1 carries a list and a nested take-away object, and item 2 has no take-away.
        dao.insertItems(listOf(CartItemDbModel(id = 1, amount = 2, fastDeliveryRenrino = listOf(4, 5), takeAway = TakeAwayDbEntity(isPickupAvailable = true)), CartItemDbModel(id = 2, takeAway = null)))
        // Marks every stored row as not synchronized, which is why item 1 later reads false.
        dao.markAllSynchronized(false)
        // The stored id 2 disappears and the new item 3 appears, so two rows remain, with ids 1
        // and 3.
        dao.replaceItems(listOf(CartItemDbModel(id = 3)), arrayOf(2))
        val items = dao.loadItems().associateBy { it.id }
        assertEquals(setOf(1, 3), items.keys)
        val first = items.getValue(1)
        assertEquals(listOf(listOf(4, 5), TakeAwayDbEntity(isPickupAvailable = true), false), listOf(first.fastDeliveryRenrino, first.takeAway, first.isSynchronized))
        assertEquals(2, dao.countItems())
        db.close()
    }

    @Test
    fun messageRepositoryFindsStoredExpressMessage() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, MessageDatabase::class.java).build()
        val repository = MessageRepository(db.messageDao)
        // The message text is the key, used both for the lookup and for the delete.
        repository.insertMessage(ExpressMessageDbModel(message = "m", title = "t", expirationDate = Date(9)))
        assertEquals("t", repository.findExpressMessage("m")?.title)
        repository.deleteByKey("m")
        assertNull(repository.findExpressMessage("m"))
        db.close()
    }

    @Test
    fun analogueAnalyticsRepositoryDropsRecordsOlderThanTheDate() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AnalogueAnalyticsDatabase::class.java).build()
        val repository = AnalyticsRepositoryImpl(db.analogueAnalyticsDao())
        repository.insertModel(AnalogueAnalyticsDbModel(1, Date(10)))
        repository.insertModel(AnalogueAnalyticsDbModel(2, Date(20)))
        // Stores 20 as the cut-off. Of the records dated 10 and 20, only id 2, which is not older
        // than 20, comes back from deleteByIds.
        repository.insertDate(Date(20))
        assertEquals(listOf(2), repository.deleteByIds(arrayOf(1, 2)).map { it.id })
        repository.clearAll()
        // After clearAll, even id 2 is no longer returned.
        assertEquals(0, repository.deleteByIds(arrayOf(2)).size)
        db.close()
    }

    @Test
    fun aidKitClientPagesTopLevelKitsBySort() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AidKitDatabase::class.java).build()
        val client = AidKitRepositoryImpl(db.aidKitDao())
        // Two top-level kits are stored with sorts 2 and 1, plus C, whose parent is kit 1.
        client.insertCatalogue(listOf(AidKitDbModel(id = 1, name = "B", sort = 2), AidKitDbModel(id = 2, name = "A", sort = 1), AidKitDbModel(id = 3, name = "C", parentId = 1)))
        // Page 1 yields only A, the lowest sort among the top-level kits, and the second value of
        // the pair must be 1.
        assertEquals(listOf("A") to 1, client.fetchPage(1).let { (items, count) -> items.map { it.name } to count })
        // A lookup by id also finds a kit that has a parent.
        assertEquals("C", client.findCatalogueItem(3)?.name)
        client.clearCatalogue()
        assertEquals(0, client.fetchAll().size)
        db.close()
    }

    @Test
    fun reviewDatabaseMigratesFromVersionOne() = runBlocking {
        val name = "review_migration_test"
        // Removes any file left by an earlier run, so the version-1 tables are created from
        // scratch.
        context.deleteDatabase(name)
        // Creates the file at the path Room will open. mkdirs is needed because the databases
        // directory may not exist yet.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `review` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ean` TEXT NOT NULL DEFAULT '', `user` TEXT NOT NULL DEFAULT '', `rate` INTEGER NOT NULL DEFAULT 0, `text` TEXT NOT NULL DEFAULT '', `likes` INTEGER NOT NULL DEFAULT 0, `reviewDate` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL DEFAULT 0)")
            it.execSQL("CREATE TABLE `review_like` (`id` INTEGER NOT NULL DEFAULT 0, `isLike` INTEGER NOT NULL DEFAULT 0, `isDislike` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO review (ean, user, rate, text, likes, reviewDate, timestamp) VALUES ('e', 'u', 4, 'ok', 2, 10, 20)")
            // Room reads this version on open and migrates from it to its current one.
            it.version = 1
        }
        // Built by file name rather than in memory, so Room opens the hand-made file.
        val db = Room.databaseBuilder(context, ReviewDatabase::class.java, name).build()
        val review = db.getReviewDao().getReviews("e", "", "").single()
        // reviewDate keeps its 10 ms value through the migration.
        assertEquals(listOf("u", "4", "ok", "10"), listOf(review.user, review.rate.toString(), review.text, review.reviewDate.time.toString()))
        db.close()
    }
}
