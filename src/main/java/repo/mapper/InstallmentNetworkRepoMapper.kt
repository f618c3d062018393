/*
 * Converts a network installment description into InstallmentRepo. Each nested list of reference
 * links, content blocks and tabs is converted element by element by its own private helper.
 * Content blocks also pass through toIconType, which translates the network icon enum into
 * IconType. The banner subtitle fields arrive under the repo's text names. Only toRepo and map are
 * public, and map casts, so callers must pass an InstallmentApi.
 */
package repo.mapper

import app.promo2.IconType
import app.promo2.InstallmentRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentContentRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentReferenceLinkRepo
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentTabRepo
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentContentApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentIconTypeApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentReferenceLinkApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentTabApi

class InstallmentNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * Only the icon is converted; title and text are copied as they come.
     */
    private fun toContentRepo(api: InstallmentContentApi): InstallmentContentRepo =
        InstallmentContentRepo(
            iconType = toIconType(api.iconType),
            title = api.title,
            text = api.text,
        )

    private fun toReferenceLinkRepo(api: InstallmentReferenceLinkApi): InstallmentReferenceLinkRepo =
        InstallmentReferenceLinkRepo(
            id = api.id,
            text = api.text,
            url = api.url,
        )

    /**
     * Copies every tab field unchanged, including the sum threshold for showing the tab and its
     * bubble count.
     */
    private fun toTabRepo(api: InstallmentTabApi): InstallmentTabRepo =
        InstallmentTabRepo(
            id = api.id,
            name = api.name,
            showTabForSum = api.showTabForSum,
            bubblesCount = api.bubblesCount,
            title = api.title,
            descriptionCart = api.descriptionCart,
        )

    /**
     * CART, CAR, POINTS and CARD map by name. Any other InstallmentIconTypeApi value reaches the
     * else branch and becomes IconType.UNKNOWN, so an unexpected icon never makes the conversion
     * fail.
     */
    private fun toIconType(api: InstallmentIconTypeApi): IconType =
        when (api) {
            InstallmentIconTypeApi.CART -> IconType.CART
            InstallmentIconTypeApi.CAR -> IconType.CAR
            InstallmentIconTypeApi.POINTS -> IconType.POINTS
            InstallmentIconTypeApi.CARD -> IconType.CARD
            else -> IconType.UNKNOWN
        }

    /**
     * Each list goes through map, which keeps the order and turns an empty list into an empty
     * list. The min, max and threshold sums are copied unchanged. bannerSubtitleSuccess and
     * bannerSubtitleFail land in bannerTextSuccess and bannerTextFail.
     */
    fun toRepo(networkModel: InstallmentApi): InstallmentRepo =
        InstallmentRepo(
            minSum = networkModel.minSum,
            maxSum = networkModel.maxSum,
            thresholdSum = networkModel.thresholdSum,
            bannerTitleSuccess = networkModel.bannerTitleSuccess,
            bannerTextSuccess = networkModel.bannerSubtitleSuccess,
            bannerTitleFail = networkModel.bannerTitleFail,
            bannerTextFail = networkModel.bannerSubtitleFail,
            description = networkModel.description,
            requirements = networkModel.requirements,
            reference = networkModel.reference,
            referenceLinks = networkModel.referenceLinks.map(::toReferenceLinkRepo),
            content = networkModel.content.map(::toContentRepo),
            tabs = networkModel.tabs.map(::toTabRepo),
        )

    /**
     * The cast means any NetworkModel other than InstallmentApi throws ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel =
        toRepo(model as InstallmentApi)

}
