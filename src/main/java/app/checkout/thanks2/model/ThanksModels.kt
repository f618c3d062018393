package app.checkout.thanks2.model

import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductListViewState
import app.flow2.LinkRepo
import app.flow2.SummarySeparatorRepo
import app.order.postcheckout.OrderDeliveryOptions
import app.order.postcheckout.PostCheckoutMain
import app.order.postcheckout.PostCheckoutOrderItem
import app.order.postcheckout.PostCheckoutSection
import app.recommendation2.AdvBanner
import favouritemodel.FavouriteItem
import java.net.URI

/** The new-cart thank page's state: the order's post-checkout page as the server describes it, and the lists under it. */
data class ThanksUiState(
    val errorState: ErrorState = ErrorState(),
    val listState: HorizontalProductListViewState = HorizontalProductListViewState(),
    val screenState: ScreenState = ScreenState(),
    val cartItems: List<ThanksCartItem> = emptyList(),
    val favouriteItems: List<FavouriteItem> = emptyList(),
    val supportText: String = "",
    val isLoading: Boolean = true,
) {
    val isError: Boolean get() = errorState.type == ErrorType.ERROR
    val isPaymentSuccessful: Boolean get() = errorState.type == ErrorType.SUCCESS

    /** The order is loaded (nothing shown yet while [isFullscreenLoading]). */
    val isLoaded: Boolean get() = errorState.type != ErrorType.NONE && !isError
    val isFullscreenLoading: Boolean get() = errorState.type == ErrorType.NONE
    val showPayButton: Boolean get() = errorState.type == ErrorType.FAILED
    val showCancelButton: Boolean get() = false
    val showRetryButton: Boolean get() = false
    val watchedOffers: HorizontalProductListViewState get() = listState
    val promo: ScreenState get() = screenState
    val content: ThanksContent get() = ThanksContent(errorState)
}

/** The page's bottom banner. */
data class ScreenState(val advBanner: AdvBanner? = null) {
    val banner: AdvBanner? get() = advBanner
}

/** How the order came out ([NONE] until it is loaded; [ERROR] when it could not be). */
enum class ErrorType {
    NONE, SUCCESS, PROCESSING, FAILED, ERROR;

    companion object {
        /** The post-checkout page's status: "success", "processing", "failed"... (an unknown one is a success). */
        fun from(status: String): ErrorType =
            entries.firstOrNull { it != NONE && status.startsWith(it.name, ignoreCase = true) } ?: SUCCESS
    }
}

/** The loaded order: its status, items, page header and sections, cheque rows and what else the page offers. */
data class ErrorState(
    val type: ErrorType = ErrorType.NONE,
    val paymentStatus: List<PostCheckoutOrderItem> = emptyList(),
    val orderStatus: PostCheckoutMain? = null,
    val text: List<PostCheckoutSection> = emptyList(),
    val cashback: OrderDeliveryOptions? = null,
    val showCashback: Boolean = false,
    val hideOrganization: Boolean = false,
)

/** What the page draws from the loaded order. */
class ThanksContent(state: ErrorState) {
    val header = ThanksHeader(
        image = state.orderStatus?.icon.orEmpty(),
        title = state.orderStatus?.title.orEmpty(),
        subtitle = state.orderStatus?.text.orEmpty(),
        links = state.orderStatus?.links.orEmpty(),
    )
    val sections: List<PostCheckoutSection> = state.text
    val summary = ThanksSummary(state.cashback?.beforeSeparator.orEmpty(), state.cashback?.afterSeparator.orEmpty())
    val showTallavo: Boolean = state.showCashback
    val showSubscription: Boolean = state.hideOrganization
}

data class ThanksHeader(val image: String, val title: String, val subtitle: String, val links: List<LinkRepo>)

/** The cheque: its rows before the separator ([caption]) and the total rows after it ([amount]). */
data class ThanksSummary(val caption: List<SummarySeparatorRepo>, val amount: List<SummarySeparatorRepo>)

data class ThanksCartItem(val id: Int, val partnerName: String, val parameters: String, val totalCount: Int)

sealed interface ThanksAction {
    data object NavigateBack : ThanksAction
    data object HelpPayment : ThanksAction
    data object ReturnItems : ThanksAction
    data object Feedback : ThanksAction
    data object Support : ThanksAction
    data object Refresh : ThanksAction
    data class DeepLink(val deeplink: String, val content: String, val target: String) : ThanksAction
    data class Analytics(val pixel: String, val payload: String) : ThanksAction
    data class OpenUri(val url: String) : ThanksAction
    data class Repay(val deepLink: String) : ThanksAction
    data class OpenProduct(val request: CartActionPayload) : ThanksAction
}

sealed interface ThanksEffect {
    data class ErrorEffect(val titleRes: Int, val messageRes: Int) : ThanksEffect
}

data object NavigateBackEffect : ThanksEffect

/** A product of the watched offers. */
data class OpenProductEffect(val id: Int) : ThanksEffect

/** The order's payment page, at [payment]. */
data class PaymentResultEffect(val orderId: Int, val payment: String) : ThanksEffect

data class EvaluationEffect(val orderId: Int, val userId: String) : ThanksEffect

/** The pill box, with the order's products. */
data class ReturnItemsEffect(val id: Int, val productIds: IntArray) : ThanksEffect

/** A call to the support [phone]. */
data class SupportEffect(val phone: String) : ThanksEffect

data class OpenUriEffect(val link: URI) : ThanksEffect

/** Help with paying the order. */
data class HelpPaymentEffect(val orderId: Int) : ThanksEffect

/** The order's card. */
data class FeedbackEffect(val orderId: Int) : ThanksEffect

/** A catalogue category. */
data class OpenCategoryEffect(val id: Int) : ThanksEffect
