package app.renrino

import app.config.RemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.fake

/** The paging rules of the home page's wow-sales and expiring-goods lists. */
class HomeListStrategiesTest {

    private fun offers(from: Int, count: Int) = (from until from + count).map { OfferRepo.getDefaultOffer().copy(id = it, ean = "e$it") }

    @Test
    fun expiringGoodsLoadOnlyWhileEnabledAndPageUpToTheTotal() = runBlocking {
        val requests = mutableListOf<Int>()
        var enabled = false
        val catalogue = fake<RepoCatalogue> { m, args ->
            if (!m.name.startsWith("getOffersByDiscountRawFiltersSuspend")) return@fake null
            val offset = (args[1] as PaginationSortAndFilterParams).offset!!
            requests += offset
            // A proxied suspend fun answers Result's value (the caller boxes it).
            OffersWithPagination.Offers(offers(offset, if (offset == 0) 10 else 2), 12 to offset)
        }
        val strategy = ExpiringGoodsStrategy(catalogue, fake<RemoteConfig> { m, _ -> if (m.returnType == java.lang.Boolean.TYPE) enabled else null }, fake(), fake())

        assertEquals(OffersWithPagination.BlankOffers, strategy.loadPage(true))
        assertTrue(requests.isEmpty())

        enabled = true
        strategy.loadPage(true)
        assertEquals(12, strategy.totalCount)
        strategy.loadNextPage()
        assertEquals(listOf(0, 10), requests)
        assertEquals(12, strategy.data.value.size)
        // All 12 loaded: no further request.
        strategy.loadNextPage()
        assertEquals(listOf(0, 10), requests)
    }

    @Test
    fun expiringGoodsRefreshAfterPagingReloadsTheFirstPage() = runBlocking {
        val catalogue = fake<RepoCatalogue> { m, args ->
            if (!m.name.startsWith("getOffersByDiscountRawFiltersSuspend")) return@fake null
            val offset = (args[1] as PaginationSortAndFilterParams).offset!!
            OffersWithPagination.Offers(offers(offset, if (offset == 0) 10 else 2), 12 to offset)
        }
        val strategy = ExpiringGoodsStrategy(catalogue, fake<RemoteConfig> { m, _ -> if (m.returnType == java.lang.Boolean.TYPE) true else null }, fake(), fake())
        strategy.loadPage(true)
        strategy.loadNextPage()
        strategy.loadPage(true)
        assertEquals((0 until 10).toList(), strategy.offers.map { it.id })
    }

    private fun wowSales(total: Int) = WowSalesOffersPresenter(fake<RepoCatalogue> { m, args ->
        if (!m.name.startsWith("getWowSalesProducts")) return@fake null
        val page = offers(args[1] as Int, minOf(10, total - args[1] as Int))
        WowSalesRepo(countOffers = page.size, offers = page, totalOffersCount = total)
    }, fake(), fake())

    @Test
    fun wowSalesMergePagesAndEndAWholeListWithTheDefaultOffer() = runBlocking {
        val list = wowSales(12)
        list.loadPage(true)
        assertEquals(12, list.pageInfo?.count)
        assertEquals(10, list.offers.size)
        list.loadNextPage()
        // All 12 loaded over two pages: the cards end with the "all offers" card too.
        assertEquals((0 until 12).toList(), list.offers.take(12).map { it.id })
        val end = OfferRepo.getDefaultOffer()
        assertEquals(end, list.offers.last().copy(timestamp = end.timestamp))
        assertEquals(12, list.data.value.listState.size)

        // A sale that fits one page gets the "all offers" card at the end of the cards, not of the shown data.
        val whole = wowSales(8)
        whole.loadPage(true)
        // The default offer is made with the time of its making: compared without it.
        val default = OfferRepo.getDefaultOffer()
        assertEquals(default, whole.offers.last().copy(timestamp = default.timestamp))
        assertEquals(9, whole.offers.size)
        assertEquals(8, whole.data.value.listState.size)
    }

    @Test
    fun wowSalesRefreshShowsEachOfferOnce() = runBlocking {
        val list = wowSales(12)
        list.loadPage(true)
        // The home page's refresh (not a new load) keeps the loaded offers, each once.
        list.loadPage(false)
        assertEquals((0 until 10).toList(), list.offers.map { it.id })
        assertEquals((0 until 10).toList(), list.data.value.listState.map { it.id })
        // A new load starts again from the first page.
        list.loadNextPage()
        list.loadPage(true)
        assertEquals((0 until 10).toList(), list.offers.map { it.id })
    }
}
