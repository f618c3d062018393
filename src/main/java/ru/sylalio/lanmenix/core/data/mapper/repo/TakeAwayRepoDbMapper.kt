/*
 * Maps take-away availability both ways between the Realm object and the repository model.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.TakeAwayRepo
import ru.sylalio.lanmenix.core.db.model.TakeAwayRealm

class TakeAwayRepoDbMapper : RepoDbMapperFacade<TakeAwayRepo, TakeAwayRealm> {

    /**
     * TakeAwayRepo's positional order is pickup, then delivery; mapDb assigns by name, so only
     * this direction depends on that order.
     */
    override fun map(entity: TakeAwayRealm) = TakeAwayRepo(
        entity.isPickupAvailable, entity.isDeliveryAvailable
    )

    override fun mapDb(data: TakeAwayRepo) = TakeAwayRealm().apply {
        isPickupAvailable = data.isPickupAvailable
        isDeliveryAvailable = data.isDeliveryAvailable
    }

}
