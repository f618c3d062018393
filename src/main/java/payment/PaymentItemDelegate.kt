/*
 * Attaches listeners to radio-list rows and turns them into PaymentItemClickEvent dispatches. A
 * click on the container sends ROOT_CLICKED, and the radio button becoming checked sends
 * RADIO_BUTTON_CHECKED.
 */
package payment

import android.view.View
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import app.resources2.ViewIds
import app.databinding.RadioListItemBinding
import app.list.ItemDelegate

class PaymentItemDelegate : ItemDelegate<RadioListItemBinding>() {

    override val layoutId: Int = ViewIds.radioListItemLayout

    override fun bind(binding: RadioListItemBinding) {
        bindListeners(binding)
    }


    fun bindListeners(
        binding: RadioListItemBinding,
    ) {
        // The listener is on the container, not on binding.root, which PaymentDetailsItem sets
        // separately in informing mode.
        binding.container.setOnClickListener { this.onRootClick(binding, it) }

        binding.paymentRadioBtn.setOnCheckedChangeListener { button, checked ->
            this.onRadioChecked(binding, button, checked)
        }

    }

    private fun onRootClick(binding: RadioListItemBinding, view: View) {
        notifyClick(binding, CellRecord.ROOT_CLICKED)
    }

    private fun onRadioChecked(
        binding: RadioListItemBinding,
        button: CompoundButton,
        checked: Boolean,
    ) {
        // Unchecking sends nothing; only a change to checked produces an event.
        if (checked) {
            notifyClick(binding, CellRecord.RADIO_BUTTON_CHECKED)
        }
    }

    private fun notifyClick(binding: RadioListItemBinding, type: CellRecord) {
        // A row whose bound item is not a PaymentDetailsItem dispatches nothing.
        val item = this.itemFor(binding) as? PaymentDetailsItem ?: return
        dispatch(binding, PaymentItemClickEvent(item, type))
    }

}
