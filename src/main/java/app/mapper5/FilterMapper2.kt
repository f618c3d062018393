package app.mapper5

import app.pharmacy.model.FilterRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.FilterApi

/**
 * Flat copy of a pickup filter's code, name, icon and group.
 */
class FilterMapper2 : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Throws ClassCastException unless the model is a FilterApi.
        return toFilter(model as FilterApi)
    }

    fun toFilter(networkModel: FilterApi): FilterRepo {
        val code = networkModel.code
        val name = networkModel.name
        val icon = networkModel.icon
        val group= networkModel.group

        return FilterRepo(code, name, icon, group)
    }

}
