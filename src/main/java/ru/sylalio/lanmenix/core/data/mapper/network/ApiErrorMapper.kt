/*
 * Turns a server error body into RepoError.ApiError, carrying over its code and using its message
 * as errorStr, so repository callers see API failures as RepoError values.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoError
import ru.sylalio.lanmenix.core.network.dto.base.BaseErrorApi

class ApiErrorMapper : NetworkRepoMapper<RepoError, BaseErrorApi> {
    override fun map(networkModel: BaseErrorApi): RepoError =
        RepoError.ApiError(code = networkModel.code, errorStr = networkModel.message)
}
