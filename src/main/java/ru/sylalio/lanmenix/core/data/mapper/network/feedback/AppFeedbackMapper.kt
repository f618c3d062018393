/*
 * Maps an app feedback model to the network body it is sent as, copying name, email, message and
 * theme by name in the repository-to-network direction.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.feedback

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.apprate.AppFeedback
import ru.sylalio.lanmenix.core.network.dto.FeedbackApi

class AppFeedbackMapper : RepoNetworkMapper<AppFeedback, FeedbackApi> {
    override fun mapDto(data: AppFeedback): FeedbackApi = FeedbackApi(
        name = data.name,
        email = data.email,
        message = data.message,
        theme = data.theme
    )
}
