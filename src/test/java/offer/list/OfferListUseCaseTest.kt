/*
 * Checks what three OfferList use cases ask of their repositories, using a local fake that logs
 * each call's name and arguments into calls. Each test then asserts on the logged arguments: the
 * query case's seen-offer list, the analogue request's parameters and id-list parsing get one test
 * each.
 */
package offer.list

import app.checkout2.OrderRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.fake

class OfferListUseCaseTest {

    /** Calls the fakes saw, as "name" to arguments (a suspend call's continuation left off). */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Each call is logged under its name before any '-' suffix; when answer gives null, a void
     * method gets null and any other gets an empty OffersWithPagination.Offers, which also covers
     * suspend functions since they return Object on the JVM.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        fake<T> { m, args ->
            val name = m.name.substringBefore('-')
            calls += name to args.filterNot { it is kotlin.coroutines.Continuation<*> }
            answer(name) ?: if (m.returnType == Void.TYPE) null else OffersWithPagination.Offers()
        }

    /** An offer with only its id set. */
    private fun offer(id: Int): OfferRepo {
        // Allocating without a constructor leaves every field but id at its JVM default (0, false
        // or null).
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val offer = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, OfferRepo::class.java) as OfferRepo
        OfferRepo::class.java.getDeclaredField("id").apply { isAccessible = true }.setInt(offer, id)
        return offer
    }

    /**
     * single fails unless the name was called exactly once, so it also checks the call count.
     */
    private fun args(name: String) = calls.single { it.first == name }.second

    @Test
    fun searchKeepsNewlySeenOffersFirstAndStoresAtMostTwenty() = runBlocking {
        val orders = fake<OrderRepository> { if (it == "getOrderIds") (1..20).toList() else null }
        val useCase = OfferListQueryUseCase("aspirin", null, fake<RepoCatalogue>(), orders)
        useCase.loadOffers(PaginationSortAndFilterParams())
        listOf(99, 5, 99, 42).forEach { useCase.markOfferSeen(offer(it)) }
        // Clearing writes the order list: 2 new ids plus the 20 stored would make 22, so the list
        // is cut to 20 and 19 and 20 drop out, while 5 keeps its place.
        useCase.clear(null)
        // 99 and 42 are new (5 was stored already, the second 99 is a repeat): they go first.
        assertEquals(listOf<Any?>(listOf(99, 42) + (1..18)), args("setOrderList"))
        // With default params, the search sends offset 0 and limit 20.
        assertEquals(listOf<Any?>("aspirin", mapOf("offset" to "0", "limit" to "20")), args("getOffersBySearch"))
        // The query's in-memory offers are dropped only when a list of ignored ids is given.
        assertEquals(0, calls.count { it.first == "clearOffersInMemorySync" })
        useCase.clear(emptyList())
        assertEquals(listOf<Any?>("aspirin"), args("clearOffersInMemorySync"))
    }

    @Test
    fun analogueRequestNumbersFilterValuesAndSortsByPriceWhenUnsorted() = runBlocking {
        // The map's limit of 5 is not sent; the params' limit, 20 by default, replaces it.
        val useCase = OfferListAnalogsUseCase(MapForSafeArgs(mapOf("analog" to "7", "limit" to "5")), fake())
        // No sort is given, so the request gains sort price and order asc, and each brand filter
        // value becomes filters[brand][index].
        val params = PaginationSortAndFilterParams(offset = 40, filters = sortedMapOf("brand" to listOf("5", "9")))
        useCase.loadOffers(params)
        val expected = mapOf(
            "analog" to "7", "limit" to "20", "offset" to "40", "sort" to "price", "order" to "asc",
            "filters[brand][0]" to "5", "filters[brand][1]" to "9",
        )
        assertEquals(listOf<Any?>("", expected), args("getOffersBySearch"))
    }

    @Test
    fun idListIsReadWithOrWithoutBrackets() = runBlocking {
        // A bracketed list and a bare id both reach getOffersByIds as int arrays.
        OfferListIdsUseCase("[3, 7]", null, null, fake()).loadOffers(PaginationSortAndFilterParams())
        OfferListIdsUseCase("11", null, null, fake()).loadOffers(PaginationSortAndFilterParams())
        val ids = calls.filter { it.first == "getOffersByIds" }.map { (it.second[0] as Array<*>).toList() }
        assertEquals(listOf(listOf(3, 7), listOf(11)), ids)
    }
}
