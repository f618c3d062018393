/*
 * Exposes the pharmacy bottom sheet state as a read-only flow, set from a remote-config flag and
 * the latest order number.
 */
package pharmacy.bottomsheet

import androidx.lifecycle.ViewModel
import app.config.RemoteConfig
import app.ui.view.isTalviRioEnabled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PharmacyBsdViewModel(private val remoteConfig: RemoteConfig) : ViewModel() {

    private val state = MutableStateFlow<PharmacyBsdState>(PharmacyBsdState.Hidden)
    val uiState = state.asStateFlow()

    init {
        updateOrderNumber()
    }

    fun updateOrderNumber(orderNumber: String = "") {
        if (!remoteConfig.isTalviRioEnabled()) {
            state.update { PharmacyBsdState.Disabled }
            return
        }

        // Equal numbers are skipped: at creation Hidden already holds "", so the state stays
        // Hidden until a non-empty number arrives.
        if (state.value.orderNumber != orderNumber)
            state.update { PharmacyBsdState.Enabled(orderNumber) }
    }
}
