package ds

import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import app.chat.pharmacist.AppTheme
import inappnotification2.InAppNotificationProvider
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.ui.saa.compose.BaseContainerScreen

/**
 * The developer menu's [Navigation]: the holder's start screen in a container (its own router, registered as the
 * containers' router) on a compose view over the activity's content, hidden while the activity is paused.
 */
class SecretNavigation : Navigation {
    private val holder = SecretStateHolder()

    override fun createStateHolder(): SecretStateHolder = holder

    override fun show(screen: SecretScreen) {
        val content = screen.activity.findViewById<ViewGroup>(android.R.id.content)
        val view = content.findViewWithTag<View>(TAG) ?: ComposeView(screen.activity).also { view ->
            view.tag = TAG
            view.setContent {
                val start = holder.start.value ?: return@setContent
                val generation = holder.generation.intValue
                // The app's theme and in-app notifications, as the main activity gives its screens.
                AppTheme { InAppNotificationProvider { key(generation) { Host(start, "$TAG$generation").Content() } } }
            }
            content.addView(view)
        }
        view.visibility = View.VISIBLE
    }

    override fun hide(screen: SecretScreen) {
        screen.activity.findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>(TAG)?.visibility = View.GONE
    }

    private class Host(private val start: Screen, override val key: String) : BaseContainerScreen {
        override fun getNavigationState(): Screen = start
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private companion object {
        const val TAG = "secret_menu"
    }
}
