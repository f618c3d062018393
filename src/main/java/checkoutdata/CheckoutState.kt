package checkoutdata

import analyticsmodel.IntervalLogModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo

/** The checkout's shared state as the A/B order form reads and updates it. */
interface CheckoutState {
    fun installment(): Flow<InstallmentRepo>
    fun isInstallmentVisible(): Flow<Boolean>
    fun onFavoritePointSelected(result: Any?)
    fun hasErMoRecipe(): Boolean
    fun deliveryState(): StateFlow<Delivery>
    fun setIntervalLog(intervalLog: IntervalLogModel)

    /** The delivery part of the state: the chosen address, if any. */
    data class Delivery(val address: SavedAddress?)
}
