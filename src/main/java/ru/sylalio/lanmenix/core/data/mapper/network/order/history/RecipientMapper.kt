/*
 * Copies recipient name and phone between the network DTO and the repository model, both
 * directions, unchanged; OrderHistoryMapper's recipientMapper has this interface type.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.order.OrderRecipientRepo
import ru.sylalio.lanmenix.core.network.dto.order.RecipientApi

class RecipientMapper : RepoNetworkMapperFacade<OrderRecipientRepo, RecipientApi> {
    override fun map(networkModel: RecipientApi): OrderRecipientRepo {
        return OrderRecipientRepo(
            recipientName = networkModel.recipientName,
            recipientPhone = networkModel.recipientPhone
        )
    }

    /**
     * Reverse direction: builds a DTO from the repository model.
     */
    override fun mapDto(data: OrderRecipientRepo): RecipientApi {
        return RecipientApi(
            recipientName = data.recipientName,
            recipientPhone = data.recipientPhone
        )
    }
}
