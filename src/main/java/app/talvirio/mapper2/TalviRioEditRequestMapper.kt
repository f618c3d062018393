package app.talvirio.mapper2

import app.offers.subscription.TalviRioEditRequest
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioEditRequestApi

class TalviRioEditRequestMapper : RepoNetworkMapper {

    /**
     * Copies the four editable fields one to one.
     */
    fun toEditRequest(data: TalviRioEditRequest): TalviRioEditRequestApi = data.run {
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
    override fun mapDto(model: RepoModel): NetworkModel = toEditRequest(model as TalviRioEditRequest)
}
