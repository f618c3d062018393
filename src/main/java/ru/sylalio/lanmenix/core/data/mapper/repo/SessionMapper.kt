/*
 * Converts the recommendation session into its network form by turning cart SKUs into integers.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.recommendation.SessionRepo
import ru.sylalio.lanmenix.core.network.dto.recommendation.SessionApi

class SessionMapper : RepoNetworkMapper<SessionRepo, SessionApi> {
    /**
     * Keeps the list size and order. For example, "42" becomes 42 and "abc" becomes 0, so
     * unparsable SKUs are sent as 0 instead of being dropped.
     */
    override fun mapDto(data: SessionRepo): SessionApi {
        return SessionApi(
            cartSku = data.cartSku.map { it.toIntOrNull() ?: 0 }
        )
    }
}
