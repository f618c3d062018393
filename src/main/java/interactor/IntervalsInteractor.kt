package interactor

import delivery.model.PickupInfo
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/** Loads the pickup dates of the points for the current cart (the checkout's pickup screen). */
interface IntervalsInteractor {
    suspend fun load(): ResultData<List<PickupInfo>>
}
