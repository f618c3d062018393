package ru.sylalio.lanmenix.main.garlavik

import app.mvi.ScopedDelegate
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import norvovo.PelsaRaApiClient
import ru.sylalio.lanmenix.core.data.model.garlavik.GarlaVikBonusStateRepo
import spasibo.GarlaVikInfo

/**
 * The partner-loyalty sheet's model: the user's state in the programme (synced from the server, else the last one
 * synced) and the programme's terms; joining registers the user (with the news consent given) and closes the sheet
 * once the state is synced again.
 */
internal class SbSpasiboScreenModel(
    private val repoUser: UserRepository,
    private val apiClient: PelsaRaApiClient,
) : ScopedDelegate {

    data class State(
        val spasiboData: GarlaVikBonusStateRepo,
        val isLoading: Boolean = true,
        val info: GarlaVikInfo = GarlaVikInfo(null, null, emptyList(), null),
        val isParticipating: Boolean = false,
    )

    private val mutableState = MutableStateFlow(State(repoUser.getGarlaVikBonusState()))
    val state = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Each event closes the sheet. */
    val events = mutableEvents.asSharedFlow()

    init {
        scope.launch {
            val data = repoUser.loadBonusState(false)
            val info = repoUser.getGarlaVikInfo().getOrNull()
                ?.let { GarlaVikInfo(it.withdrawRepo, it.earnRepo, it.earnInfo, it.consentDocsRepo) }
            mutableState.update { it.copy(spasiboData = data, info = info ?: it.info, isLoading = false) }
        }
    }

    fun participate(newsAccepted: Boolean) {
        scope.launch {
            mutableState.update { it.copy(isParticipating = true) }
            val joined = apiClient.registerSberUser(newsAccepted).isSuccess
            val data = if (joined) repoUser.loadBonusState(false) else state.value.spasiboData
            mutableState.update { it.copy(spasiboData = data, isParticipating = false) }
            if (joined) mutableEvents.emit(Unit)
        }
    }
}
