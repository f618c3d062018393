/*
 * Maps the server's post-checkout feedback content into a PostCheckoutFeedbackContentSource.
 * mapContent turns every title DTO into a FeedbackTitle through mapTitle, keeping the count and
 * order of the list, so an empty titles list gives an empty result. map delegates to mapContent.
 */
package app.mapper4

import app.order.postcheckout.feedback.FeedbackTitle
import app.order.postcheckout.feedback.PostCheckoutFeedbackContentSource
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackContentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackTitleApi

internal class PostCheckoutFeedbackContentNetworkMapper: NetworkRepoMapper<PostCheckoutFeedbackContentSource, PostCheckoutFeedbackContentApi> {

    /**
     * Each of the four fields is copied unchanged; mark, title, showReasons and feedback keep the
     * same names on both sides.
     */
    private fun mapTitle(api: PostCheckoutFeedbackTitleApi) = FeedbackTitle(
        mark = api.mark,
        title = api.title,
        showReasons = api.showReasons,
        feedback = api.feedback,
    )

    fun mapContent(networkModel: PostCheckoutFeedbackContentApi): PostCheckoutFeedbackContentSource {
        return PostCheckoutFeedbackContentSource(
            titles = networkModel.titles.map {
                // The let only forwards the element, so this is the same as calling mapTitle(it).
                it.let { mapTitle(it) }
            },
        )
    }

    override fun map(model: PostCheckoutFeedbackContentApi): PostCheckoutFeedbackContentSource {
        return mapContent(model)
    }
}
