/*
 * Exercises the cart's CartDbClient as CartDbClientStartupModule builds it: inserting, reading by
 * id, replacing and clearing rows. Each test builds its own Koin container, but both reach the
 * database that module creates, so each test ends with deleteAll.
 */
package app.cart.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.db.cart.initializer.CartDbClientStartupModule
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartDbClientTest {

    @Test
    fun itemAddedToTheCartIsReadBackAndReplaced() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = koinApplication {
            androidContext(app)
            modules(CartDbClientStartupModule().module.value)
        }.koin
        val cart = koin.get<CartDbClient>()

        // One row, id 7 with amount 2. The reads below check the id list, the lookup by id and the
        // full row.
        cart.insertItems(listOf(CartItemDbModel(id = 7, name = "Aspirin", price = 120.5, amount = 2)))
        assertEquals(listOf(7), cart.getItemIds().toList())
        assertEquals(2, cart.findItem(7)?.amount)
        assertEquals("Aspirin", cart.getAllItems().single().name)

        // replaceItems deletes the given ids first and then inserts the items
        cart.replaceItems(listOf(CartItemDbModel(id = 8, amount = 1)), arrayOf(7))
        // Id 7 was deleted and id 8 inserted, so only 8 remains.
        assertEquals(listOf(8), cart.getItemIds().toList())
        cart.deleteAll()
        // deleteAll leaves the table empty, so the count is zero.
        assertEquals(0, cart.countItems())
    }

    @Test
    fun replacingAnItemByItsOwnIdKeepsTheNewRow() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cart = koinApplication {
            androidContext(app)
            modules(CartDbClientStartupModule().module.value)
        }.koin.get<CartDbClient>()

        cart.insertItems(listOf(CartItemDbModel(id = 7, amount = 2)))
        // The delete of id 7 runs before the insert. The old row (amount 2) goes and the new one
        // (amount 5) stays; in the other order the new row would be deleted.
        cart.replaceItems(listOf(CartItemDbModel(id = 7, amount = 5)), arrayOf(7))
        // Amount 5 proves the surviving row is the replacement.
        assertEquals(5, cart.findItem(7)?.amount)
        cart.deleteAll()
    }
}
