/*
 * Converts a session into its network form for recommendation requests.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.SessionRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.recommendation.dto.SessionApi

class SessionMapper : RepoNetworkMapper<SessionRepo, SessionApi> {
    override fun mapDto(data: SessionRepo): SessionApi {
        return SessionApi(
            cartSku = data.cartSku.map {
                // Any cart SKU that is not a valid integer becomes 0, so the list keeps its
                // length. For example, ["15","x"] gives [15, 0].
                it.toIntOrNull() ?: 0
            }
        )
    }
}
