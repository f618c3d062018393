/*
 * Extends the fragment navigator so each fragment and dialog fragment it builds carries arguments
 * that name its child scope. Both factory hooks run before the new fragment is handed to a
 * transaction or shown, so its arguments can still be set.
 */
package app.navigation4

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.FragmentScreen

// Tags every fragment it creates with the scope of the owning child navigation
class ChildFragmentNavigator(
    private val scopeName: String,
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
): FragmentNavigator(
    activity,
    containerId,
    fragmentManager,
    fragmentFactory
) {
    override fun applyCommand(command: Command) {
        super.applyCommand(command)
    }

    override fun createDialogFragment(screen: DialogFactory): DialogFragment {
        return super.createDialogFragment(screen).apply {
            // An existing arguments bundle is reused, so whatever the screen already put there is
            // kept. A fresh Bundle is made only when there is none.
            arguments =
                (arguments ?: Bundle()).apply {
                    putString("ChildNavigation:scope_name", scopeName)
                }
        }
    }

    override fun createFragment(screen: FragmentScreen): Fragment {
        return screen.createFragment(fragmentFactory).apply {
            arguments = (arguments ?: Bundle()).apply {
                putString("ChildNavigation:scope_name", scopeName)
                // This is false for any screen that is not a BaseDialog, and for one whose
                // cancelable is false.
                putBoolean("ChildNavigation:page_changed", (screen as? BaseDialog)?.cancelable ?: false)
            }
        }
    }
}
