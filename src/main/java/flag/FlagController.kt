package flag

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The app-wide busy flag the addresses sheet raises while the app switches region (the legacy sheet's loadingIndicator.isLoading). */
class FlagController {
    private val mutableFlag = MutableStateFlow(false)
    val flag: StateFlow<Boolean> = mutableFlag.asStateFlow()

    fun setFlag(value: Boolean) {
        mutableFlag.value = value
    }
}
