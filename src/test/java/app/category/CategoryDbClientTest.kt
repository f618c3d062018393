/*
 * Checks CategoryDbClientImpl over an in-memory CategoryDatabase. Categories are stored per parent
 * id and read back by sort. Offer counts are null for an unknown parent and 0 for a known parent
 * with no count set. clearCatalogue removes them.
 */
package app.category

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.db.category.CategoryDatabase
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CategoryDbClientTest {
    @Test
    fun categoriesAndTheirOffersCountAreStoredPerParentAndCleared() = runBlocking {
        // allowMainThreadQueries lets DAO calls run on the test thread that runBlocking uses.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), CategoryDatabase::class.java)
            .allowMainThreadQueries().build()
        val client = CategoryDbClientImpl(db.getCategoryDao())
        // Saved with sort 2 before sort 1; the read below returns Cold before Vitamins, so results
        // follow sort, not insertion.
        client.saveCategories(listOf(CategoryDbModel(id = 2, name = "Vitamins", sort = 2), CategoryDbModel(id = 1, name = "Cold", sort = 1)), parentId = 10)
        client.saveCategories(listOf(CategoryDbModel(id = 3, name = "Baby")), parentId = 20)
        assertEquals(listOf("Cold", "Vitamins"), client.getCategories(10).map { it.name })

        // Parent 30 has no rows at all, so there is no count.
        assertNull(client.getCategoryOffersCount(30))
        client.setCategoryOffersCount(10, 42)
        assertEquals(42, client.getCategoryOffersCount(10))
        // Parent 20 has a category but no count was set, so it reads 0 rather than null.
        assertEquals(0, client.getCategoryOffersCount(20))

        client.clearCatalogue()
        // Parent 10's categories are gone after clearCatalogue.
        assertEquals(emptyList<CategoryDbModel>(), client.getCategories(10))
        db.close()
    }
}
