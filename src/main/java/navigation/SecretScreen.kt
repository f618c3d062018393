package navigation

import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.AppNavigator

/** Applies a module's router commands to the fragments of [activity]'s container [containerId]. */
class SecretScreen(activity: FragmentActivity, containerId: Int) : AppNavigator(activity, containerId)
