/*
 * Wraps geocoding network calls behind GeocodingRepository. Each method builds a request DTO from
 * its arguments, awaits the matching NetworkClient call, and maps the response into GeocodeResult
 * values through mapperStrategy inside mapCatching. The class holds no state beyond the two
 * injected collaborators, so its methods can be called in any order.
 */
package regions.data

import app.region.GeocodeResult
import address.repository.NetworkClient
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.AddressSearchV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesV4Api
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressApiV4
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressByUriRequest
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeAddressV4Request
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.GeocodeSuggestsRequest

internal class RegionSourceImpl(private val networkClient: NetworkClient, private val mapperStrategy: MapperStrategy) : GeocodingRepository {
    /**
     * Sends country as the region and the coordinates as V4 context. Each returned point maps to
     * one result, so three points give three results and an empty points list gives an empty
     * success.
     */
    override suspend fun createOrder(query: String, country: String, lat: Double, long: Double): Result<List<GeocodeResult>> {
        return networkClient.searchAddresses(
            AddressSearchV4Request(
                address = query,
                region = country,
                context = CoordinatesV4Api(lat, long)
            )
        ).mapCatching { v4ResponseData ->
            v4ResponseData.points.map {
                // If the mapper throws, mapCatching returns a failed Result instead of throwing. A
                // failed network Result passes through without mapping.
                mapperStrategy.map<GeocodeResult, GeocodeAddressApiV4>(it)
            }
        }
    }

    /**
     * Same pattern as createOrder, but with no region and the coordinates sent as the coordinates
     * field.
     */
    override suspend fun getGeocodeSuggests(query: String, lat: Double, long: Double): Result<List<GeocodeResult>> {
        return networkClient.getGeocodeSuggests(
            GeocodeSuggestsRequest(
                address = query,
                coordinates = CoordinatesV4Api(lat, long)
            )
        ).mapCatching { responseData ->
            responseData.points.map {
                mapperStrategy.map<GeocodeResult, GeocodeSuggestApi>(it)
            }
        }
    }

    /**
     * Reverse-geocodes one V4 point and maps only its address. The Result is then passed through
     * toResultData, unlike getByCode.
     */
    override suspend fun getDistance(lat: Double, long: Double) =
        networkClient.geocodeAddress(GeocodeAddressV4Request(CoordinatesV4Api(lat, long))).mapCatching {
            mapperStrategy.map<GeocodeResult, GeocodeAddressApiV4>(it.address)
        }.toResultData()

    /**
     * Counterpart of getDistance that uses the older CoordinatesApi and GeocodeAddressApi shapes.
     */
    override suspend fun getNearest(lat: Double, long: Double) =
        networkClient.geocodeAddress(CoordinatesApi(lat, long)).mapCatching {
            mapperStrategy.map<GeocodeResult, GeocodeAddressApi>(it.address)
        }.toResultData()

    override suspend fun getByCode(code: String): Result<GeocodeResult> {
        return networkClient.geocodeAddressByUri(GeocodeAddressByUriRequest(code)).mapCatching {
            mapperStrategy.map<GeocodeResult, GeocodeAddressApiV4>(it.address)
        }
    }

    /**
     * Uses the non-V4 search request, which puts the text in query and the coordinates in
     * location.
     */
    override suspend fun updatePosition(query: String, lat: Double, long: Double): Result<List<GeocodeResult>> {
        return networkClient.searchAddress(
            AddressSearchRequest(
                query = query,
                location = CoordinatesApi(lat, long)
            )
        ).mapCatching { response ->
            response.points.map {
                mapperStrategy.map<GeocodeResult, GeocodeAddressApi>(it)
            }
        }
    }
}
