/*
 * Turns a network app link into the repository model by copying its deeplink unchanged, with no
 * validation or transformation.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.AppLinkRepo
import ru.sylalio.lanmenix.core.network.common.dto.AppLinkApi

class AppLinkMapper : NetworkRepoMapper<AppLinkRepo, AppLinkApi> {
    override fun map(networkModel: AppLinkApi): AppLinkRepo {
        with(networkModel) {
            return AppLinkRepo(
                deeplink = deeplink,
            )
        }
    }
}
