/*
 * Converts one account removal reason from the network into the app model, copying its sort value,
 * code and name unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import app.user.model.RemovingAccountReason
import ru.sylalio.lanmenix.core.network.dto.user.removing.RemovingAccountReasonApi

class UserRemovingMapper: NetworkRepoMapper<RemovingAccountReason, RemovingAccountReasonApi> {
    override fun map(networkModel: RemovingAccountReasonApi) = RemovingAccountReason(
        sort = networkModel.sort,
        code = networkModel.code,
        name = networkModel.name
    )

}
