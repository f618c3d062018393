/*
 * Converts the order-creation response into OrderInfo. It copies id, status and payment URL and
 * rebuilds the nested payment properties as SberProps.
 */
package app.mapper5

import app.order.model.OrderInfo
import app.order.model.SberProps
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.order.OrderInfoApi

class OrderInfoMapper : NetworkRepoMapper<OrderInfo, OrderInfoApi> {

    /**
     * The mapper's generic types let map take OrderInfoApi directly, so unlike the other mappers
     * here it needs no cast.
     */
    override fun map(networkModel: OrderInfoApi): OrderInfo {
        return toOrderInfo(networkModel)
    }

    fun toOrderInfo(networkModel: OrderInfoApi): OrderInfo {
        val id = networkModel.id
        val status = networkModel.status
        val paymentUrl = networkModel.paymentUrl
        // run makes sberProps the receiver, so the bare names below read its properties.
        val props = networkModel.sberProps.run {
            SberProps(
                bankInvoiceId = bankInvoiceId,
                merchantLogin = merchantLogin,
                taldavelSdkApiKey = taldavelSdkApiKey
            )
        }

        return OrderInfo(id, status, paymentUrl, props)
    }

}
