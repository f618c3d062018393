/*
 * Attaches listeners to radio-option rows so that a root click, or the radio button becoming
 * checked, dispatches a PaymentMethodSelectedEvent for the row's PaymentMethodItem.
 */
package payment

import android.view.View
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import app.resources2.ViewIds
import app.databinding.RadioOptionBinding
import app.list.ItemDelegate

class PaymentRadioDelegate : ItemDelegate<RadioOptionBinding>() {

    override val layoutId: Int = ViewIds.radioOptionLayout

    override fun bind(binding: RadioOptionBinding) {
        bindListeners(binding)
    }


    fun bindListeners(
        binding: RadioOptionBinding,
    ) {
        binding.root.setOnClickListener { this.onRootClick(binding, it) }
        // A view holds one click listener, so this call replaces the one set just above, and root
        // clicks reach onRootClicked.
        binding.root.setOnClickListener { this.onRootClicked(binding, it) }
        binding.radioButton.setOnCheckedChangeListener { button, checked ->
            this.onCheckedChanged(binding, button, checked)
        }
    }

    private fun onRootClicked(binding: RadioOptionBinding, it: View) {
        notifySelected(binding)
    }

    /**
     * Does nothing, and with its listener replaced no click reaches it.
     */
    private fun onRootClick(binding: RadioOptionBinding, view: View) = Unit

    private fun onCheckedChanged(
        binding: RadioOptionBinding,
        button: CompoundButton,
        checked: Boolean,
    ) {
        // Only a change to checked selects the method; unchecking is ignored.
        if (checked) {
            notifySelected(binding)
        }
    }

    private fun notifySelected(binding: RadioOptionBinding) {
        // A row whose bound item is not a PaymentMethodItem dispatches nothing.
        val item = this.itemFor(binding) as? PaymentMethodItem ?: return
        dispatch(binding, PaymentMethodSelectedEvent(item))
    }
}
