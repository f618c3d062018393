package app.navigation4

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dialog.BaseDialog
import app.dialog.DialogFragmentScreen
import app.fragments.BaseNavigator
import app.fragments.ComposableType

open class FragmentNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
): BaseNavigator(
    activity,
    containerId,
    fragmentManager,
    fragmentFactory
) {
    private fun dismissDialogByTag(tag: String) {
        // A missing tag or a non-dialog fragment does nothing. dismissAllowingStateLoss does not
        // throw after the state has been saved.
        val dialog = fragmentManager.findFragmentByTag(tag)
        (dialog as? DialogFragment)?.dismissAllowingStateLoss()
    }

    override fun executeCommand(command: Command) {
        super.executeCommand(command)
    }

    override fun showScreen(command: CartStartupController) {
        val screen = command.screen
        // Dialog screens bypass the container transaction and are shown by tag instead.
        if (screen is DialogFragmentScreen) {
            showDialog(screen)
        } else {
            super.showScreen(command)
        }
    }

    protected open fun createDialogFragment(screen: DialogFragmentScreen): DialogFragment {
        return screen.createDialog(fragmentFactory)
    }

    protected open fun createFragment(screen: ComposableType): Fragment {
        return screen.createFragment(fragmentFactory)
    }

    /**
     * Only BaseDialog screens with a non-null state set custom animations; other screens keep the
     * transaction's defaults.
     */
    protected open fun setupTransactionAnimation(screen: ComposableType, fragmentTransaction: FragmentTransaction, fragment: Fragment?, nextFragment: Fragment) {
        (screen as? BaseDialog)?.state?.let { animation ->
            fragmentTransaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        }
    }

    override fun showFragment(screen: ComposableType, addToBackStack: Boolean) {
        val fragment = createFragment(screen)
        fragmentManager.beginTransaction().apply {
            v(true)
            // The fragment currently in the container is looked up before the new one is added.
            setupTransactionAnimation(screen, this, fragmentManager.findFragmentById(containerId), fragment)
            // clearContainer selects r, and otherwise c, with screenKey as the tag in both cases.
            if (screen.clearContainer) {
                r(containerId, fragment, screen.screenKey)
            } else {
                c(containerId, fragment, screen.screenKey)
            }
            // The key is recorded in screenStack only when the transaction also goes on the back
            // stack.
            if (addToBackStack) {
                h(screen.screenKey)
                screenStack.add(screen.screenKey)
            }
        }.i()
    }

    private fun showDialog(screen: DialogFragmentScreen) {
        // Any dialog already shown under this tag is dismissed first, so a tag never shows twice.
        dismissDialogByTag(screen.tag)
        val dialog = createDialogFragment(screen)
        dialog.show(fragmentManager, screen.tag)
    }

    /**
     * This counts the fragment manager's back stack, not screenStack.
     */
    fun hasBackStack(): Boolean = fragmentManager.backStackEntryCount > 0
}
