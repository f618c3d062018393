package app.mapper5

import app.pharmacy.model.FilterRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.FilterApi

/**
 * Flat copy of a pickup filter's code, name, icon and group.
 */
class FilterMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Throws ClassCastException unless the model is a FilterApi.
        return toFilter(model as FilterApi)
    }

    fun toFilter(networkModel: FilterApi): FilterRepo {
        // The filter DTO is the catalogue's (code and name); it carries no icon or group.
        val code = networkModel.filterCode
        val name = networkModel.filterName
        val icon = ""
        val group = 0

        return FilterRepo(code, name, icon, group)
    }

}
