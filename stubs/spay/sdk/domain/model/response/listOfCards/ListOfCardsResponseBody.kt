// Stand-in for the pay SDK's card-list answer (spay.sdk.domain.model.response.listOfCards, the pay SDK is not
// fetched): the user's cards that can pay, the promo banners shown when none can, and the order's amount.
package spay.sdk.domain.model.response.listOfCards

data class ListOfCardsResponseBody(
    val paymentToolInfo: PaymentToolInfo?,
    val promoInfo: PromoInfo?,
    val orderInfo: OrderInfo = OrderInfo(null),
) {
    /** The order's amount in minor units (kopecks) and its currency. */
    data class OrderInfo(val orderAmount: Amount?)
    data class Amount(val amount: Long?, val currency: String?)

    data class PaymentToolInfo(val toolList: List<Tool>) {
        data class Tool(val cardNumber: String, val productName: String?)
    }

    data class PromoInfo(val bannerList: List<BannerData>) {
        data class BannerData(val header: String?, val buttons: List<Button>?)

        data class Button(val title: String?, val deeplink: String?)
    }
}
