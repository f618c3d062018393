/*
 * Converts cart API results into the shared analog list model and a delivery method into an option
 * tab. Analogs and recommendations copy the same seven fields into AnalogItemData, keeping input
 * order; an empty input list gives an empty AnalogsResult.
 */
package app.cart.mapping

import app.analogs.model.AnalogItemData
import app.analogs.model.AnalogsResult
import app.cart.api.CartAnalogRepo
import app.cart.api.CartRecommendationProduct
import app.delivery.model.DeliveryMethod
import app.product.model.OptionTabModel

fun toAnalogItems(analogs: List<CartAnalogRepo>): AnalogsResult = AnalogsResult(
    items = analogs.map { analog ->
        AnalogItemData(
            offerId = analog.offerId,
            name = analog.name,
            picture = analog.picture,
            price = analog.price,
            oldPrice = analog.oldPrice,
            discount = analog.discount,
            unitQuantity = analog.unitQuantity,
        )
    },
)

fun toRecommendationItems(recommendations: List<CartRecommendationProduct>): AnalogsResult = AnalogsResult(
    items = recommendations.map { analog ->
        AnalogItemData(
            offerId = analog.offerId,
            name = analog.name,
            picture = analog.picture,
            price = analog.price,
            oldPrice = analog.oldPrice,
            discount = analog.discount,
            unitQuantity = analog.unitQuantity,
        )
    },
)

/**
 * The method's active flag becomes enabled; selection comes only from the caller.
 */
fun DeliveryMethod.toProductInfo(isSelected: Boolean): OptionTabModel = OptionTabModel(
    title = title,
    subtitle = subtitle,
    tooltip = tooltip,
    enabled = active,
    selected = isSelected,
)
