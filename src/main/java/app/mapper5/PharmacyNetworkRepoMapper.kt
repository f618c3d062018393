/*
 * Converts a pickup pharmacy from the network model into the repository pharmacy model. Plain
 * fields are copied as they are, and coordinates go through the imported fromApi call. Metro,
 * counterparty, each info entry and each offer in the available and unavailable lists are handed
 * to the injected sub-mappers. PickupPointsListNetworkRepoMapper calls toPharmacy for every
 * pharmacy in a list response.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.cart2.fromApi
import app.pharmacy.model.PharmacyRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.PharmacyApi

internal class PharmacyNetworkRepoMapper(
    private val metroNetworkRepoMapper: MetroMapper,
    private val counterpartyNetworkRepoMapper: CounterpartyMapper,
    private val infoNetworkRepoMapper: PickupInfoMapper,
    private val shortOfferNetworkRepoMapper: ShortOfferNetworkRepoMapper
) : NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * Inside with(networkModel), each bare name on the right reads the PharmacyApi's own property.
     * The info, available and unavailable lists are mapped element by element, so their order and
     * size are kept and an empty list stays empty.
     */
    fun toPharmacy(networkModel: PharmacyApi) = with(networkModel) {
        PharmacyRepo(
            uuid = uuid,
            region = region,
            coordinates = coordinates.fromApi(),
            intervalId = intervalId,
            clientDate = clientDate,
            name = name,
            address = address,
            schedule = schedule,
            metro = metroNetworkRepoMapper.toMetro(metro),
            distance = distance,
            counterparty = counterpartyNetworkRepoMapper.toCounterparty(counterparty),
            info = info.map(infoNetworkRepoMapper::toInfo),
            errorMessage = errorMessage,
            productMessage = productMessage,
            notification = notification,
            productMessageType = productMessageType,
            available = available.map(shortOfferNetworkRepoMapper::toShortOffer),
            unavailable = unavailable.map(shortOfferNetworkRepoMapper::toShortOffer),
            button = button
        )
    }

    /**
     * The generic NetworkRepoMapper entry casts its argument, so passing any NetworkModel other
     * than PharmacyApi throws ClassCastException.
     */
    override fun map(model: NetworkModel) = toPharmacy(model as PharmacyApi)
}
