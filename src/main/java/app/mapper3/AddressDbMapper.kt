/*
 * Converts saved delivery addresses between the repository model and the database row in both
 * directions. map reads a row and mapDb writes one, each through an extension function that copies
 * the shared fields one to one. Only two fields are not copied straight across: tag and details.
 */
package app.mapper3

import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.common.model.DbModel

class AddressDbMapper : RepoDbMapperFacade<RepoModel, DbModel> {
    /**
     * The cast throws ClassCastException for any DbModel that is not an AddressDbModel. The same
     * holds in mapDb for a RepoModel that is not a SavedAddress.
     */
    override fun map(model: DbModel): RepoModel = (model as AddressDbModel).toAddressModel()
    override fun mapDb(model: RepoModel): DbModel = (model as SavedAddress).toAddressDbModel()

    /**
     * Addresses read from the database always get details = true. The row's tag becomes
     * fullAddress, so a fullAddress written by mapDb comes back unchanged.
     */
    fun AddressDbModel.toAddressModel() = SavedAddress(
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
        fullAddress = tag,
        details = true,
    )

    fun SavedAddress.toAddressDbModel() = AddressDbModel(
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
        timestamp = timestamp
    ).apply {
        // tag is assigned after construction because the constructor call above does not take it.
        // It is what carries fullAddress into the row.
        tag = fullAddress
    }
}
