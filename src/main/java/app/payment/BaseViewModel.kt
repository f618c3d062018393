package app.payment

import androidx.lifecycle.ViewModel

/**
 * Base of the pay screens' view models: the screen's events go to the SDK's reducer.
 */
abstract class BaseViewModel : ViewModel() {

    open val reducer: SPaySdkReducer
        get() = SdkHolder.reducer

    open fun handleEvent(event: SdkAction) {
        reducer.dispatch(event)
    }
}
