/*
 * Registers the region mappers in a Koin module through MapperModule's mapper helper, each keyed
 * by its app model type and its source type. Server regions and time zones map one way only. Three
 * geocoder reply shapes all become GeocodeAddress. A single RegionDbMapper serves both directions
 * between Region and RegionDbModel.
 */
package regionmapping

import app.region.GeocodeAddress
import app.region.GeocodeCoordinates
import app.region.Region
import app.region.TimeZoneInfo
import org.koin.dsl.module
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressApiV4
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.TimeZoneApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi

/**
 * The region repository's mappers: server regions, time zones and geocoder addresses to the app's
 * models, and regions to and from the region table.
 */
class RegionDtoMapper : MapperModule {
    override val module = module {
        // The named mappers are stateless objects, so each lambda returns the same instance every
        // time.
        mapper<Region, RegionApi, NetworkRepoMapper<Region, RegionApi>> { RegionNetworkMapper }
        // The third type argument is RegionDbMapper itself, so one lookup yields both map and
        // mapDb.
        mapper<Region, RegionDbModel, RegionDbMapper> { RegionDbMapper }
        mapper<TimeZoneInfo, TimeZoneApi, NetworkRepoMapper<TimeZoneInfo, TimeZoneApi>> { TimeZoneMapper }
        // The three geocoder mappers differ only in coordinates and uri: coords here, coordinates
        // for V4, and none for suggestions, which pass null and add uri as a tenth argument.
        mapper<GeocodeAddress, GeocodeAddressApi, NetworkRepoMapper<GeocodeAddress, GeocodeAddressApi>> {
            object : NetworkRepoMapper<GeocodeAddress, GeocodeAddressApi> {
                override fun map(networkModel: GeocodeAddressApi) = with(networkModel) {
                    // coords?.toRepo() keeps a missing coordinate null rather than making a point.
                    GeocodeAddress(label, country, locality, street, building, entrance, city, coords?.toRepo(), region)
                }
            }
        }
        mapper<GeocodeAddress, GeocodeAddressApiV4, NetworkRepoMapper<GeocodeAddress, GeocodeAddressApiV4>> {
            object : NetworkRepoMapper<GeocodeAddress, GeocodeAddressApiV4> {
                override fun map(networkModel: GeocodeAddressApiV4) = with(networkModel) {
                    GeocodeAddress(label, country, locality, street, building, entrance, city, coordinates?.toRepo(), region)
                }
            }
        }
        mapper<GeocodeAddress, GeocodeSuggestApi, NetworkRepoMapper<GeocodeAddress, GeocodeSuggestApi>> {
            object : NetworkRepoMapper<GeocodeAddress, GeocodeSuggestApi> {
                override fun map(networkModel: GeocodeSuggestApi) = with(networkModel) {
                    GeocodeAddress(label, country, locality, street, building, entrance, city, null, region, uri)
                }
            }
        }
    }

    /**
     * Copies a server region field by field, renaming serviceFee to chargeServiceFee; null
     * features stay null.
     */
    private object RegionNetworkMapper : NetworkRepoMapper<Region, RegionApi> {
        override fun map(networkModel: RegionApi) = with(networkModel) {
            Region(
                id = id, name = name, region = region, isActive = isActive, isChatAvailable = isChatAvailable,
                freeDeliveryFrom = freeDeliveryFrom, latitude = latitude, longitude = longitude, phone = phone,
                license = license, code = code, isVirtual = isVirtual, chargeServiceFee = serviceFee,
                features = features?.let {
                    // Only this path sets referral, from the server's features.
                    RegionFeatures(
                        it.isPickup, it.isDelivery, it.isBonusesProgram, it.allHours, it.isUserCardsAvailable,
                        it.isInstallmentAvailableInRegion, referral = it.referral,
                    )
                },
            )
        }
    }

    /** One object both ways: the strategy finds both directions under the same (Region, RegionDbModel) key. */
    private object RegionDbMapper : DbRepoMapper<Region, RegionDbModel>, RepoDbMapper<Region, RegionDbModel> {
        /**
         * Reading a row rebuilds RegionFeatures from the RegionServices columns without referral,
         * so referral takes RegionFeatures' default.
         */
        override fun map(entity: RegionDbModel) = with(entity) {
            Region(
                id = id, name = name, region = region, isActive = isActive, isChatAvailable = isChatAvailable,
                freeDeliveryFrom = freeDeliveryFrom, latitude = latitude, longitude = longitude, phone = phone,
                license = license, code = code, isVirtual = isVirtual, chargeServiceFee = serviceFee,
                features = features?.let {
                    RegionFeatures(
                        it.isPickup, it.isDelivery, it.isBonusesProgram, it.allHours, it.isUserCardsAvailable,
                        it.isInstallmentAvailableInRegion,
                    )
                },
            )
        }

        /**
         * Writing renames chargeServiceFee back to serviceFee. RegionServices has no referral
         * column and isNewGate keeps its default false. For example, a server region with referral
         * set is saved and read back with referral at its default.
         */
        override fun mapDb(data: Region) = with(data) {
            RegionDbModel(
                id = id, name = name, region = region, isActive = isActive, isChatAvailable = isChatAvailable,
                freeDeliveryFrom = freeDeliveryFrom, latitude = latitude, longitude = longitude, phone = phone,
                license = license, code = code, isVirtual = isVirtual, serviceFee = chargeServiceFee,
                features = features?.let {
                    RegionServices(
                        it.isPickup, it.isDelivery, it.isBonusesProgram, it.allHours, it.isUserCardsAvailable,
                        it.isInstallmentAvailableInRegion,
                    )
                },
            )
        }
    }

    /**
     * Keeps only the two daylight saving flags of the reply.
     */
    private object TimeZoneMapper : NetworkRepoMapper<TimeZoneInfo, TimeZoneApi> {
        override fun map(networkModel: TimeZoneApi) = TimeZoneInfo(networkModel.isDstActive, networkModel.isDstChanged)
    }

    /**
     * The network coordinate class shares its simple name with app.region.GeocodeCoordinates, so
     * it is written with its full package; lat and lon are copied in the same order.
     */
    private fun ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeCoordinates.toRepo() = GeocodeCoordinates(lat, lon)
}
