package address.repository

import ru.sylalio.lanmenix.core.network.base.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryIntervalsApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import ru.sylalio.lanmenix.core.network.dto.ChangeAddressResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchResponseV4
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressByUriRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressResponseV4Api
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsResponse
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.TimeZoneApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.ZoneIdResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentsResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.LocationsListApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi

/** The delivery, address and region API; each call answers a Result and throws nothing of the request's own. */
internal interface NetworkClient {
    suspend fun geocodeAddress(query: CoordinatesApi?): Result<GeocodeAddressResponseApi>

    suspend fun getGeocodeSuggests(query: GeocodeSuggestsRequest?): Result<GeocodeSuggestsResponse>

    suspend fun getLocationByCoordinates(latitude: Double, longitude: Double): Result<LocationApi>

    suspend fun searchAddresses(request: AddressSearchV4Request): Result<AddressSearchResponseV4>

    suspend fun updateAddress(address: AddressApi): Result<Unit>

    suspend fun geocodeAddress(request: GeocodeAddressV4Request?): Result<GeocodeAddressResponseV4Api>

    suspend fun getDeliveryIntervals(api: IntervalRequestApi?): Result<DeliveryIntervalsApi>

    suspend fun geocodeAddressByUri(request: GeocodeAddressByUriRequest?): Result<GeocodeAddressResponseV4Api>

    suspend fun fetchAddress(addressApi: AddressApi?): Result<ChangeAddressResponse>

    suspend fun fetchRegion(regionId: Int): Result<BaseDataApi<RegionApi>>

    suspend fun getDeliveryOrderPayments(command: DeliveryOrderPaymentsRequestApi): Result<PaymentsResponseApi>

    suspend fun removeAddress(id: Int): Result<Unit>

    suspend fun getSavedCards(): Result<List<SavedCardApi>>

    suspend fun getDeliveryIntervalsWithoutTokens(request: IntervalRequestApi?): Result<DeliveryIntervalsApi>

    suspend fun getZoneId(request: CoordinatesApi): Result<ZoneIdResponseApi>

    suspend fun searchAddress(request: AddressSearchRequest): Result<AddressSearchResponse>

    suspend fun searchLocations(query: String): Result<LocationsListApi>

    suspend fun getAddresses(): Result<List<AddressApi>>

    suspend fun getRegions(): Result<List<RegionApi>>

    suspend fun getLocationsList(): Result<LocationsListApi>

    suspend fun fetchTimeZone(request: CoordinatesApi): Result<TimeZoneApi>
}
