/*
 * Turns the network response ErApi into the domain model ErResult. The cart is passed through
 * unchanged, and the nested state is rebuilt with its raw status string turned into an OfferStatus
 * constant. The generic map entry point casts its input and then delegates to toErModel.
 */
package app.mapper3

import app.user.model.ErResult
import app.user.model.ErState
import app.user.model.OfferStatus
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.er.ErApi

class ErNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    // Unknown status codes fall back to FAIL_UNAVAILABLE.
    private fun statusFromString(status: String?): OfferStatus = when (status) {
        // Each branch compares the incoming string with a constant's code using equals. A value
        // differing only in case or whitespace, for example "success " against a code of
        // "success", matches nothing and reaches else.
        OfferStatus.SUCCESS.code -> OfferStatus.SUCCESS
        OfferStatus.FAIL_NO_OFFER.code -> OfferStatus.FAIL_NO_OFFER
        OfferStatus.FAIL_OUTDATED.code -> OfferStatus.FAIL_OUTDATED
        OfferStatus.SUCCESS_PARTLY.code -> OfferStatus.SUCCESS_PARTLY
        OfferStatus.FAIL_HAS_ORDER.code -> OfferStatus.FAIL_HAS_ORDER
        else -> OfferStatus.FAIL_UNAVAILABLE
    }

    /**
     * Only the status is normalised here. The title and subtitle are copied as they are.
     */
    fun toErModel(networkModel: ErApi): ErResult = ErResult(
        cart = networkModel.cart,
        erState = ErState(
            status = statusFromString(networkModel.erState.status),
            title = networkModel.erState.title,
            subtitle = networkModel.erState.subtitle
        )
    )

    /**
     * The unchecked cast throws ClassCastException for any NetworkModel that is not an ErApi, so
     * callers must pass that type.
     */
    override fun map(model: NetworkModel): RepoModel = toErModel(model as ErApi)
}
