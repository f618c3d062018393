/*
 * Checks ItemStoreImpl.count against a fake FirstAidKitGateway. With nothing inserted, the count
 * comes from the kits loaded through the gateway's chained calls, and it is 0 when that chain
 * fails. Once items are inserted, their number is returned even though the gateway still fails.
 */
package app.sync3

import app.firstaidkit.FirstAidKitGateway
import app.prinetia.PrinetiaCategory
import app.prinetia.PrinetiaData
import items.InMemoryItemListHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.di.fake

class ItemStoreImplTest {

    @Test
    fun countTakesTheSelectedItemsElseTheKitsLoadedThroughTheGateway() = runBlocking {
        var typesFail = false
        // Types yield one category (7), categories map it to one PrinetiaData, and medchests
        // append a second one (8), so a working chain gives two kits; any other method returns
        // null.
        val gateway = fake<FirstAidKitGateway> { m, args ->
            when (m.name) {
                "getPrinetiaTypes" -> if (typesFail) Failure() else Success(listOf(PrinetiaCategory(7, "Home", 1)))
                "getPrinetiaCategories" -> Success((args[0] as List<*>).map { PrinetiaData((it as PrinetiaCategory).categoryId, it.name, emptyList()) })
                "getMedchests" -> Success(args[0] as List<*> + PrinetiaData(8, "Car", emptyList()))
                else -> null
            }
        }
        val store = ItemStoreImpl(gateway, InMemoryItemListHolder())
        assertEquals(2, store.count())
        typesFail = true
        assertEquals(0, store.count())
        store.insertAll(listOf(1, 2, 3))
        assertEquals(3, store.count())
    }
}
