package app.mapper4

import app.order.repo.RecipientModel
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi

/** The person who receives an order, both ways between the order record and the order API. */
class RecipientMapper : RepoNetworkMapperFacade<RecipientModel, RecipientApi> {
    override fun map(networkModel: RecipientApi) = RecipientModel(networkModel.recipientName, networkModel.recipientPhone)

    override fun mapDto(data: RecipientModel) = RecipientApi(recipientName = data.name, recipientPhone = data.phone)
}
