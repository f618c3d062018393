package app.navigation8

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** A fragment screen's state that outlives its view: whether back is handled, and what runs on detach. */
class CartProductInfoLoader : ViewModel() {
    private var backPressEnabled = true
    private val onDetach = mutableListOf<(Fragment) -> Unit>()

    fun setBackPressEnabled(value: Boolean) {
        backPressEnabled = value
    }

    fun isBackPressEnabled(): Boolean = backPressEnabled

    fun detachCallbacks(): MutableList<(Fragment) -> Unit> = onDetach
}
