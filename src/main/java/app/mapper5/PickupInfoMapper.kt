/*
 * Copies the pickup info block's icon, title and tooltip into PickupInfo. map casts its argument
 * and throws ClassCastException for any model that is not an InfoApi.
 */
package app.mapper5

import app.pharmacy.model.PickupInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.InfoApi

class PickupInfoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toInfo(model as InfoApi)
    }

    fun toInfo(networkModel: InfoApi): PickupInfo {
        val icon = networkModel.icon
        val title = networkModel.title
        val tooltip = networkModel.tooltip

        return PickupInfo(icon, title, tooltip)
    }

}
