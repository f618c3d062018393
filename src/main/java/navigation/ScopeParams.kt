package navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.sylalio.lanmenix.R

/**
 * A fragment screen's navigation scope: its name, activity, depth in the screen tree and child fragment manager;
 * its screens open in the view [containerId] of that manager's host.
 */
class ScopeParams(
    val name: String,
    val context: FragmentActivity,
    val depth: Int,
    val fm: FragmentManager,
    val containerId: Int = R.id.container,
)
