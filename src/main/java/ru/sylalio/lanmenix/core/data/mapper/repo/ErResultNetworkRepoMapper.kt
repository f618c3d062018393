/*
 * Converts an ErApi response into ErResult. The cart passes straight through, and the ER state is
 * rebuilt with its status string turned into ErStatus.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.ErResult
import ru.sylalio.lanmenix.core.data.model.ErState
import ru.sylalio.lanmenix.core.data.model.ErStatus
import ru.sylalio.lanmenix.core.network.cart.dto.er.ErApi

class ErResultNetworkRepoMapper : NetworkRepoMapper<ErResult, ErApi> {
    /**
     * Matches the raw string exactly against each known status string. Any value outside the five
     * listed becomes FAIL_UNAVAILABLE, such as an unknown or misspelled one. A new ErStatus
     * therefore needs its own branch here, or it will be reported as unavailable.
     */
    private fun mapErStatus(status: String): ErStatus {
        return when (status) {
            ErStatus.SUCCESS.status -> ErStatus.SUCCESS
            ErStatus.FAIL_NO_OFFER.status -> ErStatus.FAIL_NO_OFFER
            ErStatus.FAIL_OUTDATED.status -> ErStatus.FAIL_OUTDATED
            ErStatus.SUCCESS_PARTLY.status -> ErStatus.SUCCESS_PARTLY
            ErStatus.FAIL_HAS_ORDER.status -> ErStatus.FAIL_HAS_ORDER

            else -> ErStatus.FAIL_UNAVAILABLE
        }
    }

    override fun map(networkModel: ErApi): ErResult {
        return ErResult(
            cart = networkModel.cart,
            erState = ErState(
                status = mapErStatus(networkModel.erState.status),
                title = networkModel.erState.title,
                subtitle = networkModel.erState.subtitle,
            )
        )
    }
}
