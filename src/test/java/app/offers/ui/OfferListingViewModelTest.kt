/*
 * Builds OfferListingViewModel directly, without Koin, around reflective fakes. The catalogue fake
 * pages a 45-offer category and records every request's parameters, the cart fake records
 * syncItems calls, and the favourites fake echoes setFavourite. model() sends PrepareInitialState
 * and idles the main looper, so each test starts with the first 20 offers in state, then sends
 * OffersEvents and checks the recorded requests and the state. The fakes read serverTotal and
 * cachedCategoryCount at call time, so a test sets them before calling model().
 */
package app.offers.ui

import app.mvi.ScopeRegistry
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.banner.BannerRepository
import app.cart.CartRepository
import app.cart.model.CartItem
import app.catalog.ui.OffersEvent
import app.coroutine.ApiClientImpl
import app.format.ToastHelper
import app.prefs.PreferencesClientImpl
import app.recommendation2.RecommendationSlot
import app.router.CommandRouter
import app.ui.VisibleState
import favourites.FavouritesRepository
import favouritemodel.FavouriteItem
import installreferrer.InstallReferrerClient
import java.lang.reflect.Method
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import lanmenix.offers.analytics.OfferAnalyticsTracker
import neon.NeonClient
import notify.NotifyWhenAvailableController
import offer.list.OfferListCategoryUseCase
import offerquery.RenrinoBsdInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.fake

/** The product list model's rules: paging through a category, re-sorting and filtering restart from the first page. */
@RunWith(RobolectricTestRunner::class)
class OfferListingViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The parameters of each catalogue request, in call order, with their filters copied.
     */
    private val requests = mutableListOf<PaginationSortAndFilterParams>()
    private val synced = mutableListOf<Pair<List<CartItem>, Source>>()
    /**
     * The total each page reports; 0 makes the model fall back on the cached category count.
     */
    private var serverTotal = 45
    /**
     * What getCategoryOffersCount answers; it stays 0 unless a test sets it.
     */
    private var cachedCategoryCount = 0

    /** Empty lists and strings where a collaborator returns one, zero/null otherwise. */
    private val plain: (Method, Array<out Any?>) -> Any? = { m, _ ->
        when {
            // The name rules come first, so these two methods get their values whatever their
            // declared return type.
            m.name == "refreshFavourites" -> emptyList<Any>()
            m.name == "getCategoryOffersCount" -> cachedCategoryCount
            // Any method returning a List gets an empty list and any method returning a String
            // gets an empty string; everything else gets null.
            List::class.java.isAssignableFrom(m.returnType) -> emptyList<Any>()
            m.returnType == String::class.java -> ""
            else -> null
        }
    }

    /** A category of 45 offers: each request gets the page at its offset with [serverTotal] as the reported total, and its parameters are kept. */
    private val repoCatalogue = fake<RepoCatalogue> { m, args ->
        if (m.name.startsWith("getOffersByCategoryId")) {
            // args[1] holds the request's parameters. toSortedMap makes a new map ordered by
            // filter code, so a later change to the model's own map cannot alter what was
            // recorded.
            val params = (args[1] as PaginationSortAndFilterParams).let { it.copy(filters = it.filters.toSortedMap()) }
            requests += params
            // Ids run from offset + 1 up to 45: offset 0 with limit 20 gives 1..20, and offset 40
            // gives only 41..45.
            val page = (params.offset until minOf(params.offset + params.limit, 45)).map { OfferRepo.getDefaultOffer().copy(id = it + 1) }
            OffersWithPagination.Offers(page, serverTotal to params.offset) // the success value as the mangled Result-returning method hands it back
        } else plain(m, args)
    }

    /** The cart: a count change arrives as syncItems(items, eventSource, source). */
    private val cart = fake<CartRepository> { m, args ->
        @Suppress("UNCHECKED_CAST")
        if (m.name == "syncItems") synced += (args[0] as List<CartItem>) to (args[2] as Source)
        // syncItems gets Unit back, and every other cart call goes to plain.
        if (m.name == "syncItems") Unit else plain(m, args)
    }

    /** Favourites: a heart's change comes back as the item setFavourite stores. */
    private val favourites = fake<FavouritesRepository> { m, args ->
        if (m.name == "setFavourite") FavouriteItem(args[1] as Int, args[2] as String, args[3] as Boolean) else plain(m, args)
    }

    private fun model(args: OfferListScreenArgs = OfferListScreenArgs(categoryId = 5)): OfferListingViewModel {
        val prefs = app.getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) }
        // A context whose Job is already cancelled, so analytics coroutines launched in it are
        // cancelled before they run.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, prefs, InstallReferrerClient(app), fake())
        // Category 5, the same one that the default screen arguments open.
        val useCase = OfferListCategoryUseCase(5, "Pain", null, fake(plain), fake(plain), NeonClient(), repoCatalogue)
        return OfferListingViewModel(
            useCase, false, null, fake(plain), repoCatalogue, cart, fake(plain), favourites, fake(plain), fake(plain),
            fake(plain), Json, ToastHelper(app), fake(plain), OfferAnalyticsTracker("catalogue", fake(), useCase, analytics, fake(plain)),
            fake(plain), fake(plain), RenrinoBsdInteractor(), CommandRouter(), BannerRepository(NeonClient()),
            NotifyWhenAvailableController(repoCatalogue, fake(plain), app, fake(plain)),
        ).also {
            // The first page is requested and delivered before model() returns, and every test
            // counts on these 20 offers and on this first recorded request.
            it.handleAction(OffersEvent.PrepareInitialState(args))
            idle()
        }
    }

    @After
    fun tearDown() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
    }

    /**
     * Runs the main-looper tasks due within the next 500 ms of Robolectric's clock, which is what
     * lets a page request come back into state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    @Test
    fun loadMoreFetchesTheNextPageOnceUntilTheTotalIsReached() {
        val model = model()
        // 20 offers from the first page, and 45 as the total the fake reported.
        assertEquals(20 to 45, model.state.value.offers.size to model.state.value.totalCount)
        model.handleAction(OffersEvent.LoadMore)
        model.handleAction(OffersEvent.LoadMore) // a page is already loading: the offset is not advanced twice
        idle()
        model.handleAction(OffersEvent.LoadMore)
        idle()
        model.handleAction(OffersEvent.LoadMore) // all 45 are in
        idle()
        // Three requests in all, the initial one and two LoadMore pages; the fourth LoadMore sends
        // none because all 45 offers are already in.
        assertEquals(listOf(0, 20, 40), requests.map { it.offset })
        assertEquals((1..45).toList(), model.state.value.offers.map { it.id })
    }

    @Test
    fun withNoServerTotalLoadMoreFetchesEachPageUpToTheCachedCategoryCount() {
        serverTotal = 0
        cachedCategoryCount = 45
        val model = model()
        repeat(3) {
            model.handleAction(OffersEvent.LoadMore)
            idle()
        }
        // With no server total, the cached count of 45 is the limit. After offsets 0, 20 and 40
        // the list holds 45 offers, so the third LoadMore sends nothing.
        assertEquals(listOf(0, 20, 40), requests.map { it.offset })
        assertEquals((1..45).toList(), model.state.value.offers.map { it.id })
    }

    @Test
    fun aNewSortReloadsFromTheFirstPageAndTheSameSortDoesNothing() {
        val model = model()
        model.handleAction(OffersEvent.LoadMore)
        idle()
        model.handleAction(OffersEvent.OnSortSelected(SortType.POPULARITY)) // set after the first category page
        model.handleAction(OffersEvent.OnSortSelected(SortType.PRICE_ASC))
        idle()
        // Three requests: the initial page with no sort, the LoadMore page already with
        // "popularity", and PRICE_ASC restarting at offset 0 with "price". The repeated POPULARITY
        // sent none.
        assertEquals(listOf(0 to "", 20 to "popularity", 0 to "price"), requests.map { it.offset to it.sort })
        assertEquals(SortType.PRICE_ASC, model.state.value.filterSortingState.sortType)
        // The re-sorted first page replaces the 40 offers loaded before it rather than adding to
        // them.
        assertEquals(20, model.state.value.offers.size)
    }

    @Test
    fun appliedFiltersSendTheCheckedCodesFromTheFirstPage() {
        val model = model()
        model.handleAction(OffersEvent.LoadMore)
        idle()
        val filters = listOf(
            Filter("Form", "form", listOf(FilterValue("Tablets", "tab", isChecked = true), FilterValue("Syrup", "syr"))),
            Filter("Brand", "brand", listOf(FilterValue("B", "b2", isChecked = true), FilterValue("A", "b1", isChecked = true))),
            Filter("Country", "country", listOf(FilterValue("RU", "ru"))),
        )
        model.handleAction(OffersEvent.ApplyFilters(filters))
        idle()
        val last = requests.last()
        // Only checked values are sent, grouped by filter code and kept in their list order (b2
        // before b1). Country, with nothing checked, is left out, and the request starts again at
        // offset 0.
        assertEquals(0 to mapOf("brand" to listOf("b2", "b1"), "form" to listOf("tab")), last.offset to last.filters)
        // One checked Form value plus two checked Brand values make 3.
        assertEquals(3, model.state.value.filterSortingState.filtersCount)
    }

    @Test
    fun aCountChangePutsTheOfferInTheCartAtItsNewAmount() {
        val model = model()
        val offer = model.state.value.offers[2]
        model.handleAction(OffersEvent.OnItemAmountChanged(offer, 2, false, ButtonType.PLUS))
        idle()
        // One syncItems call carries just the changed offer at amount 2, with Source.CATEGORY as
        // its third argument.
        assertEquals(listOf(listOf(offer.id to 2) to Source.CATEGORY), synced.map { (items, source) -> items.map { it.id to it.amount } to source })
    }

    @Test
    fun aHeartTakenOffAgainTakesTheOfferOutOfTheFavourites() {
        val model = model()
        val offer = model.state.value.offers[2]
        model.handleAction(OffersEvent.OnFavouriteClick(offer, true))
        idle()
        // The favourites fake echoes setFavourite's id, so the offer's id lands in state, and a
        // second click with false takes it out again.
        assertEquals(listOf(offer.id), model.state.value.favourites)
        model.handleAction(OffersEvent.OnFavouriteClick(offer, false))
        idle()
        assertEquals(emptyList<Int>(), model.state.value.favourites)
    }

    @Test
    fun analoguesSeenPastTheEndOfTheListAreTrackedWithoutACrash() {
        val model = model(OfferListScreenArgs(categoryId = 5, neonEventName = RecommendationSlot.ANALOGS))
        assertEquals(20, model.state.value.offers.size)
        // Banners between the offers push the reported positions past the list's 20 offers.
        model.handleAction(OffersEvent.OffersViewNeonEvent(VisibleState(18, 22), -1, -1, -1))
        model.handleAction(OffersEvent.OffersViewNeonEvent(VisibleState(21, 22), -1, -1, -1))
        idle()
        // The list is unchanged after both out-of-range events.
        assertEquals(20, model.state.value.offers.size)
    }
}
