/*
 * Turns a loyalty status response into the repository model by copying the program, code, success
 * flag, error message and timestamp unchanged. The fields are not checked against each other, so
 * an error message is kept even when isSuccess is true.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.LoyaltyStatusRepo
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyStatusApi

class LoyaltyStatusNetworkRepoMapper :
    NetworkRepoMapper<LoyaltyStatusRepo, LoyaltyStatusApi> {
    override fun map(networkModel: LoyaltyStatusApi): LoyaltyStatusRepo {
        with(networkModel) {
            return LoyaltyStatusRepo(
                program = program,
                code = code,
                isSuccess = isSuccess,
                errorMessage = errorMessage,
                timestamp = timestamp
            )
        }
    }
}
