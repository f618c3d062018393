/*
 * Holds the complete state of an offer details screen as one immutable value: the offer, user and
 * region data, feature toggles, pending actions and a nested state object for each section. Every
 * property has a default, so the no-argument instance serves as the state before any data arrives.
 * Price and promo views are derived from the offer on each read, and short aliases expose the
 * section states.
 */
package app.offer.details

import app.catalog.state.PromoLabelStatus
import app.region.Region
import favouritemodel.FavouriteItem as FavoriteItem
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Being a data class of vals, it changes only through copy, and equality compares every
 * constructor property, so replacing any nested section state gives an unequal state. The offer
 * defaults to OfferRepo.getDefaultOffer() and the region to the placeholder noted below, so
 * consumers see these values until real ones are set.
 */
data class OfferDetailsState(
    val params: InitialParams = InitialParams(),
    val offer: OfferRepo = OfferRepo.getDefaultOffer(),
    val promoLabelStatus: PromoLabelStatus = PromoLabelStatus.Idle,
    val isFavorite: Boolean = false,
    val showInstallment: Boolean = false,
    val variantsVisible: Boolean = false,
    val pharmacistState: PharmacistOfferState = PharmacistOfferState(),
    val cartAmount: Int = 0,
    val personalPriceState: PersonalPriceState = PersonalPriceState(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val showChatWithPharmacist: Boolean = false,
    val legalWordingText: String = "",
    val informerState: InformerState = InformerState(),
    val deliveryTypes: List<DeliveryType2> = emptyList(),
    val cartItems: List<OfferRepo> = emptyList(),
    val favorites: List<FavoriteItem> = emptyList(),
    val notifyOfferEanList: List<String> = emptyList(),
    val showInstallmentToggle: Boolean = false,
    val isWowSalesLabelEnabledByToggle: Boolean = false,
    val fastDeliveryToggleEnabled: Boolean = false,
    val fastDeliveryAvailable: Boolean = false,
    val isOfferSpasiboEarnShowEnabledByToggle: Boolean = false,
    val showDeliveryDate: Boolean = false,
    val erDeliveryAvailableByToggle: Boolean = false,
    // Placeholder region: id -1 and empty names, remaining fields at their defaults
    val region: Region = Region(-1, "", ""),
    val isUserAuthorized: Boolean = false,
    val isUserAdult: Boolean = false,
    val isOfferBonusCoinsEnable: Boolean = false,
    val isShortShelfLifeLabelEnabled: Boolean = false,
    val reviewState: ReviewState = ReviewState(),
    val stateListAnalogs: StateListAnalogs = StateListAnalogs(),
    val bundleState: BundleState = BundleState(),
    val recommendationState: RecommendationState = RecommendationState(),
    val formsState: FormsState = FormsState(),
    val topBarState: TopBarState = TopBarState(),
    val isgState: IsgState = IsgState(),
    val notifyPending: Boolean = false,
    val vmtOffersExist: Boolean = false,
    val openWriteReviewScreenPending: Boolean = false,
    val packs: PacksState = PacksState(),
    val priceNote: String = "",
    val isSubscriptionBlockVisible: Boolean = false,
    val isCartUpdating: Boolean = false,
    val isSubscriptionInfoRequested: Boolean = false,
    val isSubscriptionInfoShown: Boolean = false,
) {
    /** The prices the card shows: the offer's own, its personal price as the promo price, its bonus. */
    val priceInfo: PriceInfo get() = PriceInfo(offer, personalPriceState)
    /** The offer's promotions (its specials). */
    val promo: OfferPromo get() = OfferPromo(offer.specials)
    // These getters return the very instances held in the fields declared above and add no state
    // of their own, so a copy with a new stateListAnalogs, formsState, bundleState, reviewState or
    // topBarState changes what the matching alias returns.
    val renrino: StateListAnalogs get() = stateListAnalogs
    val dosage: FormsState get() = formsState
    val bundles: BundleState get() = bundleState
    val reviews: ReviewState get() = reviewState
    val tabs: TopBarState get() = topBarState
}
