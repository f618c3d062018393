/*
 * Builds the Messenger at first access, when the fragment must be attached.
 */
package v80

import androidx.fragment.app.Fragment

object MessengerInjection {
    fun lazyMessenger(fragment: Fragment): Lazy<Messenger> = lazy { Messenger(fragment.requireContext()) }
}
