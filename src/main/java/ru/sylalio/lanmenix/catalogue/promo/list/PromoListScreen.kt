/*
 * Ties the promotion list model to navigation and layout. On entering composition the screen asks
 * the model to prepare its state with the given title, and on leaving it reports the first visible
 * row. The model's navigation events become pushes of a promotion page, a search, or the
 * organisation sheet, or a step back. The body is a column with an optional toolbar over either
 * the list or a spinner. The four constructor values form the parcel.
 */
package ru.sylalio.lanmenix.catalogue.promo.list

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.ImageLoader2
import app.navigation3.ScreenFactory
import app.promolist.PromoListAction
import app.promolist.PromoListNavigation
import app.promolist.PromoListScreenState
import app.recommendation2.RecommendationSlot
import navigation.currentRouter
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import promo.compose.ui.VerticalPromoList
import promo.list.PromoListViewModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.main.bottomsheet.BannerInfoBottomSheetScreen
import screenmodel.rememberKoinScreenModel
import toolbar.AppToolbar

/**
 * The promotions list (ScreenFactory.promoListScreen): every promotion, the "WOW" ones first; a
 * promotion opens its page, its ad badge the organisation sheet. The toolbar (title, back) shows
 * when [showToolbar]; [isItCatalogue] tells whether the catalogue opened it (else the home page).
 */
class PromoListScreen(
    private val isItCatalogue: Boolean,
    private val showToolbar: Boolean,
    private val title: String,
    private val neonEventName: RecommendationSlot,
) : ParcelableScreen {

    /**
     * The key combines only the catalogue flag and the title. Screens that differ just in
     * showToolbar or the slot share a key.
     */
    override val key: String
        get() = "PromoListScreen:$isItCatalogue:$title"

    @Composable
    override fun Content() {
        // The recommendation slot reaches the model as a Koin parameter.
        val model = rememberKoinScreenModel<PromoListViewModel> { parametersOf(neonEventName) }
        val state by model.state.collectAsStateWithLifecycle()
        val router = currentRouter()
        val imageLoader = koinInject<ImageLoader2>()
        val listState = rememberLazyListState()
        // Prepare and dispose are paired for the whole time the screen is shown. The dispose
        // carries the list position, so leaving while row 7 is at the top sends 7.
        DisposableEffect(Unit) {
            model.dispatch(PromoListAction.PrepareInitialState(isFromDeeplink = false, title = title))
            onDispose { model.dispatch(PromoListAction.OnDispose(listState.firstVisibleItemIndex)) }
        }
        LaunchedEffect(model) {
            // Each event is taken from its wrapper through getContentIfNotHandled. Null or other
            // kinds of event fall to the else branch.
            model.eventsFlow.collect { wrapper ->
                when (val effect = wrapper.getContentIfNotHandled()) {
                    is PromoListNavigation.ShowPromoDetails -> router.push(ScreenFactory.promoDetailsScreen(effect.id, effect.position))
                    is PromoListNavigation.ShowSearchScreen -> router.push(ScreenFactory.searchScreen(filters = effect.searchFilter))
                    is PromoListNavigation.ShowAdv -> router.push(BannerInfoBottomSheetScreen(effect.promo.organizationInfo))
                    PromoListNavigation.NavigateBack -> router.navigateBack()
                    else -> Unit
                }
            }
        }
        Column(Modifier.fillMaxSize()) {
            // The model's title wins. The constructor title shows only while the model's title is
            // empty.
            if (showToolbar) AppToolbar(title = state.title.ifEmpty { title }, onHomeClick = { model.dispatch(PromoListAction.OnBackClick) })
            // Any state other than a list or loading draws nothing below the toolbar.
            when (val list = state.promoListScreenState) {
                is PromoListScreenState.PromoList -> VerticalPromoList(
                    promoList = list.promoList,
                    listState = listState,
                    imageLoader = imageLoader,
                    onPromoClick = { promo, position -> model.dispatch(PromoListAction.OnUserPromoClick(promo, position)) },
                    onAdvClick = { promo -> model.dispatch(PromoListAction.OnAdvClick(promo)) },
                    modifier = Modifier.padding(16.dp),
                )
                PromoListScreenState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                else -> Unit
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go into the parcel as 1 or 0, and createFromParcel treats only 1 as true. The
        // four values are read in the same order they are written.
        dest.writeInt(if (isItCatalogue) 1 else 0)
        dest.writeInt(if (showToolbar) 1 else 0)
        dest.writeString(title)
        dest.writeString(neonEventName.name)
    }

    companion object CREATOR : Parcelable.Creator<PromoListScreen> {
        override fun createFromParcel(parcel: Parcel) = PromoListScreen(
            parcel.readInt() == 1, parcel.readInt() == 1, parcel.readString()!!, RecommendationSlot.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<PromoListScreen?> = arrayOfNulls(size)
    }
}
