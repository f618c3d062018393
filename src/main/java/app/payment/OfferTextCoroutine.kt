package app.payment

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/**
 * Parses the offer text of a BNPL [PaymentPlanBnplResponseBody] into an [OfferText] and, if non-null, sends its text to the repository.
 */
internal suspend fun OfferTextCoroutine(paymentPlan: OfferOwner, result: PaymentPlanBnplResponseBody?): OfferText? {
    val offerText = result?.offerText

    // Parsing happens only when both the plan and its offer text exist.
    val data = if (result != null && offerText != null) {
        OfferTextParser.parse(offerText)
    } else {
        null
    }

    if (data != null) {
        // The request is sent on the IO dispatcher, and the parsed data is returned either way.
        paymentPlan.repository.send(OfferTextRequest(data.text), AppDispatchers.io())
    }

    return data
}
