/*
 * Converts a loyalty status response from the network into the domain LoyaltyStatus, copying eight
 * fields unchanged. The map override casts the generic argument to LoyaltyStatusApi, so any other
 * NetworkModel throws ClassCastException.
 */
package app.mapper2

import app.cart.model.LoyaltyStatus
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyStatusApi

class LoyaltyStatusMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    fun toDomain(networkModel: LoyaltyStatusApi): LoyaltyStatus {
        return LoyaltyStatus(
            program = networkModel.program,
            code = networkModel.code,
            isSuccess = networkModel.isSuccess,
            errorMessage = networkModel.errorMessage,
            errorCode = networkModel.errorCode,
            timestamp = networkModel.timestamp,
            discount = networkModel.discount,
            banUntil = networkModel.banUntil
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        return toDomain(model as LoyaltyStatusApi)
    }
}
