/*
 * Declares a sealed set of UI actions, where objects carry no data and data classes carry the
 * arguments needed to open a screen, popup, dialog or bottom sheet, or to scroll.
 */
package app.meta.offers

import app.offer4.ScreensInfo
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.view_dto.ItemAmountChange

sealed interface UiAction {
    data object ShowAuthScreen : UiAction
    data class ShowOffer(val id: Int, val source: Source) : UiAction
    data object ShowPopupNotifyOfferAvailability : UiAction
    data class ShowRenrino(val analogsParams: MapForSafeArgs) : UiAction
    /**
     * Not itself a UiAction; it only bundles the preorder arguments that ShowPreorderPopup
     * carries.
     */
    data class PreorderDialogParams(
        val offer: OfferRepo,
        val amount: Int,
        val currentAmountInCart: Int
    )
    data class ShowPreorderPopup(val params: PreorderDialogParams) : UiAction
    data object ScrollToTop : UiAction
    data object ScrollToBottom : UiAction
    data class ShowVmtOffersBsd(val tag: String, val neonEventName: RecommendationSlot) : UiAction
    data class ShowRenrinoBsd(
        val params: ScreensInfo.RenrinoBottomSheetFragment
    ) : UiAction
    /**
     * Both fields have defaults, so the action can be built with no amount change and a no-op
     * callback; the lambda field makes equality depend on callback identity.
     */
    data class ShowAdultConfirmDialog(
        val itemAmountChange: ItemAmountChange? = null,
        val onIsAdult: (isAdult: Boolean) -> Unit = {}
    ) : UiAction
}
