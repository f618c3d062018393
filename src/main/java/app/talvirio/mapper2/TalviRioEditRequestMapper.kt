/*
 * Copies a repository-side edit request into the API request model: order number, card binding id,
 * period value and period type. mapDto, the RepoNetworkMapper entry point, delegates to
 * toEditRequest, so both give the same result.
 */
package app.talvirio.mapper2

import app.offers.subscription.TalviRioEditRequestRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioEditRequestApi

class TalviRioEditRequestMapper : RepoNetworkMapper<TalviRioEditRequestRepo, TalviRioEditRequestApi> {

    /**
     * Each value is passed as is, with no null defaults or conversion.
     */
    fun toEditRequest(data: TalviRioEditRequestRepo): TalviRioEditRequestApi = data.run {
        TalviRioEditRequestApi(
            orderNumber = orderNumber,
            cardBindingId = cardBindingId,
            periodValue = periodValue,
            periodType = periodType
        )
    }

    /**
     * A RepoModel that is not an TalviRioEditRequest throws ClassCastException here.
     */
    override fun mapDto(data: TalviRioEditRequestRepo): TalviRioEditRequestApi = toEditRequest(data)
}
