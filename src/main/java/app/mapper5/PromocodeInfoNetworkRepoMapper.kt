/*
 * Copies a promocode check result into PromocodeInfo, rebuilding the nested Promocode from its
 * status, title, text, ban title and ban text one to one.
 */
package app.mapper5

import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.promocode.model.Promocode
import app.promocode.model.PromocodeInfo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeInfoApi

internal class PromocodeInfoNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {
    /**
     * Only networkModel.promocode is read here.
     */
    fun toPromocodeInfo(networkModel: PromocodeInfoApi) = with(networkModel) {
        PromocodeInfo(
            Promocode(
                status = promocode.status,
                title = promocode.title,
                text = promocode.text,
                banTitle = promocode.banTitle,
                banText = promocode.banText
            )
        )
    }

    /**
     * Expects a PromocodeInfoApi; any other NetworkModel makes the cast throw.
     */
    override fun map(model: NetworkModel) = toPromocodeInfo(model as PromocodeInfoApi)
}
