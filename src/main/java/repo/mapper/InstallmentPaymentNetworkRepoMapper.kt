/*
 * Turns a network installment payment schedule into a Cart that carries only its payment periods.
 * toRepo sends every period through toPaymentPeriodRepo, and that sends every date through
 * toPaymentDateRepo, so the result mirrors the nesting and order of the response.
 */
package repo.mapper

import app.promo2.Cart
import app.promo2.InstallmentPaymentDateRepo
import app.promo2.InstallmentPaymentPeriodRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentDateApi
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentPaymentPeriodApi

class InstallmentPaymentNetworkRepoMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * The network subtitle is stored as subtitleText. An empty paymentsDates list yields an empty
     * list, not null.
     */
    private fun toPaymentPeriodRepo(api: InstallmentPaymentPeriodApi): InstallmentPaymentPeriodRepo {
        return InstallmentPaymentPeriodRepo(
            id = api.id,
            name = api.name,
            showTabForSum = api.showTabForSum,
            titleSum = api.titleSum,
            titleText = api.titleText,
            subtitleText = api.subtitle,
            paymentsDates = api.paymentsDates.map { toPaymentDateRepo(it) }
        )
    }

    /**
     * Wraps the date value unchanged, with no parsing or formatting.
     */
    private fun toPaymentDateRepo(api: InstallmentPaymentDateApi): InstallmentPaymentDateRepo {
        return InstallmentPaymentDateRepo(
            date = api.date
        )
    }

    /**
     * The Cart is built from paymentPeriods alone.
     */
    fun toRepo(networkModel: InstallmentPaymentApi): Cart {
        return Cart(paymentPeriods = networkModel.paymentPeriods.map { toPaymentPeriodRepo(it) })
    }

    /**
     * Casts to InstallmentPaymentApi, so any other NetworkModel throws ClassCastException.
     */
    override fun map(model: NetworkModel): RepoModel = toRepo(model as InstallmentPaymentApi)
}
