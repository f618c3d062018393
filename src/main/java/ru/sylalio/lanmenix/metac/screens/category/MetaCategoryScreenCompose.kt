/*
 * Builds the meta category page as a parcelable Compose screen whose key also names a Koin scope.
 * On first composition the scope is created, or reused if one with that key already exists. It is
 * seeded with MetaCategoryKey from the category id and then supplies the header model, the listing
 * model and the child metas loader. Effects from those models and results from the sort and filter
 * sheets are collected only while the lifecycle is STARTED. They become navigation, sheet pushes
 * or model actions. The parcel round trip keeps the key, so a restored screen asks for the same
 * scope id.
 */
package ru.sylalio.lanmenix.metac.screens.category

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.catalogue.offer.MetaCategoryViewModel as ChildMetasLoader
import app.meta.offers.ListingState
import app.meta.offers.OfferEvent
import app.meta.offers.UiAction
import app.meta.offers.MetaCategoryViewModel as MetaListingViewModel
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import app.ui.PriceFormatter
import app.ui.compose.withTestId
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import kotlinx.serialization.json.Json
import navigation.compose.generateScreenId
import navigation.currentResultBuffer
import navigation.currentRouter
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.SortingBottomSheet
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheet
import ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters.FiltersBottomSheetState
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity
import search.SearchDestination
import search.SearchField
import search.SearchNavigator
import voicesearch.rememberVoiceSearchLauncher

/** The meta category a page's scope is built for (the first definition its scope resolves). */
class MetaCategoryKey(val id: Int)

/**
 * The meta category page: its name and description, the search field, the sort and filter buttons (with the number
 * of applied filters), its child categories and its products, paged by the catalogue. The page's objects live in one
 * Koin scope (CatalogScreenStartupModule's scope of this screen): CategoryViewModel drives the header and its effects,
 * the meta listing model (over the meta offers loader) the products, the child metas loader the categories; sorting and filters go through their
 * sheets and come back through the result buffer.
 */
class MetaCategoryScreenCompose(
    private val categoryId: Int,
    private val categoryName: String = "",
    override val key: String = "MetaCategoryScreenCompose:$categoryId:" + generateScreenId(),
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val koin = getKoin()
        // remember(key) keeps one scope per screen key across recompositions. Calling
        // getScopeOrNull first lets a screen rebuilt with the same key attach to the live scope
        // instead of creating that id a second time.
        val scope = remember(key) { koin.getScopeOrNull(key) ?: koin.createScope(key, named<MetaCategoryScreenCompose>()) }
        val screenModel = remember(scope) {
            // The key must be resolved first, with the id as its parameter. The loaders in the
            // scope read get<MetaCategoryKey>().id, and since a scoped object is created once,
            // every later get reuses this key.
            scope.get<MetaCategoryKey> { parametersOf(categoryId) }
            scope.get<CategoryViewModel>()
        }
        // Resolved from the same scope after the key, so it is built for the same category id.
        val offersLoader = remember(scope) { scope.get<MetaListingViewModel>() }
        val childMetasLoader = remember(scope) { scope.get<ChildMetasLoader>() }
        val router = currentRouter()
        val bottomSheet = getLocalBottomSheetState()
        val resultBuffer = currentResultBuffer()
        // These come from the root Koin graph rather than the page's scope; remember keeps one
        // instance for the composition.
        val searchNavigator = remember { koin.get<SearchNavigator>() }
        val catalogScreenFactory = remember { koin.get<CatalogScreenFactory>() }
        val offerNavigator = remember { koin.get<OfferNavigator>() }
        val json = remember { koin.get<Json>() }
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // The header state supplies the title, description, carousel flag, selected sort, applied
        // filter count and header loading flag.
        val state by screenModel.getItems().collectAsState()
        val offers by offersLoader.state.collectAsState()
        // Null in any listing state other than ListingData, in which case the product list below
        // is empty.
        val listing = offers as? ListingState.ListingData
        // Starts as null, so the carousel has no items until the loader first emits.
        val metas by childMetasLoader.state.collectAsState(null)
        // A recognised voice query opens search with that text and no sorting.
        val voiceSearchLauncher = rememberVoiceSearchLauncher { query ->
            searchNavigator.open(router, SearchDestination.Query(query, SortType.NO_SORT))
        }

        // Keyed on the model, so the launch action is sent once per model rather than on each
        // recomposition.
        LaunchedEffect(screenModel) { screenModel.onAction(CategoryEvent.ScreenLaunched(null, null)) }
        LaunchedEffect(screenModel) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A wrapper whose content was already taken yields null and falls to the null
                // branch. An effect collected again after the lifecycle returns to STARTED is
                // therefore not acted on twice.
                screenModel.getEvents().collect { wrapper ->
                    when (val status = wrapper.getContentIfNotHandled()) {
                        ActivityStatus.TextSearchClick -> searchNavigator.open(router, SearchDestination.Query("", SortType.NO_SORT))
                        ActivityStatus.VoiceSearchClick -> voiceSearchLauncher.launch(Intent(context, VoiceSearchActivity::class.java))
                        ActivityStatus.AllMetaClick -> router.push(catalogScreenFactory.create(CatalogDestination.AllCategories()))
                        // state is read when the event arrives, so the sheet opens on the
                        // currently selected sort. The chosen sort comes back through the result
                        // buffer below.
                        ActivityStatus.SortClick -> bottomSheet.push(SortingBottomSheet(state.sortTypeSelected, categoryId))
                        is ActivityStatus.FiltersExported -> bottomSheet.push(
                            FiltersBottomSheet(FiltersBottomSheetState(Source.META.name, status.filtersJson, state.title))
                        )
                        null -> Unit
                    }
                }
            }
        }
        // The listing model's effects: a product opens its card.
        LaunchedEffect(offersLoader) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only ShowOffer is acted on; any other listing action is dropped here.
                offersLoader.getNavigator().collect { wrapper ->
                    when (val action = wrapper.getContentIfNotHandled()) {
                        is UiAction.ShowOffer -> router.push(offerNavigator.map(ScreensInfo.OfferScreen(offerId = action.id, source = action.source)))
                        else -> Unit
                    }
                }
            }
        }
        // Near the end of the loaded products the listing model asks for the next page.
        val listState = rememberLazyListState()
        // snapshotFlow emits each time the pair changes. Example: with 20 items, a last visible
        // index of 16 or more (16 > 15) asks for the next page. This only happens once the first
        // visible index is above 0, so a list resting at its top sends nothing.
        LaunchedEffect(listState) {
            // The listing's own rule (MetaOffersListingKt): past the fifth item from the end, once scrolled.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index to listState.layoutInfo.totalItemsCount }
                .collect { (last, total) -> if (last != null && last > total - 5 && listState.firstVisibleItemIndex > 0) offersLoader.setCallback(OfferEvent.IsNearBottom) }
        }
        // Results are looked up by the value type's class name and the sheet's tag, and this is
        // the tag the sorting sheet answers under.
        val sortingResults = resultBuffer.getResultFlow<SortType>(SortType::class.java.name, "SortingBottomSheetTag")
        LaunchedEffect(sortingResults) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sortingResults.collect { result ->
                    val sort = result?.getContentIfNotHandled() ?: return@collect
                    // The sort is not applied here; it is handed to the header model as an action.
                    screenModel.onAction(CategoryEvent.SortSelected(sort as SortType))
                }
            }
        }
        val filtersResults = resultBuffer.getResultFlow<String>(String::class.java.name, "FiltersBottomSheetTag")
        LaunchedEffect(filtersResults) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                filtersResults.collect { result ->
                    val filtersJson = result?.getContentIfNotHandled() ?: return@collect
                    // The filters sheet answers with a JSON string. It is decoded with the app's
                    // Json into a list of Filter before being passed to the header model.
                    screenModel.onAction(CategoryEvent.FiltersApplied(json.decodeFromString<List<Filter>>(filtersJson as String)))
                }
            }
        }

        Column(Modifier.fillMaxSize().statusBarsPadding().padding(top = 16.dp)) {
            // The model's title wins; the name passed to the screen is shown until the model has
            // one.
            Text(
                text = state.title ?: categoryName,
                style = Typography.headlineMedium,
                modifier = Modifier.withTestId("meta_title").padding(horizontal = 16.dp),
            )
            SearchField(
                modifier = Modifier.padding(16.dp),
                text = null,
                readOnly = true,
                onClick = { screenModel.onAction(CategoryEvent.TextSearchClick) },
                onVoiceSearchClick = { screenModel.onAction(CategoryEvent.VoiceSearchClick) },
            )
            // A missing or blank description draws nothing.
            state.description?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = Typography.bodyMedium, modifier = Modifier.padding(horizontal = 16.dp))
            }
            // Visibility comes from the header model's flag, while the items come from the child
            // metas loader.
            if (state.showMetaCarousel) {
                LazyRow(Modifier.padding(vertical = 8.dp)) {
                    items(metas?.metas.orEmpty(), key = { "meta:${it.id}" }) { meta ->
                        Text(
                            text = meta.name,
                            style = Typography.bodyMedium,
                            modifier = Modifier.withTestId("meta_child").padding(horizontal = 8.dp).clickable {
                                // The header model is told first. Then a Root destination with the
                                // child's id and name is pushed, which the catalogue factory turns
                                // into another meta category page unless its subcategory flag is
                                // set.
                                screenModel.onAction(CategoryEvent.MetaSelected(meta.id))
                                router.push(catalogScreenFactory.create(CatalogDestination.Root(meta.id.toString(), meta.name)))
                            },
                        )
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                // The click only reaches the model, which answers with SortClick to open the
                // sheet.
                Text(
                    text = "Сортировка",
                    modifier = Modifier.withTestId("meta_sort").clickable { screenModel.onAction(CategoryEvent.SortButtonClick) },
                    style = Typography.bodyMedium,
                    color = ColorTokens.colorSecondary,
                )
                // Example: with 3 applied filters the label reads "Фильтры (3)"; with 0 it is the
                // plain label.
                Text(
                    text = if (state.appliedFiltersCount > 0) "Фильтры (${state.appliedFiltersCount})" else "Фильтры",
                    modifier = Modifier.withTestId("meta_filters").padding(start = 24.dp)
                        .clickable { screenModel.onAction(CategoryEvent.FiltersButtonClick) },
                    style = Typography.bodyMedium,
                    color = ColorTokens.colorSecondary,
                )
                // Goes through the model, which answers with AllMetaClick to push the category
                // tree.
                Text(
                    text = "Все категории",
                    modifier = Modifier.withTestId("meta_all").padding(start = 24.dp)
                        .clickable { screenModel.onAction(CategoryEvent.AllMetaButtonClick) },
                    style = Typography.bodyMedium,
                    color = ColorTokens.colorSecondary,
                )
            }
            Box(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.withTestId("meta_offers").fillMaxSize(), state = listState) {
                    // Row keys come from offer ids, so ids must be unique within the loaded list,
                    // because LazyColumn does not accept duplicate keys.
                    items(listing?.data?.offers.orEmpty(), key = { "offer:${it.id}" }) { offer ->
                        Column(
                            Modifier.withTestId("catalog_offer_item").fillMaxWidth().clickable {
                                // The card opens only when the listing model answers with
                                // ShowOffer on its navigator.
                                offersLoader.setCallback(OfferEvent.OfferClick(offer))
                            }.padding(16.dp)
                        ) {
                            Text(offer.name, style = Typography.bodyMedium)
                            Text(PriceFormatter.format(context, offer.price), style = Typography.bodyMedium)
                        }
                    }
                }
                // The spinner overlays the list while the header loads, before the listing's first
                // state, or while a listing page loads.
                if (state.isLoading || offers is ListingState.Initial || listing?.isLoading == true) CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The order (id, name, key) must match what createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categoryId)
        dest.writeString(categoryName)
        dest.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<MetaCategoryScreenCompose> {
        /**
         * A null name becomes empty. The key was written from a non-null String, and reusing it
         * lets Content find the same scope id.
         */
        override fun createFromParcel(parcel: Parcel) =
            MetaCategoryScreenCompose(parcel.readInt(), parcel.readString().orEmpty(), parcel.readString()!!)

        override fun newArray(size: Int): Array<MetaCategoryScreenCompose?> = arrayOfNulls(size)
    }
}
