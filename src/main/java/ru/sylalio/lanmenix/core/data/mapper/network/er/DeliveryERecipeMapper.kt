/*
 * Copies the result field of a DeliveryERecipeApi response into a DeliveryERecipeRepo, with no
 * other conversion.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.er

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.er.DeliveryERecipeRepo
import ru.sylalio.lanmenix.core.network.dto.er.DeliveryERecipeApi

class DeliveryERecipeMapper : NetworkRepoMapper<DeliveryERecipeRepo, DeliveryERecipeApi> {
    override fun map(networkModel: DeliveryERecipeApi): DeliveryERecipeRepo {
        return DeliveryERecipeRepo(
            result = networkModel.result
        )
    }
}
