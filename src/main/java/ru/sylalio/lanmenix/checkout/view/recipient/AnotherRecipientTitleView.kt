/*
 * A checkbox row for sending the order to another recipient. Its checked state and accessibility
 * text come from a view model's status stream. setViewModel first looks up a lifecycle owner, then
 * forwards clicks to the view model and collects statusFlow only while that owner is RESUMED. Each
 * call launches another collecting coroutine on the owner's lifecycleScope.
 */
package ru.sylalio.lanmenix.checkout.view.recipient

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.AnotherRecipientTitleBinding
import kotlinx.coroutines.launch
import app.resources2.StringRes
import app.ui.findLifecycleOwner

class AnotherRecipientTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(
        context,
        attrs,
        defStyle
    ) {

    /**
     * Because attachToRoot is true, the inflated layout's children are added directly to this
     * ConstraintLayout.
     */
    private val binding: AnotherRecipientTitleBinding = AnotherRecipientTitleBinding.inflate(
        LayoutInflater.from(
            context
        ),
        this,
        true
    )

    /**
     * This maps the checked state to the description read by accessibility services.
     */
    private fun titleRes(isEnabled: Boolean): Int {
        return if (isEnabled) {
            StringRes.another_recipient_checked_description
        } else {
            StringRes.another_recipient_unchecked_description
        }
    }

    internal fun <T: Fragment> setViewModel(viewModel: AnotherRecipientViewModel) {
        // If no lifecycle owner is found, the method returns quietly, with no click listener and
        // no collection.
        val lifecycleOwner = findLifecycleOwner() ?: return

        // A click toggles the checkbox itself, and that state holds until statusFlow next emits
        // Idle or Filled.
        binding.checkBox.setOnClickListener { viewModel.onEditClicked() }

        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the owner drops below RESUMED and starts again on each resume,
            // so updates that arrive while paused are applied only on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.statusFlow.collect { status ->
                    when (status) {
                        // Idle and Filled set both the check state and its description, so the two
                        // always change together.
                        AnotherRecipientViewModel.Status.Idle -> {
                            binding.checkBox.isChecked = false
                            binding.checkBox.contentDescription =
                                context.getString(titleRes(false))
                        }
                        AnotherRecipientViewModel.Status.Filled -> {
                            binding.checkBox.isChecked = true
                            binding.checkBox.contentDescription =
                                context.getString(titleRes(true))
                        }
                        // Leaves the current check state unchanged
                        AnotherRecipientViewModel.Status.Empty -> Unit
                    }
                }
            }
        }
    }
}
