/*
 * Maps a FastAnalogApi to the same CartAnalogRepo type that CartMapper builds for analogs inside
 * cart items, so fast analogs and in-cart analogs share one model with the same seven fields.
 */
package app.mapper5

import app.cart.api.CartAnalogRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogApi

class FastAnalogMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Any other NetworkModel type fails the cast with ClassCastException.
        return toFastAnalog(model as FastAnalogApi)
    }

    fun toFastAnalog(networkModel: FastAnalogApi): CartAnalogRepo {
        return CartAnalogRepo(
            offerId = networkModel.offerId,
            name = networkModel.name,
            picture = networkModel.picture,
            price = networkModel.price,
            oldPrice = networkModel.oldPrice,
            discount = networkModel.discount,
            unitQuantity = networkModel.unitQuantity
        )
    }

}
