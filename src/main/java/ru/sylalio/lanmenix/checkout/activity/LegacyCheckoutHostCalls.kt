package ru.sylalio.lanmenix.checkout.activity

import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteConfig
import config.RemoteFlag
import insets.NetworkMonitor
import navigation.Navigation
import ru.sylalio.lanmenix.checkout.CheckoutStateImpl

// The legacy checkout host calls these under their shrunk names and older signatures.

internal fun ActionBar.t(enabled: Boolean) = setDisplayShowHomeEnabled(enabled)
internal fun ActionBar.v(enabled: Boolean) = setDisplayShowTitleEnabled(enabled)
internal fun ActionBar.y(enabled: Boolean) = setHomeButtonEnabled(enabled)

internal fun FragmentManager.u0(): Int = backStackEntryCount

internal fun NetworkMonitor.applyInsets(view: View, owner: LifecycleOwner) = bind(view, owner)

internal fun RemoteConfig.isEnabled(flag: RemoteFlag): Boolean =
    getAllConfigs()[flag.key]?.toString()?.toBoolean() ?: false

internal fun Navigation.stateHolder() = CheckoutStateHolder(this)

/** The checkout module's state as the host set it, and back within the module's screens. */
internal class CheckoutStateHolder(private val navigation: Navigation) {
    var state: CheckoutStateImpl? = null
        private set

    fun setState(state: CheckoutStateImpl) {
        this.state = state
    }

    fun goBack() = navigation.router().exit()
}
