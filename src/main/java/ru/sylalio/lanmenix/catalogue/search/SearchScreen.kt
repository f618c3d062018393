/*
 * Renders the catalogue search as a single-state screen whose SearchViewModel comes from Koin.
 * RenderState draws the query field and a list of offers from the model's state, and sends every
 * input back to the model as a SearchAction through onAction. One-shot effects from the model
 * arrive on uiEffect and become router pushes or a back step. The screen's own arguments, query
 * and filters, seed the first search, are part of its key, and are written to and read from a
 * Parcel in the same order.
 */
package ru.sylalio.lanmenix.catalogue.search

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.navigation6.SearchView
import app.navigation3.ScreenFactory
import app.resources2.StringRes
import app.search2.SearchViewModel
import app.search3.SearchAction
import app.search3.SearchAction2
import app.search3.SearchScreenState
import app.search3.SuggestMode
import app.ui.PriceFormatter
import app.ui.compose.withTestId
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import navigation.currentRouter
import org.koin.compose.koinInject
import product.ProductScreenFactory
import productroute.ProductDestination
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel

/**
 * The catalogue search: the query field and the offers the server suggests for it (popular offers
 * while the query is shorter than two characters); an offer opens its product card.
 */
class SearchScreen(
    val query: String = "",
    val filters: String = "",
) : SingleStateScreen<SearchScreenState, Any, SearchAction2, SearchViewModel>() {

    /**
     * The model is resolved through Koin for this screen instead of being built here.
     */
    @Composable
    override fun rememberScreenModel(): SearchViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: SearchScreenState,
        uiEffect: SharedFlow<EventWrapper<SearchAction2>?>,
        onAction: (Any) -> Unit
    ) {
        // The router and factory are read during composition, so the effect collector below can
        // use them from inside its coroutine.
        val tabRouter = currentRouter()
        val productScreenFactory = koinInject<ProductScreenFactory>()
        // Keyed on Unit, so it runs once while the screen stays in composition. The empty check
        // stops the screen argument from overwriting a query the state already holds. For example,
        // opened with query "aspirin" and an empty state, it prepares the initial text (both extra
        // arguments null) and then reports it as a text change so suggestions load. If the state
        // already holds "asp", nothing is sent.
        LaunchedEffect(Unit) {
            if (state.searchQuery.isEmpty()) {
                onAction(SearchAction.PrepareInitialSearchText(query, null, null))
                onAction(SearchAction.OnSearchTextChanged(query))
            }
        }
        // Collection restarts only if a different flow instance is passed. A null wrapper, or one
        // whose content getContentIfNotHandled does not return, falls to the else branch and does
        // nothing.
        LaunchedEffect(uiEffect) {
            uiEffect.collect { wrapper ->
                // The category lists, voice and barcode search are not in the build.
                when (val effect = wrapper?.getContentIfNotHandled()) {
                    // A submitted query or suggestion: the product list found for it.
                    is SearchAction2.ShowSearchOffers -> tabRouter.push(ScreenFactory.offersListScreen(query = effect.query))
                    is SearchAction2.ShowOffer ->
                        tabRouter.push(productScreenFactory.create(ProductDestination.ById(effect.id, null, Source.SEARCH)))
                    // NavigateBack is an object, so it is matched by equality rather than by type.
                    SearchAction2.NavigateBack -> tabRouter.navigateBack()
                    else -> Unit
                }
            }
        }
        // Only SuggestMode.History shows suggests.data; every other mode shows the popular offers.
        val offers = if (state.suggestsState == SuggestMode.History) state.suggests.data else state.popularSuggestOffers
        Column(Modifier.fillMaxSize()) {
            SearchView(
                text = state.searchQuery,
                hint = stringResource(StringRes.searchHintEmpty),
                enabled = state.searchQuery.isNotEmpty(),
                onTextChanged = { onAction(SearchAction.OnSearchTextChanged(it)) },
                onClear = { onAction(SearchAction.OnClearClicked) },
                onSearch = { onAction(SearchAction.OnSearchClick) },
            )
            LazyColumn(Modifier.withTestId("searchOffers").fillMaxWidth()) {
                // The row's position is sent along with the offer id, so the model knows both
                // which offer was tapped and where it sat in the list.
                itemsIndexed(offers) { index, offer ->
                    Column(
                        Modifier.fillMaxWidth()
                            .clickable { onAction(SearchAction.OnSuggestOfferItemClick(index, offer.id)) }
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        Text(offer.name, style = Typography.bodyMedium)
                        // The price is formatted with the current composition's Context, so it
                        // follows that context's resources.
                        Text(PriceFormatter.format(LocalContext.current, offer.price), style = Typography.bodySmall)
                    }
                }
            }
        }
    }

    /**
     * The arguments are appended to the base key, so searches opened with different arguments get
     * different keys; for example, query "aspirin" with no filters gives super.key + "aspirin".
     */
    override val key: String
        get() = super.key + query + filters

    override fun describeContents(): Int = 0

    /**
     * The order matters: createFromParcel reads query first and then filters.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
        dest.writeString(filters)
    }

    companion object CREATOR : Parcelable.Creator<SearchScreen> {
        /**
         * The non-null assertions hold because writeToParcel always writes two non-null strings,
         * and they are read back in the order they were written.
         */
        override fun createFromParcel(parcel: Parcel) = SearchScreen(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchScreen?> = arrayOfNulls(size)
    }
}
