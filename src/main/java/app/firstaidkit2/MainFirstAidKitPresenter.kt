/*
 * Loads aid kits for the main screen and publishes them as a StateFlow of
 * MainFirstAidKitListState. loadAidKits runs in the delegate's scope. It checks remote config
 * flags and authorization, then asks the catalogue for the list. The catalogue's callback replaces
 * the state, with each repo item mapped to an item state.
 */
package app.firstaidkit2

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import firstaidkit.FirstAidKitItemState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mvi.ScopedDelegate
import app.neon.NeonReporter
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType
import app.sync3.PrinetiaInteractor
import app.pelsara.UserRepository

class MainFirstAidKitPresenter(
    private val repoCatalogue: RepoCatalogue,
    private val frc: RemoteConfig,
    private val prinetiaInteractor: PrinetiaInteractor,
    private val repoUser: UserRepository,
    private val neonReporter: NeonReporter,
) : ScopedDelegate {
    /**
     * Only this class writes the state, and observers read the read-only view in state.
     */
    private val mutableState = MutableStateFlow(MainFirstAidKitListState())
    val state: StateFlow<MainFirstAidKitListState> = mutableState.asStateFlow()

    /**
     * Each call launches a new coroutine and cancels none, so with overlapping calls the last
     * callback to run sets the state.
     */
    fun loadAidKits() = scope.launch {
        // With both flags off, loading is cleared and no repository is called, and the other
        // fields keep their previous values.
        if (!frc.getValue(RemoteConfigKey.RC_IS_MAIN_AID_KIT_ENABLED) && !frc.getValue(RemoteConfigKey.RC_IS_AID_KIT_ENABLED)) {
            mutableState.update { it.copy(isLoading = false) }
            return@launch
        }
        mutableState.update { it.copy(isLoading = true) }
        // Unauthorized users get a medicament count of 0, and prinetiaInteractor is not called.
        val isAuth = repoUser.isAuthorized()
        val medicamentCount = when {
            !isAuth -> 0
            else -> prinetiaInteractor.count()
        }
        // The aid kit count needs authorization plus its flag, while the prinetia count depends
        // only on its flag.
        val isTelleraCountNeeded = isAuth && frc.getValue(RemoteConfigKey.RC_IS_APTECHKI_ENABLED)
        val isPrinetiaCountNeeded = frc.getValue(RemoteConfigKey.RC_IS_AID_KIT_ENABLED)

        // The callback builds a fresh state instead of copying the old one, so all fields,
        // including isLoading false, change at once.
        repoCatalogue.getAidKitForMainScreen(isTelleraCountNeeded, isPrinetiaCountNeeded) { list, aidKitCount ->
            mutableState.value = MainFirstAidKitListState(
                medicamentCount = medicamentCount,
                stateList = list.map { it.mapAidKit() },
                count = aidKitCount,
                isLoading = false
            )
        }
    }

    /**
     * isByExpert is true only for MEDICAL_KIT_BY_EXPERT and false for every other AidKitType.
     */
    private fun AidKitRepo.mapAidKit(): FirstAidKitItemState = FirstAidKitItemState(
        id = id,
        name = name,
        picture = picture,
        discount = discount,
        offersCount = offersCount,
        isByExpert = type == AidKitType.MEDICAL_KIT_BY_EXPERT,
    )
}
