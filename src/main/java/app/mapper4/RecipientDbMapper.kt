/*
 * Converts recipient data between the network DTO and its database row in both directions, copying
 * name and phone unchanged. mapDb and mapNetwork delegate to toRecipientEntity and toRecipientApi,
 * so a recipient that is saved and read back has the same name and phone.
 */
package app.mapper4

import ru.sylalio.lanmenix.core.common.model.DbModel
import order.db.model.RecipientDbModel
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapperFacade
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi

internal class RecipientDbMapper : NetworkDbMapperFacade<RecipientApi, RecipientDbModel> {

    fun toRecipientEntity(data: RecipientApi) = RecipientDbModel(
        recipientName = data.recipientName,
        recipientPhone = data.recipientPhone
    )

    fun toRecipientApi(data: RecipientDbModel) = RecipientApi(
        recipientName = data.recipientName,
        recipientPhone = data.recipientPhone
    )

    override fun mapDb(model: RecipientApi): RecipientDbModel {
        return toRecipientEntity(model)
    }

    override fun mapNetwork(dbModel: RecipientDbModel): RecipientApi {
        return toRecipientApi(dbModel)
    }
}
