package org.koin.generated.DefaultKy

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel

/**
 * Holds stand, partner ID, OIDC and click-stream settings in memory only; nothing here survives
 * process death.
 */
class StandRamStorage(val coroutineScopes: CoroutineScopes) : GeneralRamStorage {

    val mutableOidcStand: MutableStateFlow<ValueHolder> = MutableStateFlow(OidcStandDefaults.DEFAULT)
    val oidcStand: MutableStateFlow<ValueHolder> = mutableOidcStand

    // Fallback used when no stored partner ID has been emitted yet
    var lastPartnerId: String = ""
    val mutableStoredPartnerId: MutableStateFlow<String?> = MutableStateFlow(null)
    override val storedPartnerIdFlow: MutableStateFlow<String?> = mutableStoredPartnerId

    override var webAuthUrl: String = ""

    override var isEnabled: Boolean = false

    val mutableClickStreamStands: MutableStateFlow<TypedCardOption> = MutableStateFlow(ClickStreamStandsDefaults.EMPTY)
    val clickStreamStands: MutableStateFlow<TypedCardOption> = mutableClickStreamStands

    val mutablePartnerId: MutableStateFlow<String> = MutableStateFlow("")

    var currentStand: StandName = StandName.PROM
    val mutableStand: MutableStateFlow<StandName> = MutableStateFlow(currentStand)
    override val standFlow: StateFlow<StandName> = mutableStand.asStateFlow()

    override val partnerIdFlow: StateFlow<String>
        get() = mutablePartnerId.asStateFlow()

    var partnerIdJob: Job? = null
    var isUpdated: Boolean = false
    var standJob: Job? = null

    override fun saveOidcStand(otherStand: ValueHolder) {
        // Set synchronously, so oidcStand ends on the latest stand.
        mutableOidcStand.value = otherStand
        DiLogger2.log("GRamStorage", "OIDCStand setted - $otherStand")
    }


    /**
     * Returns the stored flow value when one has been set, otherwise the last ID passed to
     * savePartnerId, so an unset store still yields a value.
     */
    override fun getPartnerId(): String = storedPartnerIdFlow.value ?: lastPartnerId

    override fun savePartnerId(partnerID: String) {
        // Set synchronously so getPartnerId callers see the new ID before the launched emit runs.
        lastPartnerId = partnerID
        // The emit runs later on the IO scope, so partnerIdFlow may briefly lag lastPartnerId; each
        // emit waits for the previous one, so the flow ends on the latest ID.
        val previousJob = partnerIdJob
        partnerIdJob = coroutineScopes.ioScope.launch {
            previousJob?.join()
            mutablePartnerId.emit(partnerID)
        }
        DiLogger2.log("GRamStorage", "PartnerID setted - $partnerID")
    }

    override fun saveClickStreamStands(stands: TypedCardOption) {
        mutableClickStreamStands.value = stands
        DiLogger2.log("GRamStorage", "ClickStreamStands setted - $stands")
    }

    override fun saveStand(stand: StandName) {
        // Updated before the launch so currentStand is current immediately, while standFlow
        // collectors see the change only once the job runs; each emit waits for the previous one,
        // so standFlow ends on the same stand as currentStand.
        currentStand = stand
        val previousJob = standJob
        standJob = coroutineScopes.ioScope.launch {
            previousJob?.join()
            mutableStand.emit(stand)
        }
        DiLogger2.log("GRamStorage", "Current stand setted - $stand")
    }

    override var userID: String? = null

    override var authMode: TypeAuthModel? = null

    var channel: String? = null
    var partnerName: String? = null
    var partnerProfileUrl: String? = null
    var uiPreferences: SIDPreferences? = null

    /** On logout: forgets the signed-in user's id in the partner's system; stand and partner settings stay. */
    fun clearStandRamStorage() {
        userID = null
    }

    override fun setChanel(channel: String) {
        this.channel = channel
    }

    override fun setMainSettings(
        clientID: String?,
        userID: String?,
        partnerName: String?,
        partnerProfileUrl: String?,
        stand: StandName?
    ) {
        clientID?.let { savePartnerId(it) }
        stand?.let { saveStand(it) }
        userID?.let { this.userID = it }
        partnerName?.let { this.partnerName = it }
        partnerProfileUrl?.let { this.partnerProfileUrl = it }
    }

    override fun setUIPreferences(preferences: SIDPreferences) {
        uiPreferences = uiPreferences?.merge(preferences) ?: preferences
    }
}
