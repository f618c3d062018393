/*
 * Copies the pickup and delivery flags field for field between the repository model
 * TakeAwayAvailability and the database entity TakeAwayDbEntity, in both directions.
 */
package app.mapper2

import takeaway.TakeAwayDbEntity
import app.cart.model.TakeAwayAvailability
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

class RepoDbTakeAwayMapper : RepoDbMapperFacade<TakeAwayAvailability, TakeAwayDbEntity> {

    override fun map(entity: TakeAwayDbEntity): TakeAwayAvailability =
        TakeAwayAvailability(
            isPickupAvailable = entity.isPickupAvailable,
            isDeliveryAvailable = entity.isDeliveryAvailable
        )

    /**
     * mapDb reverses map, so a round trip through both keeps the two flags unchanged.
     */
    override fun mapDb(data: TakeAwayAvailability): TakeAwayDbEntity =
        TakeAwayDbEntity(
            isPickupAvailable = data.isPickupAvailable,
            isDeliveryAvailable = data.isDeliveryAvailable
        )
}
