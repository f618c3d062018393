/*
 * Keeps the user's selected delivery address in preferences as JSON, mirrors it in a state flow,
 * and works out fast-delivery availability from a cached state in preferences plus a remote config
 * flag. On construction a coroutine loads the stored address and, when none with coordinates
 * exists, takes the first region-store address for the current region. requestFastDelivery either
 * returns the cached state or fetches a new one over the network, saves it to preferences and
 * remembers the request's coordinates. clear resets the address, the state and the closest
 * interval together.
 */
package app.pickuppoints.cache

import app.cart.db.CartDbClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.coroutine.ApiClientImpl
import delivery.model.DeliveryIntervals
import delivery.model.FastDeliveryState
import app.delivery.deliveryClosestInterval
import app.delivery.fastDeliveryStatus
import app.delivery.isFastDeliveryStale
import app.delivery.setFastDeliveryStatus
import app.prefs.getObject
import app.prefs.putObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.network.fastdelivery.FastDeliveryNetworkClient
import app.offers.OfferDbClient
import app.prefs.PreferencesClient
import regiondata.ConfigStore
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.model.enums.fast_delivery.FastDeliveryStatus
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryRequestApi
import ru.sylalio.lanmenix.core.network.fastdelivery.dto.FastDeliveryStateApi
import app.user.model.SavedAddress

class FastDeliveryAddressRepository(
    private val networkClient: FastDeliveryNetworkClient,
    private val prefsClient: PreferencesClient,
    private val json: Json,
    private val repoFirebase: RemoteConfig,
    private val appCoroutineScope: ApiClientImpl,
    private val regionDbClient: ConfigStore,
    private val cartDbClient: CartDbClient,
    private val offerDbClient: OfferDbClient,
    private val mapperStrategy: MapperStrategy,
    private val repoRegions: RegionRepository,
) : FastDeliveryRepo {
    private companion object {
        /** The selected address, as JSON. */
        const val SELECTED_ADDRESS = "selected_address"
    }

    /**
     * Coordinates of the last request whose network result mapped successfully; kept only in
     * memory, they start at 0.0, so a first request at 0.0, 0.0 already counts as the same
     * coordinates.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    private val addressFlow = MutableStateFlow<SavedAddress?>(null)

    init {
        // The flow gets the stored address before loadFastDelivery runs; loadFastDelivery returns
        // early when that address already has coordinates.
        appCoroutineScope.launch {
            addressFlow.value = getAddress()
            loadFastDelivery()
        }
    }

    // Compares the request with the coordinates of the last successful state request
    private fun FastDeliveryRequestApi.isSameCoordinates() =
        this@FastDeliveryAddressRepository.longitude == this.longitude &&
            this@FastDeliveryAddressRepository.latitude == this.latitude

    /**
     * Only the value 1 turns fast delivery on; any other value makes isAvailable, isEnabled and
     * getTimeSlots report off and requestFastDelivery return DISABLED.
     */
    private fun isFastDeliveryVersionEnabled(): Boolean =
        repoFirebase.getLong(RemoteConfigKey.RC_FAST_DELIVERY_VERSION) == 1L


    /**
     * A non-deliverable record maps to null; in getAddress that null falls back to the address
     * decoded from preferences, so it does not clear the selection.
     */
    private fun toAddress(model: AddressDbModel): SavedAddress? {
        return if (model.isDeliverable()) {
            mapperStrategy.getModelMapper<SavedAddress, AddressDbModel, DbRepoMapper<SavedAddress, AddressDbModel>>()
                .map(model)
        } else {
            null
        }
    }

    override fun getDeliveryType() = prefsClient.fastDeliveryStatus


    override fun isSelected() = getAddress()?.hasAddressAndCoordinates() ?: false

    /**
     * Returns an empty string when there is no cached state or it has no zoneId.
     */
    override fun getCity(): String {
        return prefsClient.fastDeliveryStatus?.zoneId ?: ""
    }

    override fun isAvailable(): Boolean {
        return (getDeliveryType()?.isEnabled ?: false) && isFastDeliveryVersionEnabled()
    }

    override fun isEnabled(): Boolean {
        return (getDeliveryType()?.isUp ?: false) && isFastDeliveryVersionEnabled()
    }

    override fun setAddress(address: SavedAddress) {
        val addressJson =
            json.encodeToString<SavedAddress>(address)
        // The encoded JSON is compared with the stored text, so saving an identical address keeps
        // the closest interval, while any changed field resets it.
        if (addressJson != prefsClient.getObject<String>(SELECTED_ADDRESS)) {
            prefsClient.deliveryClosestInterval = DeliveryIntervals()
        }
        prefsClient.putObject(addressJson, SELECTED_ADDRESS)
        addressFlow.value = address
    }

    override suspend fun loadFastDelivery(): Unit {
        val currentAddress = getAddress()
        if (currentAddress?.hasAddressAndCoordinates() == true) {
            return
        }
        // Takes the first stored address whose regionId equals the current region; with no match
        // nothing is saved.
        val addressDbModel =
            regionDbClient.getAllAddresses().firstOrNull { it.regionId == repoRegions.getRegionId() }

        val address = addressDbModel?.let { toAddress(it) }
        if (address?.hasAddressAndCoordinates() == true) {
            setAddress(address)
        }
    }

    /**
     * Yields {"zone_id": zoneId} only when the flag is on, a state is cached, it is enabled and
     * zoneId is non-null; otherwise the map is empty.
     */
    override fun getTimeSlots(): Map<String, String> =
        buildMap {
            getDeliveryType()?.takeIf {
                isFastDeliveryVersionEnabled() && it.isEnabled
            }?.let { fastDeliveryState ->
                fastDeliveryState.zoneId?.let { zoneId ->
                    put("zone_id", zoneId)
                }
            }
        }

    override suspend fun requestFastDelivery(
        request: FastDeliveryRequestApi,
    ): Any = run {
        val oldState = getDeliveryType()
        // The cached state is reused only when the coordinates match the last successful request
        // and isFastDeliveryStale reports true for it.
        if (request.isSameCoordinates() && oldState != null && oldState.isFastDeliveryStale()) {
            Success(oldState)
        } else {
            // With the flag off, no network call is made and nothing is written to preferences.
            if (!isFastDeliveryVersionEnabled()) {
                Success(FastDeliveryState(status = FastDeliveryStatus.DISABLED))
            } else {
                networkClient
                    .fetchDeliveryState(request)
                    .mapCatching { apiModel ->
                        val newState: FastDeliveryState =
                            mapperStrategy.getModelMapper<FastDeliveryState, FastDeliveryStateApi, NetworkRepoMapper<FastDeliveryState, FastDeliveryStateApi>>()
                                .map(apiModel)
                        // The timestamp is updated when the status changes or when there was no
                        // previous state, since null differs from any status; an unchanged status
                        // keeps the old timestamp.
                        prefsClient.setFastDeliveryStatus(newState, updateTimestamp = oldState?.status != newState.status)
                        // Coordinates are recorded only after a successful mapping, so a failed
                        // fetch cannot make the next request match.
                        longitude = request.longitude
                        latitude = request.latitude
                        newState
                    }.toResultData()
            }
        }
    }

    override fun getAddress(): SavedAddress? =
        prefsClient.getObject<String>(SELECTED_ADDRESS)?.takeIf { it.isNotEmpty() }?.let {
            json.decodeFromString<SavedAddress>(it)
        }
            ?.takeIf { it.hasAddressAndCoordinates() }
            ?.let {
                regionDbClient.getAddressById(it.id)?.let { addressDbModel ->
                    toAddress(addressDbModel)
                }
                    ?: it
            }

    override fun clear() {
        // The empty string is stored as the selected address; getAddress reads it as no address.
        prefsClient.putObject("", SELECTED_ADDRESS)
        // Writes a default state rather than removing it, so getDeliveryType still returns a
        // non-null value after clear.
        prefsClient.setFastDeliveryStatus(FastDeliveryState(), updateTimestamp = true)
        prefsClient.deliveryClosestInterval = DeliveryIntervals()
        addressFlow.value = null
    }
}
