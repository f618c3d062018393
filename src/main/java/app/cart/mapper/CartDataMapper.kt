/*
 * Converts cart API models into UI models. Analogs and recommendations both become the same analog
 * list type, copied field for field. A delivery method becomes an option tab whose selection flag
 * comes from the caller. An installment offer is checked against the cart total to pick one of
 * three badge states.
 */
package app.cart.mapper

import app.analogs.AnalogItem
import app.analogs.AnalogsList
import app.cart.api.CartAnalogRepo
import app.cart.api.CartRecommendationProduct
import app.delivery.model.DeliveryMethod
import app.installment.InstallmentBadge
import app.product.model.OptionTabModel
import app.promo2.InstallmentRepo

fun mapAnalogs(analogs: List<CartAnalogRepo>): AnalogsList =
    AnalogsList(
        items =
            analogs.map { analog ->
                AnalogItem(
                    offerId = analog.offerId,
                    name = analog.name,
                    picture = analog.picture,
                    price = analog.price,
                    oldPrice = analog.oldPrice,
                    discount = analog.discount,
                    unitQuantity = analog.unitQuantity
                )
            }
    )

/**
 * Copies the same fields as mapAnalogs, so recommendations render with the analog list type; an
 * empty input gives an empty list.
 */
fun mapRecommendations(recommendations: List<CartRecommendationProduct>): AnalogsList =
    AnalogsList(
        items =
            recommendations.map { rec ->
                AnalogItem(
                    offerId = rec.offerId,
                    name = rec.name,
                    picture = rec.picture,
                    price = rec.price,
                    oldPrice = rec.oldPrice,
                    discount = rec.discount,
                    unitQuantity = rec.unitQuantity
                )
            }
    )

fun toInstallmentBadge(
    installment: InstallmentRepo,
    totalPrice: Double,
    isActiveInstallmentUser: Boolean
): InstallmentBadge {
    val available = if(installment.minSum <= totalPrice) true else false
    val activeState = if (isActiveInstallmentUser && installment.isComplete && totalPrice < installment.maxSum) true else false
    // This is the amount still missing to reach minSum, floored at zero and truncated: minSum 3000
    // and total 2500.5 give 499, which is added to the fail text with the ruble sign.
    val difference = maxOf(installment.minSum - totalPrice, 0.0).toInt()
    // The badge stays hidden unless the user is active, the offer is complete and the total is
    // strictly below maxSum; only then does reaching minSum choose Success over Fail.
    if(!activeState) return InstallmentBadge.Hidden
    return if(available) return InstallmentBadge.Success(installment.bannerTitleSuccess, installment.bannerTextSuccess)
    else InstallmentBadge.Fail(installment.bannerTitleFail, "${installment.bannerTextFail} $difference ₽")
}

fun DeliveryMethod.toContactInfo(selected: Boolean) =
    OptionTabModel(
        title = title,
        subtitle = subtitle,
        tooltip = tooltip,
        enabled = enabled,
        selected = selected
    )
