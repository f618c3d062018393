/*
 * Calls three mappers directly, without Android. CartItemApiMapper maps a network cart item.
 * CartItemRepoMapper is checked by a round trip through its database model.
 * ErResultNetworkRepoMapper maps the ER response. Each test builds the mapper's input by hand and
 * checks the fields that come out.
 */
package app.mapper2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import app.cart.model.CartItem
import ru.sylalio.lanmenix.core.common.model.DbModel
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.mapper.repo.ErResultNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.ErStatus
import ru.sylalio.lanmenix.core.network.cart.dto.er.ErApi
import ru.sylalio.lanmenix.core.network.cart.dto.er.ErStateApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi

/** Rules of the cart mappers: the v4 cart item and the electronic-recipe (ER) result. */
class CartMappingRulesTest {

    @Test
    fun v4CartItemTakesItsIdFromTheOfferAndIsActiveOnlyWhileInStock() {
        val mapper = CartItemApiMapper()
        // offerId "42" becomes id 42, sku becomes ean, quantity becomes amount and price becomes
        // basePrice. availableCount 1 makes the item active.
        val inStock = mapper.toCartItem(CartItemApi(offerId = "42", sku = "460", quantity = 2, price = 9.5, availableCount = 1))
        assertEquals(42, inStock.id)
        assertEquals("460" to 2, inStock.ean to inStock.amount)
        // A delta of 0.0 requires exactly the same double.
        assertEquals(9.5, inStock.basePrice, 0.0)
        assertTrue(inStock.isActive)

        // An offerId that is not a number gives id -1, and availableCount 0 leaves the item
        // inactive.
        val gone = mapper.toCartItem(CartItemApi(offerId = "x42", availableCount = 0))
        assertEquals(-1, gone.id)
        assertFalse(gone.isActive)
    }

    @Test
    fun storedCartItemKeepsItsPreorderAndMarkedGoodsFlags() {
        // The cast to the facade's generic types cannot be checked at runtime because of type
        // erasure, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        val mapper = CartItemRepoMapper(RepoDbTakeAwayMapper() as RepoDbMapperFacade<RepoModel, DbModel>)
        val item = CartItem(id = 7, ean = "460", name = "Drops", amount = 2, preorder = true, isNMT = true, isMdlp = true)
        // Maps the item to its stored form and back, so a flag dropped in either direction fails
        // the test.
        val stored = mapper.toDomain(mapper.toDbModel(item))
        assertEquals(listOf(true, true, true), listOf(stored.preorder, stored.isNMT, stored.isMdlp))
    }

    @Test
    fun erStatusesTheAppDoesNotKnowCountAsUnavailable() {
        val mapper = ErResultNetworkRepoMapper()
        val api = ErApi(erState = ErStateApi(status = "success_partly", title = "t", subtitle = "s"))
        // "success_partly" maps to SUCCESS_PARTLY, and assertSame below shows that the cart object
        // is passed through, not copied.
        val partly = mapper.map(api)
        assertEquals(ErStatus.SUCCESS_PARTLY, partly.erState.status)
        assertSame(api.cart, partly.cart)
        assertEquals(ErStatus.FAIL_HAS_ORDER, mapper.map(ErApi(erState = ErStateApi(status = "fail_has_order"))).erState.status)
        // A status string the mapper does not know maps to FAIL_UNAVAILABLE.
        assertEquals(ErStatus.FAIL_UNAVAILABLE, mapper.map(ErApi(erState = ErStateApi(status = "blocked"))).erState.status)
        // An ErApi built with no arguments also maps to FAIL_UNAVAILABLE.
        assertEquals(ErStatus.FAIL_UNAVAILABLE, mapper.map(ErApi()).erState.status)
    }
}
