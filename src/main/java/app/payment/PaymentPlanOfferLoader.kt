package app.payment

import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/**
 * Parses the offer text and passes its links to the agreement links titles use case.
 */
internal suspend fun loadOfferText(
    owner: PaymentPlanInteractor,
    body: PaymentPlanBnplResponseBody?
) : OfferModel? {
    // A missing body or offer text yields null, and so does text the parser rejects, with no use
    // case call.
    val offerText = body?.offerText ?: return null
    val offerModel = OfferTextParser.parse(offerText) ?: return null

    // The parsed links are handed to the use case before the model is returned.
    owner.agreementLinksTitlesUseCase.execute(OfferRequest(offerModel.links), Dispatchers.IO)

    return offerModel
}
