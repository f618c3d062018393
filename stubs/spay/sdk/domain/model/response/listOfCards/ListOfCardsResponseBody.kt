// Stand-in for the pay SDK's card-list answer (spay.sdk.domain.model.response.listOfCards, the pay SDK is not
// fetched): the user's cards that can pay, and the promo banners shown when none can.
package spay.sdk.domain.model.response.listOfCards

data class ListOfCardsResponseBody(
    val paymentToolInfo: PaymentToolInfo?,
    val promoInfo: PromoInfo?,
) {
    data class PaymentToolInfo(val toolList: List<Tool>) {
        data class Tool(val cardNumber: String, val productName: String?)
    }

    data class PromoInfo(val bannerList: List<BannerData>) {
        data class BannerData(val header: String?, val buttons: List<Button>?)

        data class Button(val title: String?, val deeplink: String?)
    }
}
