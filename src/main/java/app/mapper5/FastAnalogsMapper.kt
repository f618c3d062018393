/*
 * Groups the flat list of fast analogs by the product they belong to, using the response's
 * product-to-analog mappings. Each analog is converted through the injected FastAnalogMapper.
 */
package app.mapper5

import app.cart.api.FastAnalog
import app.cart.api.FastAnalogs
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs.FastAnalogsResponseApi

class FastAnalogsMapper(
    private val analogNetworkRepoMapper: FastAnalogMapper
) : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toFastAnalogs(model as FastAnalogsResponseApi)
    }

    fun toFastAnalogs(networkModel: FastAnalogsResponseApi): FastAnalogs {
        val result = mutableMapOf<String, List<FastAnalog>>()

        networkModel.productToAnalogsMappings.forEach { map ->
            val parentId = map.parentId
            // The list follows the order of fastAnalogs, not of map.analogs: with analogs [A, B,
            // C] and a mapping of [C, A], the parent gets [A, C]. Ids with no matching analog are
            // dropped.
            val list = networkModel.fastAnalogs
                .filter { map.analogs.contains(it.offerId) }
                .map { analog ->
                    analogNetworkRepoMapper.toFastAnalog(analog)
                }

            // A repeated parentId overwrites the earlier entry, so only the last mapping's list is
            // kept.
            result[parentId] = list
        }

        return FastAnalogs(products = result)
    }

}
