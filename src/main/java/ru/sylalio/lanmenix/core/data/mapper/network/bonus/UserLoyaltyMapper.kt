/*
 * Turns a loyalty response into UserLoyaltyInfo. The balance is kept as sent, and the one-letter
 * state code becomes a NorvoVoState value.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.bonus

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.bonuses.NorvoVoState
import ru.sylalio.lanmenix.core.data.model.bonuses.UserLoyaltyInfo
import ru.sylalio.lanmenix.core.network.dto.bonus.sber.UserLoyaltyResponse

class UserLoyaltyMapper : NetworkRepoMapper<UserLoyaltyInfo, UserLoyaltyResponse> {

    override fun map(networkModel: UserLoyaltyResponse): UserLoyaltyInfo {
        // Matching is exact and case-sensitive. Any other code, a lowercase "a" for example,
        // becomes UNKNOWN instead of throwing.
        val state = when(networkModel.sberState) {
            "A" -> NorvoVoState.PARTICIPANT
            "R" -> NorvoVoState.NOT_PARTICIPANT
            "D" -> NorvoVoState.DISABLED
            else -> NorvoVoState.UNKNOWN
        }

        return UserLoyaltyInfo(
            sberBalance = networkModel.sberBalance,
            norvoVoState = state
        )
    }
}
