/*
 * Copies recipient name and phone between the network DTO and the stored entity, in both
 * directions, with no defaults or checks.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order.history

import ru.sylalio.lanmenix.core.data.mapper.LegacyRepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.db.model.order.RecipientRealm
import ru.sylalio.lanmenix.core.network.dto.order.RecipientApi

class RecipientDbMapper : LegacyRepoNetworkMapperFacade<RecipientRealm, RecipientApi> {
    override fun map(networkModel: RecipientApi): RecipientRealm {
        return RecipientRealm().apply {
            recipientName = networkModel.recipientName
            recipientPhone = networkModel.recipientPhone
        }
    }

    /**
     * Reverse direction: turns a stored recipient back into a DTO.
     */
    override fun mapDto(data: RecipientRealm): RecipientApi {
        return RecipientApi(
            recipientName = data.recipientName,
            recipientPhone = data.recipientPhone
        )
    }
}
