/*
 * Wires the clicks on a ButtonsBarrierBinding row to list events. A click on the row emits
 * OpenItemEvent for the bound TallaVoItem. The three buttons emit SetTakenEvent with the inverted,
 * true or false taken value.
 */
package tallavo

import app.list.ItemDelegate
import app.resources2.ViewIds as Ids
import app.ui.binding.ButtonsBarrierBinding

class TallaVoDelegate : ItemDelegate<ButtonsBarrierBinding>() {

    override val layoutId: Int = Ids.PILL_BOX_IT

    override fun bind(binding: ButtonsBarrierBinding) = with(binding) {
        root.setOnClickListener { openItem(binding) }
        // firstButton inverts the current status: a TAKEN item emits taken=false, and an item with
        // any other status emits taken=true.
        firstButton.setOnClickListener { toggleTaken(binding) }
        mainButton.setOnClickListener { markTaken(binding) }
        secondButton.setOnClickListener { markNotTaken(binding) }
    }

    private fun openItem(binding: ButtonsBarrierBinding) {
        // Null when no TallaVoItem is bound, in which case the click is ignored.
        binding.item<TallaVoItem>()
            ?.let { emit(binding, OpenItemEvent(it)) }
    }

    private fun toggleTaken(binding: ButtonsBarrierBinding) {
        binding.item<TallaVoItem>()
            ?.let { emit(binding, SetTakenEvent(it, !it.isTaken())) }
    }

    private fun markTaken(binding: ButtonsBarrierBinding) {
        binding.item<TallaVoItem>()
            ?.let { emit(binding, SetTakenEvent(it, true)) }
    }

    private fun markNotTaken(binding: ButtonsBarrierBinding) {
        binding.item<TallaVoItem>()
            ?.let { emit(binding, SetTakenEvent(it, false)) }
    }
}
