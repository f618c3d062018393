package app.mapper3

import app.user.model.ErResult
import app.user.model.ErState
import app.user.model.OfferStatus2
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.er.ErApi

/**
 * Turns an ErApi response into the ErResult repo model. cart is copied over as is.
 */
class ErNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    // Unknown status codes fall back to FAIL_UNAVAILABLE.
    private fun statusFromString(status: String?): OfferStatus2 = when (status) {
        OfferStatus2.SUCCESS.code -> OfferStatus2.SUCCESS
        OfferStatus2.FAIL_NO_OFFER.code -> OfferStatus2.FAIL_NO_OFFER
        OfferStatus2.FAIL_OUTDATED.code -> OfferStatus2.FAIL_OUTDATED
        OfferStatus2.SUCCESS_PARTLY.code -> OfferStatus2.SUCCESS_PARTLY
        OfferStatus2.FAIL_HAS_ORDER.code -> OfferStatus2.FAIL_HAS_ORDER
        else -> OfferStatus2.FAIL_UNAVAILABLE
    }

    fun toErModel(networkModel: ErApi): ErResult = ErResult(
        cart = networkModel.cart,
        erState = ErState(
            status = statusFromString(networkModel.erState.status),
            title = networkModel.erState.title,
            subtitle = networkModel.erState.subtitle
        )
    )

    /**
     * Any NetworkModel that is not an ErApi makes the cast throw ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel = toErModel(model as ErApi)
}
