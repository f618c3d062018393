/*
 * Maps the delivery-method response to DeliveryMethods. Each method's type is converted through
 * the shared DeliveryMethodTypeMapper, and its texts, active flag, tooltip and section fields are
 * copied unchanged. map casts the untyped model and delegates to toDeliveryMethods.
 */
package app.mapper5

import app.delivery.model.DeliveryMethod
import app.delivery.model.DeliveryMethods
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodApi

class DeliveryMethodMapper(
    private val deliveryMethodTypeMapper: DeliveryMethodTypeMapper
) : NetworkRepoMapper<RepoModel, NetworkModel> {

    /**
     * Throws ClassCastException unless the model is a DeliveryMethodApi.
     */
    override fun map(model: NetworkModel): RepoModel {
        return toDeliveryMethods(model as DeliveryMethodApi)
    }

    fun toDeliveryMethods(networkModel: DeliveryMethodApi): DeliveryMethods {
        // Methods are kept in response order and none are filtered out: an inactive method, or one
        // whose type maps to UNKNOWN, still appears in the result.
        val methods = networkModel.methods.map { method ->
            val type = deliveryMethodTypeMapper.toDomainType(method.type)
            val title = method.title
            val subtitle = method.subtitle
            val active = method.active
            val tooltip = method.tooltip
            val sectionTitle = method.sectionTitle
            val sectionSubTitle = method.sectionSubtitle
            val sectionIcon = method.sectionIcon

            DeliveryMethod(
                type = type,
                title = title,
                subtitle = subtitle,
                active = active,
                tooltip = tooltip,
                sectionTitle = sectionTitle,
                sectionSubtitle = sectionSubTitle,
                sectionIcon = sectionIcon
            )
        }

        return DeliveryMethods(methods = methods)
    }

}
