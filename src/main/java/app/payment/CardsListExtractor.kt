/*
 * Reads the card-list body from an order screen response, or null.
 */
package app.payment

import spay.sdk.domain.model.response.OrderScreenDataResponse

internal val cardsListExtractor: suspend (OrderScreenDataResponse?) -> Any? = { response ->
    response?.listOfCardsResponseBody
}
