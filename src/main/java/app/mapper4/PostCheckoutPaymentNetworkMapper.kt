/*
 * Maps the post-checkout payment response into a PostCheckoutPayment holding the payment URL and a
 * SberProps. mapPayment calls mapSberProps on sberProps with no null check, so the response has to
 * carry it. mapSberProps copies the invoice id, merchant login and SDK key unchanged, and map
 * delegates to mapPayment.
 */
package app.mapper4

import app.order.postcheckout.PostCheckoutPayment
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.order.SberPropsApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutPaymentApi
import app.order.model.SberProps

internal class PostCheckoutPaymentNetworkMapper: NetworkRepoMapper<PostCheckoutPayment, PostCheckoutPaymentApi> {

    private fun mapSberProps(api: SberPropsApi) = SberProps(
        bankInvoiceId = api.bankInvoiceId,
        merchantLogin = api.merchantLogin,
        taldavelSdkApiKey = api.taldavelSdkApiKey,
    )

    fun mapPayment(networkModel: PostCheckoutPaymentApi): PostCheckoutPayment {
        return PostCheckoutPayment(
            paymentUrl = networkModel.paymentUrl,
            sberProps = networkModel.sberProps.let { mapSberProps(it) },
        )
    }

    override fun map(model: PostCheckoutPaymentApi): PostCheckoutPayment {
        return mapPayment(model)
    }
}
