package navigation

import androidx.fragment.app.FragmentActivity
import app.navigation4.FragmentNavigator

/** The fragment navigator of a compose container: its screens go into [navigationContainerId] of [activity]. */
open class NavigationState(
    activity: FragmentActivity,
    navigationContainerId: Int,
) : FragmentNavigator(activity, navigationContainerId) {

    /** Whether the container's own back stack holds a screen to go back from. */
    fun hasStateToPop(): Boolean = fragmentManager.backStackEntryCount > 0
}
