// Stand-in for the pay SDK's order-screen answer (the pay SDK's internals are not fetched): the card list it carries.
package spay.sdk.domain.model.response

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

data class OrderScreenDataResponse(val listOfCardsResponseBody: ListOfCardsResponseBody?)
