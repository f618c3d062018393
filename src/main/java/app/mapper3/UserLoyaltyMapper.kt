/*
 * Maps the loyalty response to UserLoyalty. It turns the one-letter participation code into a
 * ParticipationStatus and replaces a null message with an empty string; the balance is copied as
 * is.
 */
package app.mapper3

import app.user.model.ParticipationStatus
import app.user.model.UserLoyalty
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.dto.bonus.sber.UserLoyaltyResponse

internal class UserLoyaltyMapper() : NetworkRepoMapper<RepoModel, NetworkModel> {

    fun toUserLoyalty(networkModel: UserLoyaltyResponse): UserLoyalty {
        // Matching is exact and case-sensitive: "D" gives DISABLED, while "a" or any value other
        // than the three listed codes falls to UNKNOWN.
        val sberState = when(networkModel.sberState) {
            "A" -> ParticipationStatus.PARTICIPANT
            "D" -> ParticipationStatus.DISABLED
            "R" -> ParticipationStatus.NOT_PARTICIPANT
            else -> ParticipationStatus.UNKNOWN
        }
        return UserLoyalty(
            sberBalance = networkModel.sberBalance,
            sberState = sberState,
            message = networkModel.message.orEmpty()
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        return toUserLoyalty(model as UserLoyaltyResponse)
    }

}
