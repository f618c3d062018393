/*
 * Copies the pay SDK's apiKey and merchantLogin from an order response; OrderResponseRepoMapper
 * calls it only when apiKey is not blank.
 */
package app.mapper4

import app.order.repo.TaldaVelAuthDataRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi

/** The pay SDK credentials of a placed order. */
class OrderResponseMapper : NetworkRepoMapper<TaldaVelAuthDataRepo, OrderResponseApi> {
    override fun map(networkModel: OrderResponseApi) = TaldaVelAuthDataRepo(
        apiKey = networkModel.apiKey,
        merchantLogin = networkModel.merchantLogin,
    )
}
