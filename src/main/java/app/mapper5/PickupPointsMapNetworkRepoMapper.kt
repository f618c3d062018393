/*
 * Converts the map view of pickup points into PickupPointsMapRepo. Each pharmacy goes through the
 * generic map of PharmacyMapRepoMapper and each filter through FilterMapper.toFilter. Unlike the
 * list response, no paging counts are carried.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.pharmacy.model.PickupPointsMapRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsMapResponseApi

internal class PickupPointsMapNetworkRepoMapper(
    private val pharmacyNetworkRepoMapper: PharmacyMapRepoMapper,
    private val filterNetworkRepoMapper: FilterMapper,
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toPickupPointsMap(networkModel: PickupPointsMapResponseApi) = with(networkModel) {
        // Arguments are positional, pharmacies first and then filters.
        PickupPointsMapRepo(pharmacies.map(pharmacyNetworkRepoMapper::map), filters.map(filterNetworkRepoMapper::toFilter))
    }

    /**
     * The cast requires a PickupPointsMapResponseApi.
     */
    override fun map(model: NetworkModel) = toPickupPointsMap(model as PickupPointsMapResponseApi)
}
