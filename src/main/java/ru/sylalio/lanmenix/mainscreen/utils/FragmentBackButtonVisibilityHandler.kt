/*
 * Shows the activity's back button while an observed fragment is started and hides it once that
 * fragment stops, reacting only to ON_START and ON_STOP.
 */
package ru.sylalio.lanmenix.mainscreen.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import navigation.BackButtonListener

class FragmentBackButtonVisibilityHandler : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val fragment = source as? Fragment
        // If the owner is not a Fragment, or its activity is absent or does not implement
        // BackButtonListener, the safe casts give null and the event is ignored.
        val backButtonListener = fragment?.activity as? BackButtonListener
        when (event) {
            Lifecycle.Event.ON_START -> {
                backButtonListener?.showBackButton()
            }

            Lifecycle.Event.ON_STOP -> {
                backButtonListener?.hideBackButton()
            }

            else -> {}
        }
    }
}
