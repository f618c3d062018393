// Stand-in for the pay SDK's pay-in-parts plan (spay.sdk.domain.model.response, the pay SDK is not fetched): the
// offer's text and the dated parts the order is paid in.
package spay.sdk.domain.model.response

data class PaymentPlanBnplResponseBody(
    val offerText: String?,
    val commission: Long?,
    val graphBnpl: List<Part>,
) {
    data class Part(val date: String, val amount: Long)
}
