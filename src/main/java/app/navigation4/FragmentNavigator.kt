/*
 * Extends the library fragment navigator so that dialog screens open as dialog fragments, while
 * other screens go through a transaction that subclasses can shape. Forward is the branch point.
 * Fragment creation, dialog creation and animation setup are open hooks, called by
 * commitNewFragmentScreen and showDialog.
 */
package app.navigation4

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dialog.BaseDialog
import app.dialog.DialogFactory

open class FragmentNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
): AppNavigator(
    activity,
    containerId,
    fragmentManager,
    fragmentFactory
) {
    private fun dismissDialogByTag(tag: String) {
        val dialog = fragmentManager.findFragmentByTag(tag)
        (dialog as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun applyCommand(command: Command) {
        super.applyCommand(command)
    }

    override fun forward(command: Forward) {
        val screen = command.screen
        // A DialogFactory screen never reaches super.forward, so it adds nothing to the back stack
        // or to localStackCopy.
        if (screen is DialogFactory) {
            showDialog(screen)
        } else {
            super.forward(command)
        }
    }

    protected open fun createDialogFragment(screen: DialogFactory): DialogFragment {
        return screen.createDialog(fragmentFactory)
    }

    protected open fun createFragment(screen: FragmentScreen): Fragment {
        return screen.createFragment(fragmentFactory)
    }

    /**
     * Applies custom animations only when the screen is also a BaseDialog with a non-null state.
     * Any other screen keeps the transaction's defaults.
     */
    protected open fun setupTransactionAnimation(screen: FragmentScreen, fragmentTransaction: FragmentTransaction, fragment: Fragment?, nextFragment: Fragment) {
        (screen as? BaseDialog)?.state?.let { animation ->
            fragmentTransaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        }
    }

    override fun commitNewFragmentScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = createFragment(screen)
        // commit() schedules the transaction to run later, so the new fragment is not yet in the
        // manager when this method returns.
        fragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // Animations must be set before add or replace, because setCustomAnimations only
            // affects operations added after it. The current fragment is looked up here, before
            // the new one enters the container, and it may be null.
            setupTransactionAnimation(screen, this, fragmentManager.findFragmentById(containerId), fragment)
            // clearContainer selects replace, and otherwise add, with screenKey as the tag in both cases.
            if (screen.clearContainer) {
                replace(containerId, fragment, screen.screenKey)
            } else {
                add(containerId, fragment, screen.screenKey)
            }
            // The key is recorded in localStackCopy only when the transaction also goes on the back
            // stack.
            if (addToBackStack) {
                addToBackStack(screen.screenKey)
                localStackCopy.add(screen.screenKey)
            }
        }.commit()
    }

    private fun showDialog(screen: DialogFactory) {
        // Dismissing any dialog under the same tag first means that forwarding to the same dialog
        // twice replaces it instead of stacking a second copy.
        dismissDialogByTag(screen.tag)
        val dialog = createDialogFragment(screen)
        dialog.show(fragmentManager, screen.tag)
    }

    /**
     * This counts the fragment manager's back stack, not localStackCopy.
     */
    fun hasBackStack(): Boolean = fragmentManager.backStackEntryCount > 0
}
