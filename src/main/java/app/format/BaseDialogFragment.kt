/*
 * Base dialog that inflates a layout, defaulting to DialogLayouts.defaultDialog, and binds it when
 * the view is created. It also gives the window a background drawable and wires the two buttons to
 * stored Runnable actions. The title, message and button-title setters each make their view
 * visible and set its text from a string resource. They go through a binding that exists only
 * between onViewCreated and onDestroyView, so they must be called within that window. The actions
 * can be set at any time, because they are read only when a button is clicked.
 */
package app.format

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import databinding.DialogBinding
import app.resources2.DrawableIds

abstract class BaseDialogFragment(@LayoutRes layoutId: Int = DialogLayouts.defaultDialog) : DialogFragment(layoutId) {

    /**
     * Read at click time, so it may be set before or after the view exists. A null action makes
     * the click do nothing.
     */
    private var positiveAction: Runnable? = null
    private var negativeAction: Runnable? = null
    private var binding: DialogBinding? = null
    /**
     * Throws a NullPointerException if used before onViewCreated or after onDestroyView.
     */
    private val dialogBinding: DialogBinding
        get() = binding!!

    companion object {
        /**
         * Looks the action up on each click, so a later setPositiveAction takes effect without
         * rewiring the listener.
         */
        private fun onPositiveClick(@Suppress("unused_parameter") view: View, fragment: BaseDialogFragment) {
            val action = fragment.positiveAction
            action?.run()
        }

        private fun onNegativeClick(@Suppress("unused_parameter") view: View, fragment: BaseDialogFragment) {
            val action = fragment.negativeAction
            action?.run()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DialogBinding.bind(view)

        dialog?.window?.setBackgroundDrawableResource(DrawableIds.dialogBackground)

        dialogBinding.negativeButton.setOnClickListener { BaseDialogFragment.onNegativeClick(it, this@BaseDialogFragment) }
        dialogBinding.positiveButton.setOnClickListener { BaseDialogFragment.onPositiveClick(it, this@BaseDialogFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every setter that goes through dialogBinding throws until the view is
        // created again.
        binding = null
    }

    fun setTitle(@StringRes title: Int) {
        // Visibility changes only here, so an element that is never set keeps whatever visibility
        // the layout gives it.
        dialogBinding.title.visibility = View.VISIBLE
        dialogBinding.title.text = getString(title)
    }

    fun setMessage(@StringRes message: Int) {
        dialogBinding.message.visibility = View.VISIBLE
        dialogBinding.message.text = getString(message)
    }

    fun setPositiveButtonTitle(@StringRes positiveButtonTitle: Int) {
        dialogBinding.positiveButton.visibility = View.VISIBLE
        dialogBinding.positiveButton.text = getString(positiveButtonTitle)
    }

    fun setNegativeButtonTitle(@StringRes negativeButtonTitle: Int) {
        dialogBinding.negativeButton.visibility = View.VISIBLE
        dialogBinding.negativeButton.text = getString(negativeButtonTitle)
    }

    fun setPositiveAction(action: Runnable?) {
        positiveAction = action
    }

    fun setNegativeAction(action: Runnable?) {
        negativeAction = action
    }
}
