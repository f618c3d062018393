/*
 * Turns the user's feedback into the API request body. This mapper works in the
 * repository-to-network direction only.
 */
package app.mapper3

import app.user.model.FeedbackModel
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.user.dto.feedback.FeedbackApi

class FeedbackNetworkMapper : RepoNetworkMapper<RepoModel, NetworkModel> {
    /**
     * The cast throws ClassCastException for anything but a FeedbackModel.
     */
    override fun mapDto(model: RepoModel): NetworkModel = (model as FeedbackModel).toFeedbackApi()

    /**
     * Field names differ between the two sides: userText is sent as message and platform as theme.
     */
    fun FeedbackModel.toFeedbackApi() =
        FeedbackApi(
            email = userEmail,
            message = userText,
            name = userName,
            theme = platform
        )
}
