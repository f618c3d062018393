/*
 * Converts a network address list into an AddressList repo model by passing each entry through the
 * injected AddressMapper, keeping the entries' order.
 */
package app.mapper5

import address2.AddressList
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.address.AddressListApi

class AddressListMapper(private val addressMapper: AddressMapper) : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        // Only AddressListApi works here; any other NetworkModel fails the cast with
        // ClassCastException.
        return toAddressList(model as AddressListApi)
    }

    fun toAddressList(networkModel: AddressListApi): AddressList {
        return AddressList(
            addresses = networkModel.addresses.map { address ->
                addressMapper.toAddress(address)
            }
        )
    }
}
