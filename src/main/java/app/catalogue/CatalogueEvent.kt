/*
 * Gathers the catalogue screen's events into one sealed type, covering lifecycle, scrolling,
 * offer-row actions and dialog results. Because the type is sealed, a when over it can be
 * exhaustive, so any new case must be handled wherever such a when exists. Cases with no payload
 * are data objects, each a single instance. The rest are data classes, compared by their fields.
 */
package app.catalogue

import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import app.ui.VisibleState

sealed interface CatalogueEvent {
  data object OnResume : CatalogueEvent

  data object OnDispose : CatalogueEvent

  data class SendNeonViewEvent(val state: VisibleState) : CatalogueEvent

  data object SendNeonLoadEvent : CatalogueEvent

  data object OnRecyclerViewScrollNearEnd : CatalogueEvent

  /**
   * position is the row index passed along with the offer, and nothing here checks that it is in
   * range.
   */
  data class OnOfferItemClick(
    val offer: OfferRepo,
    val position: Int
  ) : CatalogueEvent

  data class OnNotifyOfferAvailable(
    val checked: Boolean,
    val offer: OfferRepo,
    val position: Int
  ) : CatalogueEvent

  data class OnUserEnablePushResult(
    val ean: String,
    val isChecked: Boolean
  ) : CatalogueEvent

  /**
   * Equality spans all six fields, so the same amount with a different buttonType or flag is a
   * distinct event.
   */
  data class OnItemAmountChanged(
    val offer: OfferRepo,
    val amount: Int,
    val position: Int,
    val isFirstAdditionToCart: Boolean,
    val buttonType: ButtonType,
    val isHaveRenrino: Boolean
  ) : CatalogueEvent

  data class OnFavouriteClick(
    val offer: OfferRepo,
    val isFavourite: Boolean,
    val position: Int
  ) : CatalogueEvent

  data class OnRenrinoClick(
    val offer: OfferRepo,
    val position: Int
  ) : CatalogueEvent

  data class OfferEconomyShowEvent(val offerName: String) : CatalogueEvent

  data class InitData(
    val promoId: String,
    val promoPosition: Int
  ) : CatalogueEvent

  /**
   * Для 18+ товаров
   */
  data class OnAdultOfferClick(val position: Int) : CatalogueEvent

  data class OnUserAdultDialogResult(val result: Boolean) : CatalogueEvent

  data object OnBackClick : CatalogueEvent

  data class ShowPreorderDialogIfIsNeed(
    val offerId: Int,
    val amount: Int
  ) : CatalogueEvent

  /**
   * data is a List<Any>, so a receiver has to check or cast each element itself.
   */
  data class GeneratePageEvent(
    val data: List<Any>,
    val from: String,
    val where: String
  ) : CatalogueEvent

  data object OnMenuItemCLicked : CatalogueEvent

  data object OnLegalInfoTextClick : CatalogueEvent

  /** A discounted product's badge came into view at [position] of the list. */
  data class OnDiscountOfferShown(val position: Int) : CatalogueEvent
}
