/*
 * Copies sort, code and name from a RemovingAccountReasonApi into a RemovingAccountReason. Unlike
 * its sibling mappers, this one uses the concrete classes as its type parameters, so map needs no
 * cast and cannot throw ClassCastException.
 */
package app.mapper3

import app.user.model.RemovingAccountReason
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.dto.user.removing.RemovingAccountReasonApi

class RemovingAccountReasonMapper : NetworkRepoMapper<RemovingAccountReason, RemovingAccountReasonApi> {

    fun toRemovingAccountReason(networkModel: RemovingAccountReasonApi): RemovingAccountReason {
        return RemovingAccountReason(
            sort = networkModel.sort,
            code = networkModel.code,
            name = networkModel.name
        )
    }

    override fun map(networkModel: RemovingAccountReasonApi): RemovingAccountReason {
        return toRemovingAccountReason(networkModel)
    }
}
