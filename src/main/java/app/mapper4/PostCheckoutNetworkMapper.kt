/*
 * Converts the post-checkout screen response into a PostCheckoutSource. mapPostCheckout maps main,
 * sections, summary and order items through private helpers. Links and summary separators go to
 * the two injected mappers, which decide their shape. Every list keeps its order, while status,
 * subscription and feedback are copied as they are.
 */
package app.mapper4

import api.models.LinkApi
import api.models.SummarySeparatorApi
import app.flow2.LinkRepo
import app.flow2.SummarySeparatorRepo
import app.order.postcheckout.OrderDeliveryOptions
import app.order.postcheckout.PostCheckoutButton
import app.order.postcheckout.PostCheckoutMain
import app.order.postcheckout.PostCheckoutOrderItem
import app.order.postcheckout.PostCheckoutSection
import app.order.postcheckout.PostCheckoutSource
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutButtonApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutMainApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutOrderItemApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutSectionApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutSummaryApi

internal class PostCheckoutNetworkMapper(
    private val summarySeparatorNetworkRepoMapper: NetworkRepoMapper<SummarySeparatorRepo, SummarySeparatorApi>,
    private val linkNetworkRepoMapper: NetworkRepoMapper<LinkRepo, LinkApi>
): NetworkRepoMapper<PostCheckoutSource, PostCheckoutApi> {

    /**
     * The main block and each section both use this helper, so their buttons are mapped the same
     * way.
     */
    private fun mapButton(api: PostCheckoutButtonApi) = PostCheckoutButton(
        text = api.text,
        color = api.color,
        action = api.action,
        position = api.position,
    )

    private fun mapMain(api: PostCheckoutMainApi) = PostCheckoutMain(
        icon = api.icon,
        title = api.title,
        text = api.text,
        links = api.links.map { linkNetworkRepoMapper.map(it) },
        buttons = api.buttons.map { mapButton(it) }
    )

    private fun mapOrderItem(api: PostCheckoutOrderItemApi) = PostCheckoutOrderItem(
        id = api.id,
        sku = api.sku,
        quantity = api.quantity,
        price = api.price,
    )

    /**
     * This follows mapMain but also carries titleColor, and it is applied to each entry of
     * sections.
     */
    private fun mapSection(api: PostCheckoutSectionApi) = PostCheckoutSection(
        icon = api.icon,
        title = api.title,
        titleColor = api.titleColor,
        text = api.text,
        links = api.links.map { linkNetworkRepoMapper.map(it) },
        buttons = api.buttons.map { mapButton(it) }
    )

    /**
     * Each item of the summary's two lists goes through the injected separator mapper, and the
     * lists are kept apart as beforeSeparator and afterSeparator of OrderDeliveryOptions.
     */
    private fun mapSummary(api: PostCheckoutSummaryApi) = OrderDeliveryOptions(
        beforeSeparator = api.beforeSeparator.map {
            summarySeparatorNetworkRepoMapper.map(it)
        },
        afterSeparator = api.afterSeparator.map {
            summarySeparatorNetworkRepoMapper.map(it)
        }
    )

    /**
     * main and summary are mapped without null checks, so the DTO has to carry both. The tallavo
     * flag is stored as probablyFromTallavo.
     */
    fun mapPostCheckout(networkModel: PostCheckoutApi): PostCheckoutSource {
        return PostCheckoutSource(
            status = networkModel.status,
            main = mapMain(networkModel.main),
            sections = networkModel.sections.map { mapSection(it) },
            orderDeliveryOptions = mapSummary(networkModel.summary),
            orderItems = networkModel.orderItems.map { mapOrderItem(it) },
            probablyFromTallavo = networkModel.tallavo,
            subscription = networkModel.subscription,
            feedback = networkModel.feedback,
        )
    }

    /**
     * This is the mapper interface entry point; it only forwards to mapPostCheckout.
     */
    override fun map(model: PostCheckoutApi): PostCheckoutSource {
        return mapPostCheckout(model)
    }

}
