/*
 * Abstract Cicerone fragment screen holding an optional animation state; setLoading and setEmpty
 * assign the default or the none animation and return this for chaining.
 */
package app.dialog

import app.navigation4.CustomAnimation
import com.github.terrakok.cicerone.androidx.FragmentScreen

abstract class BaseDialog : FragmentScreen {

    var state: CustomAnimation? = null
        private set

    var cancelable = false
        private set

    fun setLoading(): BaseDialog {
        state = CustomAnimation.getDefaultAnimation()
        return this
    }

    fun setEmpty(): BaseDialog {
        state = CustomAnimation.getNoneAnimation()
        return this
    }

    companion object
}
