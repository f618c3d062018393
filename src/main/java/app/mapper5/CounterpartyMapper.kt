/*
 * Maps a pickup CounterpartyApi to CounterpartyRepo by copying name, inn, kpp, ogrn and address
 * one to one; map casts its NetworkModel to CounterpartyApi first and throws ClassCastException
 * for any other type.
 */
package app.mapper5

import app.pharmacy.model.CounterpartyRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.pickup.CounterpartyApi

class CounterpartyMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toCounterparty(model as CounterpartyApi)
    }

    fun toCounterparty(networkModel: CounterpartyApi): CounterpartyRepo {
        return CounterpartyRepo(
            name = networkModel.name,
            inn = networkModel.inn,
            kpp = networkModel.kpp,
            ogrn = networkModel.ogrn,
            address = networkModel.address
        )
    }

}
