/*
 * Converts saved delivery addresses between the repository model and the delivery API DTO in both
 * directions. map turns an AddressApi into a SavedAddress and mapDto does the reverse. Each
 * direction goes through one extension function that copies the fields one to one, fullAddress
 * included.
 */
package app.mapper3

import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi

class AddressNetworkMapper : RepoNetworkMapperFacade<RepoModel, NetworkModel> {
    /**
     * The cast throws ClassCastException for any NetworkModel that is not an AddressApi. mapDto
     * fails the same way for a RepoModel that is not a SavedAddress.
     */
    override fun map(model: NetworkModel): RepoModel = (model as AddressApi).toAddressModel()
    override fun mapDto(model: RepoModel): NetworkModel = (model as SavedAddress).toAddressApi()

    /**
     * Unlike the database mapper, details is not passed here, so the SavedAddress gets that
     * parameter's default value.
     */
    fun AddressApi.toAddressModel() = SavedAddress(
        id = id,
        lastDeliveryDate = lastDeliveryDate,
        regionId = regionId,
        latitude = latitude,
        longitude = longitude,
        address = address,
        apartment = apartment,
        floor = floor,
        entrance = entrance,
        entranceCode = entranceCode,
        comment = comment,
        addressCountry = addressCountry,
        addressCity = addressCity,
        addressStreet = addressStreet,
        addressHouse = addressHouse,
        name = name,
        fastDelivery = fastDelivery,
        timestamp = timestamp,
        fullAddress = fullAddress
    )

    /**
     * This mirrors toAddressModel field for field. When a field is added, both functions must
     * change together, or it is lost in one direction.
     */
    fun SavedAddress.toAddressApi() = AddressApi(
        id = id,
        lastDeliveryDate = lastDeliveryDate,
        regionId = regionId,
        latitude = latitude,
        longitude = longitude,
        address = address,
        apartment = apartment,
        floor = floor,
        entrance = entrance,
        entranceCode = entranceCode,
        comment = comment,
        addressCountry = addressCountry,
        addressCity = addressCity,
        addressStreet = addressStreet,
        addressHouse = addressHouse,
        name = name,
        fastDelivery = fastDelivery,
        timestamp = timestamp,
        fullAddress = fullAddress
    )
}
