/*
 * Maps a network SummarySeparatorApi to a SummarySeparatorRepo field by field; map only delegates
 * to toSummarySeparator, so both give the same result.
 */
package app.common.mapper

import api.models.SummarySeparatorApi
import app.flow2.SummarySeparatorRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper

/** The summary lines (separators) of a cart or order total. */
class OrderRepoMapper : NetworkRepoMapper<SummarySeparatorRepo, SummarySeparatorApi> {
    fun toSummarySeparator(networkModel: SummarySeparatorApi) = with(networkModel) {
        SummarySeparatorRepo(text, tooltipText, tooltipIcon, preposition, value, unit)
    }

    override fun map(networkModel: SummarySeparatorApi) = toSummarySeparator(networkModel)
}
