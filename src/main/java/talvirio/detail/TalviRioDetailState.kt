package talvirio.detail

import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo

/** What the subscription's detail screen shows (TalviRioDetailViewModel.stateFlow). */
sealed interface TalviRioDetailState {
    data object Loading : TalviRioDetailState

    /** A reload finished: the screen closes. */
    data object Done : TalviRioDetailState

    data class Loaded(val subscription: TalviRioRepo) : TalviRioDetailState

    data class Error(val message: String) : TalviRioDetailState
}
