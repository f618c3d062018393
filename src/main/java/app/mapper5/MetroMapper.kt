/*
 * Copies a metro station's name and color from the pickup response into MetroRepo. map casts its
 * argument and throws ClassCastException if it is not a MetroApi.
 */
package app.mapper5

import app.pharmacy.model.MetroRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.MetroApi

class MetroMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toMetro(model as MetroApi)
    }

    fun toMetro(networkModel: MetroApi): MetroRepo {
        val name = networkModel.name
        val color = networkModel.color

        return MetroRepo(name, color)
    }

}
