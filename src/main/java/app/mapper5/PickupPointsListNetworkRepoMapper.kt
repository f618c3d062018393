/*
 * Turns a paged pickup-point list response into PickupPointsRepo. Each pharmacy goes through
 * PharmacyNetworkRepoMapper.toPharmacy and each filter through FilterMapper.toFilter, while count,
 * limit and offset are copied unchanged.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.pharmacy.model.PickupPointsRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PickupPointsListResponseApi

internal class PickupPointsListNetworkRepoMapper(
    private val pharmacyNetworkRepoMapper: PharmacyNetworkRepoMapper,
    private val filterNetworkRepoMapper: FilterMapper,
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * The output lists keep the order and size of the response lists.
     */
    fun toPickupPointsList(networkModel: PickupPointsListResponseApi) = with(networkModel) {
        PickupPointsRepo(
            pharmacies = pharmacies.map(pharmacyNetworkRepoMapper::toPharmacy),
            filters = filters.map(filterNetworkRepoMapper::toFilter),
            count = count,
            limit = limit,
            offset = offset
        )
    }

    /**
     * Callers of the generic map must pass a PickupPointsListResponseApi, or the cast throws.
     */
    override fun map(model: NetworkModel) = toPickupPointsList(model as PickupPointsListResponseApi)
}
