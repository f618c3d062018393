/*
 * Renders a category's offers from a screen model's state and lays a loading indicator over them.
 * The model comes from a Koin scope, and its state is collected with lifecycle awareness. That
 * state chooses what is shown: nothing, a no-offers screen, or a listing. Actions in the listing
 * become MetaOffersEvent objects sent to model.onEvent, while navigation and popup callbacks pass
 * through to the children unchanged. Category-wide values such as sort type and promo id come from
 * screenState, and sorting requests go to screenStateHolder instead of the model.
 */
package app.meta.offers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.config.DeliveryFirebaseAbTestEnum
import app.meta.nooffers.NoOffersScreen
import loader.LoaderOverlay
import org.koin.core.scope.Scope
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.metac.screens.category.CategoryEvent
import ru.sylalio.lanmenix.metac.screens.category.CategoryScreenStateHolder
import ru.sylalio.lanmenix.metac.screens.category.CategoryViewModel
import screenmodel.rememberScopedScreenModel

/**
 * The default model key joins categoryId with the scope's string form, so categoryId 12 gives "12"
 * followed by that string; a change to either value gives rememberScopedScreenModel a different
 * key.
 */
@Composable
fun MetaOffers(
    modifier: Modifier = Modifier,
    metaScope: Scope,
    categoryId: Int,
    model: MetaOffersModelContract = rememberScopedScreenModel<MetaOffersModel>(
        scope = metaScope,
        key = "$categoryId$metaScope"
    ),
    screenState: CategoryViewModel.ScreenState,
    screenStateHolder: CategoryScreenStateHolder,
    onShowOffer: (OfferRepo, Int) -> Unit,
    onShowAdultConfirmationDialog: (() -> Unit) -> Unit,
    onShowRenrino: (OfferRepo) -> Unit,
    onShowRenrinoBsd: (OfferRepo) -> Unit,
    onAuthorize: () -> Unit,
    onShowPopupNotifyOfferAvailability: () -> Unit,
    onShowPreorderPopup: (OfferRepo) -> Unit,
    onShowVmtOffersBsd: (OfferRepo, Boolean) -> Unit,
    onShowBannerInfoBsd: (String, String) -> Unit,
    onOpenAll: (Int, String, Int, Int) -> Unit,
    onMorePromo: (Int) -> Unit,
    onShowBannerInfo: (String) -> Unit,
    onShowPromo: (Int) -> Unit
) {
    // Reading through the delegate makes this composable recompose whenever the model emits a new
    // state; collection runs only while the lifecycle is at least STARTED.
    val offersState by model.state.collectAsStateWithLifecycle()

    // Лоадер виден, пока грузится экран категории, список ещё не получен или догружается.
    val isLoaderVisible by derivedStateOf {
        // For example, if screenState.isLoading is false and the state is ListingData with
        // isLoading false, the loader is hidden; a NoData state also hides it unless the category
        // screen itself is loading.
        screenState.isLoading ||
            offersState is MetaOffersScreenState.Initial ||
            (offersState as? MetaOffersScreenState.ListingData)?.isLoading == true
    }

    Box {
        // offersState is a delegated property, so Kotlin cannot smart-cast it inside the branches,
        // which is why they cast it explicitly.
        when (offersState) {
            // Nothing is drawn here, but Initial makes isLoaderVisible true, so only the loader
            // shows.
            MetaOffersScreenState.Initial -> Unit

            is MetaOffersScreenState.NoData -> {
                // The caller's modifier gets a 16 dp top padding here only; the sorting callback
                // raises CategoryEvent.ShowSorting on the screen state holder rather than the
                // offers model.
                NoOffersScreen(
                    modifier.padding(top = 16.dp),
                    offersState as MetaOffersScreenState.NoData,
                    screenState.sortType,
                    screenState.promoId,
                    onOpenAll,
                    onMorePromo,
                    onShowBannerInfo,
                    onShowPromo,
                    onShowOffer,
                    { screenStateHolder.onEvent(CategoryEvent.ShowSorting) },
                    onShowBannerInfoBsd
                )
            }

            is MetaOffersScreenState.ListingData -> {
                // The onAddToCart lambda also captures this value to read settings.deliveryAbTest
                // for the current listing.
                val listingData = offersState as MetaOffersScreenState.ListingData
                // The model itself is passed along with the wrapped callbacks; in
                // onOfferButtonClick the sixth Boolean is ignored, and the last event argument is
                // true only when offer.renrino.count is above zero.
                MetaOffersListing(
                    modifier,
                    listingData.data,
                    model,
                    screenState,
                    screenStateHolder,
                    onOfferChecked = { offer, checked ->
                        model.onEvent(MetaOffersEvent.OfferChecked(offer, checked))
                    },
                    onOfferClick = { model.onEvent(MetaOffersEvent.OfferClicked(it)) },
                    onLoadMore = { model.onEvent(MetaOffersEvent.LoadMore) },
                    onOfferShown = { model.onEvent(MetaOffersEvent.OfferShown(it)) },
                    onShowAdultConfirmationDialog = onShowAdultConfirmationDialog,
                    onShowRenrino = onShowRenrino,
                    onShowRenrinoBsd = onShowRenrinoBsd,
                    onAuthorize = onAuthorize,
                    onShowPopupNotifyOfferAvailability = onShowPopupNotifyOfferAvailability,
                    onShowPreorderPopup = onShowPreorderPopup,
                    onShowVmtOffersBsd = onShowVmtOffersBsd,
                    onCartChanged = { offer, added ->
                        model.onEvent(MetaOffersEvent.CartChanged(offer, added))
                    },
                    onBannerShown = { categoryId, bannerPosition ->
                        model.onEvent(MetaOffersEvent.BannerShown(categoryId, bannerPosition))
                    },
                    onOfferButtonClick = { offer: OfferRepo, quantity: Int, orderQuantity: Int,
                                           stmChecked: Boolean, buttonType: ButtonType, _: Boolean ->
                        model.onEvent(
                            MetaOffersEvent.OfferButtonClicked(
                                offer.id,
                                offer.ean,
                                offer.price,
                                quantity,
                                orderQuantity,
                                offer.adultsOnly,
                                stmChecked,
                                buttonType,
                                offer.isVMT,
                                offer.isSTM,
                                offer.renrino.count > 0
                            )
                        )
                    },
                    onAddToCart = { offer, addToCart ->
                        // Подсказка о скидке показывается только в базовом варианте теста.
                        if (addToCart &&
                            offer.discountPercent > 0 &&
                            listingData.data.settings.deliveryAbTest == DeliveryFirebaseAbTestEnum.BASELINE
                        ) {
                            // For example, adding an offer with discountPercent 15 under BASELINE
                            // sends the hint with offer.name; a removal, a zero discount or any
                            // other test variant sends nothing.
                            model.onEvent(MetaOffersEvent.ShowDiscountHint(offer.name))
                        }
                    },
                    onShowOffer = onShowOffer,
                    onOpenAll = onOpenAll,
                    onShowBannerInfoBsd = onShowBannerInfoBsd
                )
            }
        }

        // Declared after the content in the Box, so when visible the overlay is drawn on top of
        // whichever branch was rendered.
        LoaderOverlay(isLoaderVisible) {
            CircularProgressIndicator()
        }
    }
}
