/*
 * Maps the PelsaRaApi network response to PelsaRa, whose only content is its list of bonus
 * thresholds. The private converter copies each threshold's cart-sum range and percent unchanged.
 * The generic map casts to PelsaRaApi before it delegates.
 */
package app.mapper3

import app.user.model.SberBonusThresholdRepo
import app.user.model.PelsaRa
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.sber.dto.SberBonusThresholdApi
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi

internal class PelsaRaMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * Values pass through as they are, with no check that cartSumFrom is below cartSumTo.
     */
    private fun toBonusThreshold(api: SberBonusThresholdApi): SberBonusThresholdRepo {
        return SberBonusThresholdRepo(
            cartSumFrom = api.cartSumFrom,
            cartSumTo = api.cartSumTo,
            percent = api.percent
        )
    }

    /**
     * Thresholds keep the order and count of the network list; an empty list gives a PelsaRa
     * with no thresholds.
     */
    fun toPelsaRa(networkModel: PelsaRaApi): PelsaRa {
        return PelsaRa(
            sberBonusesThresholds = networkModel.sberBonusesThresholds.map { toBonusThreshold(it) }
        )
    }

    override fun map(model: NetworkModel): RepoModel {
        return toPelsaRa(model as PelsaRaApi)
    }
}
